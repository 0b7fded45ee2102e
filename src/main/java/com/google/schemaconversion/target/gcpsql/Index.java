package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.target.ConvertedObject;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Target-side index on one table. Columns are keyed by target column name, in key order.
 */
public class Index extends ConvertedObject<com.google.schemaconversion.source.schema.Index> {
  private final String name;
  private final String tableName;
  private final LinkedHashMap<String, Column> columns = new LinkedHashMap<>();
  private String indexType;

  public Index(String name, String tableName) {
    this.name = name;
    this.tableName = tableName;
  }

  @Override
  public String getName() {
    return name;
  }

  public String getTableName() {
    return tableName;
  }

  public LinkedHashMap<String, Column> getColumns() {
    return columns;
  }

  /**
   * Adds the table's columns converted from the named source columns, in the given order.
   */
  public void addColumns(Table table, List<String> sourceColumnNames) {
    for (String sourceColumnName : sourceColumnNames) {
      Column column = table.getColumnBySourceName(sourceColumnName);
      columns.put(column.getName(), column);
    }
  }

  public String getIndexType() {
    return indexType;
  }

  public void setIndexType(String indexType) {
    this.indexType = indexType;
  }
}
