package com.google.schemaconversion.source;

/**
 * The kinds of source database a source definition can describe.
 */
public enum SourceType {
  MYSQL,
  REDSHIFT,
  SQLSERVER,
  VERTICA,
  ORACLE,
  POSTGRES
}
