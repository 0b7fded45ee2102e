/*
 * Holds one converted BigQuery column as a final name, type and mode; its type parameter names the
 * source schema Column as the kind of object it is converted from.
 */
package com.google.schemaconversion.target.bigquery;

import com.google.schemaconversion.target.ConvertedObject;

/**
 * A BigQuery column: its name, type and mode.
 */
public class Column extends ConvertedObject<com.google.schemaconversion.source.schema.Column> {
  private final String name;
  private final String type;
  private final ColumnMode mode;

  public Column(String name, String type, ColumnMode mode) {
    this.name = name;
    this.type = type;
    this.mode = mode;
  }

  @Override
  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public ColumnMode getMode() {
    return mode;
  }
}
