package com.google.schemaconversion.source.oracle;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

/**
 * Oracle source structure. No connector builds it; its caller adds the databases, tables and
 * objects.
 */
public class OracleSourceDefinition extends RdbmSourceDefinition {

  public OracleSourceDefinition() {
    super(SourceType.ORACLE);
  }
}
