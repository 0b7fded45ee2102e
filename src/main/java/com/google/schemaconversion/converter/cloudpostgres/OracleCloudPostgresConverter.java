/*
 * Converts an Oracle source definition into a Cloud Postgres definition. The constructor points
 * the inherited typeMap field at the shared Oracle-to-Cloud-Postgres table. convert delegates
 * entirely to RDBMSCloudPostgresConverter. convertSourceStructure records a conversion message for
 * each object without producing a converted object. The Oracle switch covers more object kinds
 * than the MySQL and Postgres converters, including packages, synonyms and materialized views.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import com.google.schemaconversion.converter.Converter;
import com.google.schemaconversion.source.oracle.OracleSourceDefinition;
import com.google.schemaconversion.source.oracle.SourceStructureOracleType;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.target.ConvertedObject;
import com.google.schemaconversion.target.NonConversionReason;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;

import java.util.Properties;

public class OracleCloudPostgresConverter
    extends RDBMSCloudPostgresConverter<OracleSourceDefinition>
    implements Converter<CloudPostgresDefinition, OracleSourceDefinition> {

  public OracleCloudPostgresConverter() {
    super();
    // Assigned after super() returns, so this table overrides any typeMap value set by the parent
    // constructor.
    typeMap = OracleCloudPostgresMap.getInstance();
  }

  @Override
  public CloudPostgresDefinition convert(OracleSourceDefinition sourceDefinition,
                                   Properties converterConfigurationProperties) {
    // Pure delegation that fixes the generic source type to OracleSourceDefinition.
    return super.convert(sourceDefinition, converterConfigurationProperties);
  }

  @Override
  public ConvertedObject convertSourceStructure(SourceStructureObject sso,
                                                CloudPostgresDefinition targetDefinition) {
    // The cast throws ClassCastException unless the object type is a SourceStructureOracleType,
    // and a null type makes the switch throw NullPointerException.
    SourceStructureOracleType sst = (SourceStructureOracleType) sso.getObjectType();
    // The fifteen listed Oracle object kinds share one message; any other kind gets the unknown
    // message.
    switch (sst) {
      case VIEW:
      case CONSTRAINT:
      case TRIGGER:
      case DBLINK:
      case SCHEMA:
      case PACKAGE:
      case SYNONYM:
      case OPERATOR:
      case OBJECT_TYPE:
      case OBJECT_VIEW:
      case OBJECT_TABLE:
      case STORE_FUNCTION:
      case STORE_PROCEDURE:
      case MATERIALIZED_VIEW:
      case SEQUENCE:
        sso.setConversionMessage(NonConversionReason.CLOUDPOSTGRES_NOT_YET_IMPLEMENTED.getMessage());
        break;
      default:
        sso.setConversionMessage(NonConversionReason.CLOUDPOSTGRES_UNKNOWN.getMessage());
    }
    // Always null; the result is reported only through the message stored on sso.
    return null;
  }

}
