package com.google.schemaconversion.source.rdbms;

/**
 * One column row of a source catalog, as RdbmSourceDefinition.hydrateWithColumnInfos reads it.
 */
public interface ColumnInfo {
  String getTableName();

  String getDatabaseName();

  String getSchemaName();

  String getColumnName();

  String getColumnType();

  String getDefaultValue();

  Boolean isNullable();

  Integer getColumnLength();
}
