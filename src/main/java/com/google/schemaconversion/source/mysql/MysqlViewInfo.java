package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One view with its defining query text. view_name and view_definition are the keys
 * SourceStructureMysqlType.VIEW reads.
 */
public class MysqlViewInfo extends SourceInfoRecord {

  private final String owner;
  private final String viewName;
  private final String viewDefinition;

  @Override
  public String[] fields() {
    return new String[]{"schema_name", "view_name", "view_definition"};
  }

  /**
   * Create a {@code MysqlViewInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlViewInfo fromRow(Map<String, String> row) {
    return new MysqlViewInfo(row);
  }

  /**
   * Construct a new view info record.
   *
   * @param map A complete record containing this view's information
   */
  private MysqlViewInfo(Map<String, String> map) {
    super(map);
    owner = map.get("schema_name");
    viewName = map.get("view_name");
    viewDefinition = map.get("view_definition");
  }

  public String getOwner() {
    return owner;
  }

  public String getViewName() {
    return viewName;
  }

  public String getViewDefinition() {
    return viewDefinition;
  }

  /**
   * Convert the instance into a String[] of values, placing the values in key order as given by
   * fields.
   */
  @Override
  public String[] values() {
    // The order must match fields(), since position is what pairs each value with its key.
    return new String[]{
        getOwner(), getViewName(), getViewDefinition()
    };
  }

}
