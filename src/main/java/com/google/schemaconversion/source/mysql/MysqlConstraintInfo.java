package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One row of constraint metadata. fields() and values() list the same keys in the same order, so
 * change both together.
 */
public class MysqlConstraintInfo extends SourceInfoRecord {

  private final String owner;
  private final String tableName;
  private final String constraintName;
  private final String constraintType;

  @Override
  public String[] fields() {
    return new String[]{"schema_name", "table_name", "constraint_name", "constraint_type"};
  }

  /**
   * Create an {@code MysqlConstraintInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlConstraintInfo fromRow(Map<String, String> row) {
    return new MysqlConstraintInfo(row);
  }

  /**
   * Construct a new constraint info record.
   *
   * @param map A complete record containing this constraint's information
   */
  private MysqlConstraintInfo(Map<String, String> map) {
    super(map);
    // A key missing from the row leaves its field null. constraint_type must be present, because
    // registerConstraint calls equals on it.
    owner = map.get("schema_name");
    tableName = map.get("table_name");
    constraintName = map.get("constraint_name");
    constraintType = map.get("constraint_type");
  }

  public String getOwner() {
    return owner;
  }

  public String getTableName() {
    return tableName;
  }

  public String getConstraintName() {
    return constraintName;
  }

  public String getConstraintType() {
    return constraintType;
  }

  /**
   * Convert the instance into a String[] of values, placing the values in key order as given by
   * fields.
   */
  @Override
  public String[] values() {
    return new String[]{
        getOwner(), getTableName(), getConstraintName(), getConstraintType()
    };
  }

}
