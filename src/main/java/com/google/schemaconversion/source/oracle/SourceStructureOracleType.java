/*
 * Tells RdbmSourceDefinition.registerStructuredObjectType which keys of a catalog row hold an
 * object's name and its definition. The display name appears in that method's log line when the
 * database is missing. A null definition key stores the object with a null definition. Every
 * constant reports SourceType.ORACLE.
 */
package com.google.schemaconversion.source.oracle;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;

/**
 * Oracle-specific object types. The attribute keys are the column names of Oracle's catalog
 * views for each kind.
 */
public enum SourceStructureOracleType implements SourceStructureObjectType {
  VIEW("View", "view_name", "text"),
  CONSTRAINT("Constraint", "constraint_name", "search_condition"),
  TRIGGER("Trigger", "trigger_name", "trigger_body"),
  /**
   * Links and the kinds below with a null definition key are kept by name only.
   */
  DBLINK("Database link", "db_link", null),
  SCHEMA("Schema", "username", null),
  PACKAGE("Package", "object_name", null),
  SYNONYM("Synonym", "synonym_name", null),
  OPERATOR("Operator", "operator_name", null),
  OBJECT_TYPE("Object type", "type_name", null),
  /**
   * Uses the same keys as VIEW; only the constant tells the two apart.
   */
  OBJECT_VIEW("Object view", "view_name", "text"),
  OBJECT_TABLE("Object table", "table_name", null),
  /**
   * Functions and procedures are both named by object_name.
   */
  STORE_FUNCTION("Function", "object_name", null),
  STORE_PROCEDURE("Procedure", "object_name", null),
  MATERIALIZED_VIEW("Materialized view", "mview_name", "query"),
  SEQUENCE("Sequence", "sequence_name", null),
  ;

  private final String name;
  private final String nameAttributeKey;
  private final String definitionAttributeKey;
  /**
   * Fixed for every constant rather than passed to the constructor.
   */
  private final SourceType sourceType = SourceType.ORACLE;

  SourceStructureOracleType(String name, String nameAttributeKey, String definitionAttributeKey) {
    this.name = name;
    this.nameAttributeKey = nameAttributeKey;
    this.definitionAttributeKey = definitionAttributeKey;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public SourceType getSourceType() {
    return sourceType;
  }

  @Override
  public String getNameAttributeKey() {
    return nameAttributeKey;
  }

  @Override
  public String getDefinitionAttributeKey() {
    return definitionAttributeKey;
  }
}
