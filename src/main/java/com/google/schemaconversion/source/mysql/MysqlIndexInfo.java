package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One row per column of an index, so a three-column index arrives as three records that share an
 * index_name.
 */
public class MysqlIndexInfo extends SourceInfoRecord {

  private final String owner;
  private final String indexType;
  private final String indexName;
  private final String tableName;
  private final String columnName;

  @Override
  public String[] fields() {
    return new String[]{"schema_name", "index_type", "index_name", "table_name", "column_name"};
  }

  /**
   * Create an MysqlIndexInfo from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlIndexInfo fromRow(Map<String, String> row) {
    return new MysqlIndexInfo(row);
  }

  /**
   * Construct a new index info record.
   *
   * @param map A complete record containing this index's information
   */
  private MysqlIndexInfo(Map<String, String> map) {
    super(map);
    owner = map.get("schema_name");
    indexType = map.get("index_type");
    // An index named PRIMARY is routed to registerPrimaryKey by
    // MysqlSourceDefinition.registerIndex; every other name becomes an index component.
    indexName = map.get("index_name");
    tableName = map.get("table_name");
    columnName = map.get("column_name");
  }

  public String getOwner() {
    return owner;
  }

  public String getIndexType() {
    return indexType;
  }

  public String getIndexName() {
    return indexName;
  }

  public String getTableName() {
    return tableName;
  }

  public String getColumnName() {
    return columnName;
  }

  /**
   * Convert the instance into a String[] of values, placing the values in key order as given by
   * fields.
   */
  @Override
  public String[] values() {
    // The order must match fields(), since position is what pairs each value with its key.
    return new String[]{
        getOwner(),
        getIndexType(), getIndexName(), getTableName(), getColumnName()
    };
  }

}
