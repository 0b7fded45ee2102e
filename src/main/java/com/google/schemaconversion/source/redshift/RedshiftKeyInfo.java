/*
 * Holds one sort key column row: schema, table, column, the distkey flag and the column's position
 * in the sort key, keyed by the names KEYS_SQL selects, including its sort_key_position alias.
 * fields() and values() list the five entries in the same order, which sets the CSV layout.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * Sort key columns for {@link RedshiftSourceDefinition}
 */
public class RedshiftKeyInfo extends SourceInfoRecord {

  private final String schemaname;
  private final String tablename;
  private final String column;
  private final String distkey;
  /**
   * Kept as the text the row gave, not parsed; a map without sort_key_position leaves it null.
   */
  private final String sortKeyPosition;

  @Override
  public String[] fields() {
    return new String[] {
        "schemaname",
        "tablename",
        "column",
        "distkey",
        "sort_key_position"
    };
  }

  public static RedshiftKeyInfo fromRow(Map<String, String> row) {
    return new RedshiftKeyInfo(row);
  }

  private RedshiftKeyInfo(Map<String,String> map) {
    super(map);
    this.schemaname = map.get("schemaname");
    this.tablename = map.get("tablename");
    this.column = map.get("column");
    this.distkey = map.get("distkey");
    this.sortKeyPosition = map.get("sort_key_position");
  }

  public String getSchemaname() {
    return schemaname;
  }

  public String getTablename() {
    return tablename;
  }

  public String getColumn() {
    return column;
  }

  public String getDistkey() {
    return distkey;
  }

  public String getSortKeyPosition() {
    return sortKeyPosition;
  }

  @Override
  public String[] values() {
    return new String[] {
        this.getSchemaname(),
        this.getTablename(),
        this.getColumn(),
        this.getDistkey(),
        this.getSortKeyPosition()
    };
  }

}
