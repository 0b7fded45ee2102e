package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.target.ConvertedObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Target-side table built from a source schema table. Columns keep insertion order, so generated
 * DDL lists them in the order they were added. Indexes are held in a HashMap and have no fixed
 * order.
 */
public class Table extends ConvertedObject<com.google.schemaconversion.source.schema.Table> {

  private String name;

  private LinkedHashMap<String, Column> columns;

  private HashMap<String, Index> indexes;

  public Table() {
    this(null);
  }

  public Table(String name) {
    this.name = name;
    this.columns = new LinkedHashMap<>();
    this.indexes = new HashMap<>();
  }

  @Override
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public LinkedHashMap<String, Column> getColumns() {
    return columns;
  }

  public void setColumns(LinkedHashMap<String, Column> columns) {
    this.columns = columns;
  }

  /**
   * Adds a column to this table.
   *
   * @param column The column to add.
   * @return Whether the column was added. Returns false if a column already exists with
   *     that name.
   */
  public boolean addColumn(Column column) {
    // The name is the key, so the first column with a name wins and a later one is rejected, not
    // replaced.
    if (columns.containsKey(column.getName())) {
      return false;
    }
    columns.put(column.getName(), column);
    return true;
  }

  /**
   * Matches on the source column's name, which can differ from the target name. This is a linear
   * scan and returns null when nothing matches.
   */
  public Column getColumnBySourceName(String name) {
    for (Column c : columns.values()) {
      if (c.getSourceObject().getName().equals(name)) {
        return c;
      }
    }
    return null;
  }

  public HashMap<String, Index> getIndexes() {
    return indexes;
  }

  public void setIndexes(HashMap<String, Index> indexes) {
    this.indexes = indexes;
  }

  /**
   * Adds an index to this table.
   *
   * @param index The index to add.
   * @return Whether the index was added. Returns false if an index already exists with
   *     that name.
   */
  public boolean addIndex(Index index) {
    if (indexes.containsKey(index.getName())) {
      return false;
    }
    indexes.put(index.getName(), index);
    return true;
  }

  /**
   * Keeps column order, which becomes the key order of the PRIMARY KEY clause. Returns an empty
   * list when no column is a key.
   */
  public List<Column> getPrimaryKeyColumns() {
    List<Column> primaryKeys = new ArrayList<>();
    for (Column c : columns.values()) {
      if (c.getPrimaryKey()) {
        primaryKeys.add(c);
      }
    }
    return primaryKeys;
  }

  @Override
  public void setApplied(Boolean applied) {
    super.setApplied(applied);
    // When setting this on tables, apply the same to all columns.
    for (Column column : columns.values()) {
      column.setApplied(applied);
    }
  }

  /**
   * Like setApplied, this reaches only the columns present now. Columns added later keep their own
   * state.
   */
  @Override
  public void setApplyInfo(String applyInfo) {
    super.setApplyInfo(applyInfo);
    for (Column column : columns.values()) {
      column.setApplyInfo(applyInfo);
    }
  }
}
