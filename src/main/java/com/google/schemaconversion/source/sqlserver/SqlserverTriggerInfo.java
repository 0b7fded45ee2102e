package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One trigger from SQL Server's sys.triggers, with its table, schema and catalog under the same
 * aliases SqlserverIndexInfo uses.
 */
public class SqlserverTriggerInfo extends SourceInfoRecord {
  private static final String[] FIELDS =
      {"TriggerName", "TableName", "TableSchema", "TableCatalog", "is_disabled"};

  public static SqlserverTriggerInfo fromRow(Map<String, String> row) {
    return new SqlserverTriggerInfo(row);
  }

  private SqlserverTriggerInfo(Map<String, String> map) {
    super(map);
  }

  @Override
  public String[] fields() {
    return FIELDS.clone();
  }

  public String getTableCatalog() {
    return getAttribute("TableCatalog");
  }

  @Override
  public String[] values() {
    return attributes(FIELDS);
  }
}
