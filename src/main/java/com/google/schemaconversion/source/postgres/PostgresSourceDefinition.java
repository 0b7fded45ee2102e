package com.google.schemaconversion.source.postgres;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

/**
 * PostgreSQL source structure. No connector builds it; its caller adds the databases, tables and
 * objects.
 */
public class PostgresSourceDefinition extends RdbmSourceDefinition {

  public PostgresSourceDefinition() {
    super(SourceType.POSTGRES);
  }
}
