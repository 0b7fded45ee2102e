/*
 * Tells RdbmSourceDefinition.registerStructuredObjectType which row keys name and define each
 * PostgreSQL object. Every constant reports SourceType.POSTGRES.
 */
package com.google.schemaconversion.source.postgres;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;

/**
 * PostgreSQL-specific object types. The attribute keys are the column names of PostgreSQL's
 * catalog for each kind.
 */
public enum SourceStructurePostgresType implements SourceStructureObjectType {
  VIEW("View", "viewname", "definition"),
  /**
   * Constraints, triggers and sequences have no definition key, so they are registered with a null
   * definition.
   */
  CONSTRAINT("Constraint", "conname", null),
  TRIGGER("Trigger", "tgname", null),
  /**
   * A routine's definition is its body text from the prosrc key.
   */
  ROUTINE("Routine", "proname", "prosrc"),
  SEQUENCE("Sequence", "sequencename", null),
  ;

  private final String name;
  private final String nameAttributeKey;
  private final String definitionAttributeKey;
  /**
   * The same value for all five constants.
   */
  private final SourceType sourceType = SourceType.POSTGRES;

  SourceStructurePostgresType(String name, String nameAttributeKey,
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
