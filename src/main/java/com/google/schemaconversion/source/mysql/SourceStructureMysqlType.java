/*
 * Names the MySQL object kinds that MysqlSourceDefinition registers. Each constant holds a display
 * name, the record key that holds the object's name, and, for routines and views only, the key
 * that holds the definition text; the other kinds pass null. These keys are the column aliases
 * used in MysqlConnector's queries.
 */
package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;

/**
 * MySQL-specific object types.
 */
public enum SourceStructureMysqlType implements SourceStructureObjectType {
  INDEX("Index", "index_name", null),
  TRIGGER("Trigger", "trigger_name", null),
  ROUTINE("Routine", "function_name", "routine_definition"),
  /**
   * SEQUENCE is named by column_name because each sequence is an auto-increment column.
   */
  SEQUENCE("Sequence", "column_name", null),
  VIEW("View", "view_name", "view_definition"),
  CONSTRAINT("Constraint", "constraint_name", null),
  ;

  private final String name;
  private final String nameAttributeKey;
  private final String definitionAttributeKey;
  /**
   * Every constant reports MYSQL as its source type.
   */
  private final SourceType sourceType = SourceType.MYSQL;

  SourceStructureMysqlType(String name, String nameAttributeKey, String definitionAttributeKey) {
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
