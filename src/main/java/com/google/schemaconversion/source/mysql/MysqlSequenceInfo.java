package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One auto-increment column, recorded as a sequence. column_name is the key
 * SourceStructureMysqlType.SEQUENCE reads as its name.
 */
public class MysqlSequenceInfo extends SourceInfoRecord {

  private final String owner;
  private final String tableName;
  private final String dataType;
  private final String columnName;

  @Override
  public String[] fields() {
    return new String[]{"schema_name", "table_name", "data_type", "column_name"};
  }

  /**
   * Create an {@code MysqlSequenceInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlSequenceInfo fromRow(Map<String, String> row) {
    return new MysqlSequenceInfo(row);
  }

  /**
   * Construct a new sequence info record.
   *
   * @param map A complete record containing this sequence's information
   */
  private MysqlSequenceInfo(Map<String, String> map) {
    super(map);
    owner = map.get("schema_name");
    tableName = map.get("table_name");
    dataType = map.get("data_type");
    columnName = map.get("column_name");
  }

  public String getOwner() {
    return owner;
  }

  public String getTableName() {
    return tableName;
  }

  public String getDataType() {
    return dataType;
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
    // The order must match fields(), since position pairs each value with its key.
    return new String[]{
        getOwner(), getTableName(), getDataType(), getColumnName()
    };
  }

}
