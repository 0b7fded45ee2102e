package com.google.schemaconversion.source.schema;

import java.util.LinkedHashMap;

/**
 * A source table; its parent is its database. Columns and indexes keep the order they were added.
 */
public class Table extends SchemaObject {
  private final LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
  private final LinkedHashMap<String, Index> indexes = new LinkedHashMap<>();

  public Table(String name, String databaseName) {
    super(name, databaseName);
  }

  public LinkedHashMap<String, Column> getColumns() {
    return columns;
  }

  /**
   * Keeps the first column stored under a name and returns the stored one.
   */
  public Column addColumn(Column column) {
    return columns.computeIfAbsent(column.getName(), name -> column);
  }

  public LinkedHashMap<String, Index> getIndexes() {
    return indexes;
  }

  /**
   * Keeps the first index stored under a name and returns the stored one.
   */
  public Index addIndex(Index index) {
    return indexes.computeIfAbsent(index.getName(), name -> index);
  }
}
