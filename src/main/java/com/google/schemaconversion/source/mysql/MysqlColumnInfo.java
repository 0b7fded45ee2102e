package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;
import com.google.schemaconversion.source.rdbms.ColumnInfo;

import java.util.Map;
import java.util.Objects;

/**
 * One row of column metadata for a MySQL table. Each key the constructor reads matches an alias in
 * the connector's column query.
 */
public class MysqlColumnInfo extends SourceInfoRecord implements ColumnInfo {
  private final String tableName;
  private final String databaseName;
  private final String columnName;
  private final String columnType;
  private final String defaultValue;
  private final String nullable;
  private Integer ordinalPosition;
  private Integer stringLength;
  private Integer numericPrecision;

  /**
   * This key order sets the order of values(), so change both together. schema_name holds the
   * database name.
   */
  @Override
  public String[] fields() {
    return new String[]{"table_name", "schema_name", "column_name", "data_type", "column_default",
        "is_nullable", "ordinal_position", "string_length", "numeric_precision"};
  }

  /**
   * Create a {@code MysqlColumnInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlColumnInfo fromRow(Map<String, String> row) {
    return new MysqlColumnInfo(row);
  }

  /**
   * Construct a new column info record.
   *
   * @param map A complete record containing this column's information
   */
  private MysqlColumnInfo(Map<String, String> map) {
    super(map);
    // A key missing from the row leaves its field null.
    tableName = map.get("table_name");
    databaseName = map.get("schema_name");
    columnName = map.get("column_name");
    columnType = map.get("data_type");
    defaultValue = map.get("column_default");
    nullable = map.get("is_nullable");
    ordinalPosition = intOrNull(map.get("ordinal_position"));
    stringLength = intOrNull(map.get("string_length"));
    numericPrecision = intOrNull(map.get("numeric_precision"));
  }

  @Override
  public String getTableName() {
    return tableName;
  }

  @Override
  public String getDatabaseName() {
    return databaseName;
  }

  /**
   * Always null here. The schema_name value is exposed through getDatabaseName instead.
   */
  @Override
  public String getSchemaName() {
    return null;
  }

  @Override
  public String getColumnName() {
    return columnName;
  }

  @Override
  public String getColumnType() {
    return columnType;
  }

  @Override
  public String getDefaultValue() {
    return defaultValue;
  }

  public String getNullable() {
    return nullable;
  }

  public Integer getOrdinalPosition() {
    return ordinalPosition;
  }

  public Integer getStringLength() {
    return stringLength;
  }

  public Integer getNumericPrecision() {
    return numericPrecision;
  }

  /**
   * This is the character maximum length, which is null for columns that are not strings.
   */
  @Override
  public Integer getColumnLength() {
    return getStringLength();
  }

  /**
   * Convert the instance into a String[] of values, placing the values in key order as given by
   * fields.
   */
  @Override
  public String[] values() {
    // Objects.toString with a null default keeps an absent number as null rather than the text
    // "null".
    return new String[]{getTableName(), getDatabaseName(), getColumnName(), getColumnType(),
        getDefaultValue(), getNullable(), Objects.toString(getOrdinalPosition(), null),
        Objects.toString(getStringLength(), null), Objects.toString(getNumericPrecision(), null)};
  }

  @Override
  public Boolean isNullable() {
    // Only the exact value YES counts as nullable. A null value, lower-case yes or NO all give
    // false.
    return nullable != null && nullable.equals("YES");
  }
}
