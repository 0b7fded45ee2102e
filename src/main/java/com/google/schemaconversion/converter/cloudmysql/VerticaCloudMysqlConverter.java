/*
 * Adds Vertica to the Cloud MySQL conversion. The parent constructor installs MySQL's name and
 * column hooks, and this constructor adds the type map on top. convert is the inherited conversion
 * unchanged. Every source structure object gets a non-conversion message and yields no target
 * object.
 */
package com.google.schemaconversion.converter.cloudmysql;

import com.google.schemaconversion.converter.Converter;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.vertica.SourceStructureVerticaType;
import com.google.schemaconversion.source.vertica.VerticaSourceDefinition;
import com.google.schemaconversion.target.ConvertedObject;
import com.google.schemaconversion.target.NonConversionReason;
import com.google.schemaconversion.target.cloudmysql.CloudMysqlDefinition;

import java.util.Properties;

/**
 * Converts Vertica source definitions to Cloud MySQL, taking column types from
 * VerticaCloudMysqlMap.
 */
public class VerticaCloudMysqlConverter
    extends RDBMSCloudMysqlConverter<VerticaSourceDefinition>
    implements Converter<CloudMysqlDefinition, VerticaSourceDefinition> {

  public VerticaCloudMysqlConverter() {
    // The parent constructor sets the definition supplier, column setup and name converters, but
    // no type map.
    super();
    typeMap = VerticaCloudMysqlMap.getInstance();
  }

  /**
   * Fulfils Converter's convert with the concrete Vertica and Cloud MySQL types.
   */
  @Override
  public CloudMysqlDefinition convert(VerticaSourceDefinition sourceDefinition,
                                      Properties converterConfigurationProperties) {
    return super.convert(sourceDefinition, converterConfigurationProperties);
  }

  /**
   * No Vertica object converts yet: the known kinds are marked not yet implemented, and null is
   * returned for every object.
   */
  @Override
  public ConvertedObject convertSourceStructure(SourceStructureObject sso,
                                                CloudMysqlDefinition targetDefinition) {
    // The cast expects a Vertica object type; any other type throws ClassCastException.
    switch ((SourceStructureVerticaType) sso.getObjectType()) {
      case CONSTRAINT:
      case FUNCTION:
      case INDEX:
      case PROCEDURE:
      case PROJECTION:
      case TEXT_INDEXES:
      case SCHEMA:
      case SEQUENCE:
      case VIEW:
        sso.setConversionMessage(NonConversionReason.CLOUDMYSQL_NOT_YET_IMPLEMENTED.getMessage());
        break;
      // Reached by any Vertica type not listed above.
      default:
        sso.setConversionMessage(NonConversionReason.CLOUDMYSQL_UNKNOWN.getMessage());
    }
    return null;
  }
}
