/*
 * Converts a MySQL source definition into a Cloud Postgres definition. The constructor installs
 * the shared MySQL-to-Cloud-Postgres type table into the inherited typeMap field. convert passes
 * the whole job to RDBMSCloudPostgresConverter. convertSourceStructure handles each source
 * structure object by recording a conversion message and producing no converted object.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import com.google.schemaconversion.converter.Converter;
import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;
import com.google.schemaconversion.source.mysql.SourceStructureMysqlType;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.target.ConvertedObject;
import com.google.schemaconversion.target.NonConversionReason;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;

import java.util.Properties;

public class MysqlCloudPostgresConverter
    extends RDBMSCloudPostgresConverter<MysqlSourceDefinition>
    implements Converter<CloudPostgresDefinition, MysqlSourceDefinition> {

  public MysqlCloudPostgresConverter() {
    super();
    // Runs after super(), so it replaces whatever the parent constructor left in typeMap.
    typeMap = MysqlCloudPostgresMap.getInstance();
  }

  @Override
  public CloudPostgresDefinition convert(MysqlSourceDefinition sourceDefinition,
                                   Properties converterConfigurationProperties) {
    // Adds nothing beyond delegation and binds the Converter interface method to the MySQL source
    // type.
    return super.convert(sourceDefinition, converterConfigurationProperties);
  }

  @Override
  public ConvertedObject convertSourceStructure(SourceStructureObject sso,
                                                CloudPostgresDefinition targetDefinition) {
    // The cast requires a SourceStructureMysqlType; any other object type throws
    // ClassCastException, and a null type makes the switch throw NullPointerException.
    SourceStructureMysqlType sst = (SourceStructureMysqlType) sso.getObjectType();
    // The listed kinds share one message; any other kind gets the unknown message.
    switch (sst) {
      case VIEW:
      case CONSTRAINT:
      case TRIGGER:
      case ROUTINE:
      case SEQUENCE:
        sso.setConversionMessage(NonConversionReason.CLOUDPOSTGRES_NOT_YET_IMPLEMENTED.getMessage());
        break;
      default:
        sso.setConversionMessage(NonConversionReason.CLOUDPOSTGRES_UNKNOWN.getMessage());
    }
    // Returns null for every kind, so callers learn the outcome only from the message set on sso.
    return null;
  }

}
