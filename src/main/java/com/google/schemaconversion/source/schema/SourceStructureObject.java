package com.google.schemaconversion.source.schema;

/**
 * A source object other than a table, column or index, such as a view, trigger, routine or
 * constraint; its parent is its database.
 */
public class SourceStructureObject extends SchemaObject {
  private final SourceStructureObjectType objectType;
  private final String definition;
  private String conversionMessage;

  public SourceStructureObject(SourceStructureObjectType objectType, String name,
      String databaseName, String definition) {
    super(name, databaseName);
    this.objectType = objectType;
    this.definition = definition;
  }

  public SourceStructureObjectType getObjectType() {
    return objectType;
  }

  public String getTypeName() {
    return objectType.getName();
  }

  public String getDefinition() {
    return definition;
  }

  public String getConversionMessage() {
    return conversionMessage;
  }

  public void setConversionMessage(String conversionMessage) {
    this.conversionMessage = conversionMessage;
  }
}
