/*
 * Wraps one row of view metadata as a record whose fields are the four INFORMATION_SCHEMA.VIEWS
 * columns; rows become records only through fromRow.
 */
package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One view, keyed by the column names of SQL Server's INFORMATION_SCHEMA.VIEWS.
 */
public class SqlserverViewInfo extends SourceInfoRecord {
  /**
   * values() reads these keys in this order, so each value lines up with fields(). fields()
   * returns a clone, so callers cannot alter this array.
   */
  private static final String[] FIELDS =
      {"TABLE_CATALOG", "TABLE_SCHEMA", "TABLE_NAME", "VIEW_DEFINITION"};

  public static SqlserverViewInfo fromRow(Map<String, String> row) {
    return new SqlserverViewInfo(row);
  }

  private SqlserverViewInfo(Map<String, String> map) {
    super(map);
  }

  @Override
  public String[] fields() {
    return FIELDS.clone();
  }

  public String getTableCatalog() {
    return getAttribute("TABLE_CATALOG");
  }

  @Override
  public String[] values() {
    return attributes(FIELDS);
  }
}
