/*
 * Fills the generic Cloud SQL converter's hooks for PostgreSQL targets: how the target definition
 * is made, how each column is set up, and how database, table, column and index names are made
 * valid.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;
import com.google.schemaconversion.target.cloudpostgres.PostgresColumnFactory;
import com.google.schemaconversion.target.cloudpostgres.PostgresNameUtils;
import com.google.schemaconversion.target.gcpsql.RDBMSGCPSQLConverter;

/**
 * Converts relational sources to Cloud SQL PostgreSQL, with PostgreSQL's names and column bounds.
 * Subclasses set the type map.
 */
public abstract class RDBMSCloudPostgresConverter<T extends RdbmSourceDefinition>
    extends RDBMSGCPSQLConverter<T, CloudPostgresDefinition> {

  /**
   * A subclass constructor runs after this one, so it can assign its type map once these hooks are
   * set.
   */
  public RDBMSCloudPostgresConverter() {
    targetDefinitionSupplier = CloudPostgresDefinition::new;
    targetColumnSetup = PostgresColumnFactory::setup;
    convertDatabaseName = PostgresNameUtils::convertToValidDatabaseName;
    convertTableName = PostgresNameUtils::convertToValidTableName;
    convertColumnName = PostgresNameUtils::convertToValidColumnName;
    convertIndexName = PostgresNameUtils::convertToValidIndexName;
  }
}
