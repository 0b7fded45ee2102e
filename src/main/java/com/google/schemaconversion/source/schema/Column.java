package com.google.schemaconversion.source.schema;

/**
 * A source column with its source type name, length and nullability; its parent is its table.
 */
public class Column extends SchemaObject {
  private final String type;
  private final Integer length;
  private final Boolean nullable;
  private Boolean primaryKey = false;

  public Column(String name, String tableName, String type, Integer length, Boolean nullable) {
    super(name, tableName);
    this.type = type;
    this.length = length;
    this.nullable = nullable;
  }

  public String getType() {
    return type;
  }

  public Integer getLength() {
    return length;
  }

  public Boolean getNullable() {
    return nullable;
  }

  public Boolean getPrimaryKey() {
    return primaryKey;
  }

  public void setPrimaryKey(Boolean primaryKey) {
    this.primaryKey = primaryKey;
  }
}
