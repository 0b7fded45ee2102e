/*
 * Maps each SQL Server object kind to a display name and to the record keys holding its name and
 * definition, with every constant tagged SourceType.SQLSERVER. A record's name is found under
 * getNameAttributeKey, and its definition under getDefinitionAttributeKey where that key is not
 * null.
 */
package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;

/**
 * SQL Server-specific object types. Each attribute key is a key of the matching info record.
 */
public enum SourceStructureSqlserverType implements SourceStructureObjectType {
  /**
   * Constraints, indexes and triggers pass a null definition key, since their records carry no
   * definition. VIEW takes its name from TABLE_NAME, which matches the field names of
   * SqlserverViewInfo.
   */
  CONSTRAINT("Constraint", "CONSTRAINT_NAME", null),
  INDEX("Index", "IndexName", null),
  ROUTINE("Routine", "ROUTINE_NAME", "ROUTINE_DEFINITION"),
  VIEW("View", "TABLE_NAME", "VIEW_DEFINITION"),
  TRIGGER("Trigger", "TriggerName", null),
  ;

  private final String name;
  private final String nameAttributeKey;
  private final String definitionAttributeKey;
  private final SourceType sourceType = SourceType.SQLSERVER;

  SourceStructureSqlserverType(String name, String nameAttributeKey,
      String definitionAttributeKey) {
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
