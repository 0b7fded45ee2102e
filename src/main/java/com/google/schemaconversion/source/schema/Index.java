package com.google.schemaconversion.source.schema;

import java.util.LinkedHashMap;

/**
 * A source index; its parent is its table. Columns keep the order they were added, which is the
 * key order.
 */
public class Index extends SchemaObject {
  private final String indexType;
  private final LinkedHashMap<String, Column> columns = new LinkedHashMap<>();

  public Index(String name, String tableName, String indexType) {
    super(name, tableName);
    this.indexType = indexType;
  }

  public String getIndexType() {
    return indexType;
  }

  public LinkedHashMap<String, Column> getColumns() {
    return columns;
  }

  public void addColumn(Column column) {
    columns.put(column.getName(), column);
  }
}
