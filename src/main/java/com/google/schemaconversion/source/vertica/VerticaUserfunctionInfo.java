/*
 * Holds one row describing a Vertica user-defined function, built from a map of column name to
 * string value. fromRow is the only way to build one, since the constructor is private; it hands
 * the map to SourceInfoRecord and copies each of eleven keys into a final field. fields() and
 * values() list the same eleven columns in the same order, so position i of one names position i
 * of the other. A key absent from the map leaves its field null.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaUserfunctionInfo extends SourceInfoRecord {
  private final String comment;
  private final String functionDefinition;
  private final String functionArgumentType;
  private final String isFenced;
  private final String procedureType;
  private final String isStrict;
  private final String schemaName;
  private final String owner;
  private final String functionName;
  private final String functionReturnType;
  private final String volatility;

  @Override
  public String[] fields() {
    // These are the map keys read in the constructor, not the Java field names; for example
    // "function_definition" feeds functionDefinition.
    return new String[] {
      "comment",
      "function_definition",
      "function_argument_type",
      "is_fenced",
      "procedure_type",
      "is_strict",
      "schema_name",
      "owner",
      "function_name",
      "function_return_type",
      "volatility"
    };
  }

  public static VerticaUserfunctionInfo fromRow(Map<String, String> row) {
    return new VerticaUserfunctionInfo(row);
  }

  /**
   * Every value stays the string it was given, including is_fenced and is_strict; nothing is
   * parsed or trimmed here.
   */
  private VerticaUserfunctionInfo(Map<String, String> map) {
    super(map);
    this.comment = map.get("comment");
    this.functionDefinition = map.get("function_definition");
    this.functionArgumentType = map.get("function_argument_type");
    this.isFenced = map.get("is_fenced");
    this.procedureType = map.get("procedure_type");
    this.isStrict = map.get("is_strict");
    this.schemaName = map.get("schema_name");
    this.owner = map.get("owner");
    this.functionName = map.get("function_name");
    this.functionReturnType = map.get("function_return_type");
    this.volatility = map.get("volatility");
  }

  public String getComment() {
    return comment;
  }

  public String getFunctionDefinition() {
    return functionDefinition;
  }

  public String getFunctionArgumentType() {
    return functionArgumentType;
  }

  public String getIsFenced() {
    return isFenced;
  }

  public String getProcedureType() {
    return procedureType;
  }

  public String getIsStrict() {
    return isStrict;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public String getOwner() {
    return owner;
  }

  public String getFunctionName() {
    return functionName;
  }

  public String getFunctionReturnType() {
    return functionReturnType;
  }

  public String getVolatility() {
    return volatility;
  }

  @Override
  public String[] values() {
    // The order matches fields() entry for entry; index 1 is function_definition in both, so a new
    // column must go at the same index in both arrays and be read in the constructor.
    return new String[] {
      getComment(),
      getFunctionDefinition(),
      getFunctionArgumentType(),
      getIsFenced(),
      getProcedureType(),
      getIsStrict(),
      getSchemaName(),
      getOwner(),
      getFunctionName(),
      getFunctionReturnType(),
      getVolatility()
    };
  }
}
