/*
 * Holds one row describing a Vertica stored procedure (its name, argument text and schema), taken
 * by key from the column map passed to fromRow. fields() and values() list the three columns in
 * the same order, so they pair by index, and a key missing from the map gives a null value.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaUserprocedureInfo extends SourceInfoRecord {
  private final String procedureName;
  private final String procedureArguments;
  private final String schemaName;

  @Override
  public String[] fields() {
    return new String[] {"procedure_name", "procedure_arguments", "schema_name"};
  }

  public static VerticaUserprocedureInfo fromRow(Map<String, String> row) {
    return new VerticaUserprocedureInfo(row);
  }

  private VerticaUserprocedureInfo(Map<String, String> map) {
    super(map);
    this.procedureName = map.get("procedure_name");
    this.procedureArguments = map.get("procedure_arguments");
    this.schemaName = map.get("schema_name");
  }

  public String getProcedureName() {
    return procedureName;
  }

  public String getProcedureArguments() {
    return procedureArguments;
  }

  public String getSchemaName() {
    return schemaName;
  }

  @Override
  public String[] values() {
    return new String[] {getProcedureName(), getProcedureArguments(), getSchemaName()};
  }
}
