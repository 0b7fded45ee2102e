package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One base table. Its owner key holds the database name.
 */
public class MysqlTableInfo extends SourceInfoRecord {


  private final String tableName;
  private final String databaseName;

  @Override
  public String[] fields() {
    return new String[]{"owner", "table_name"};
  }

  /**
   * Create an {@code MysqlTableInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlTableInfo fromRow(Map<String, String> row) {
    return new MysqlTableInfo(row);
  }

  /**
   * Construct a new table info record.
   *
   * @param map A complete record containing this table's information
   */
  private MysqlTableInfo(Map<String, String> map) {
    super(map);
    tableName = map.get("table_name");
    databaseName = map.get("owner");
  }

  public String getTableName() {
    return tableName;
  }

  public String getDatabaseName() {
    return databaseName;
  }

  /**
   * Convert the instance into a String[] of values, placing the values in key order as given by
   * fields.
   */
  @Override
  public String[] values() {
    // The database name comes first to match the owner, table_name order in fields().
    return new String[]{
        getDatabaseName(), getTableName()
    };
  }

}
