package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One column of a table constraint, keyed by the column names of SQL Server's
 * INFORMATION_SCHEMA.TABLE_CONSTRAINTS and KEY_COLUMN_USAGE. A constraint over several columns
 * arrives as several records that share CONSTRAINT_NAME.
 */
public class SqlserverConstraintInfo extends SourceInfoRecord {
  private static final String[] FIELDS = {"TABLE_CATALOG", "TABLE_SCHEMA", "TABLE_NAME",
      "COLUMN_NAME", "CONSTRAINT_NAME", "CONSTRAINT_TYPE"};

  public static SqlserverConstraintInfo fromRow(Map<String, String> row) {
    return new SqlserverConstraintInfo(row);
  }

  private SqlserverConstraintInfo(Map<String, String> map) {
    super(map);
  }

  @Override
  public String[] fields() {
    return FIELDS.clone();
  }

  public String getTableCatalog() {
    return getAttribute("TABLE_CATALOG");
  }

  public String getTableName() {
    return getAttribute("TABLE_NAME");
  }

  public String getColumnName() {
    return getAttribute("COLUMN_NAME");
  }

  public String getConstraintType() {
    return getAttribute("CONSTRAINT_TYPE");
  }

  @Override
  public String[] values() {
    return attributes(FIELDS);
  }
}
