package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One stored routine. function_name and routine_definition are the keys
 * SourceStructureMysqlType.ROUTINE reads for its name and its definition text.
 */
public class MysqlRoutineInfo extends SourceInfoRecord {
  private final String owner;
  private final String routineDefinition;
  private final String routineType;
  private final String functionName;

  @Override
  public String[] fields() {
    return new String[]{"schema_name", "routine_definition", "routine_type", "function_name"};
  }
  
  /**
   * Create a {@code MysqlRoutineInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlRoutineInfo fromRow(Map<String, String> row) {
    return new MysqlRoutineInfo(row);
  }

  /**
   * Construct a new routine info record.
   *
   * @param map A complete record containing this routine's information
   */
  private MysqlRoutineInfo(Map<String, String> map) {
    super(map);
    owner = map.get("schema_name");
    routineDefinition = map.get("routine_definition");
    routineType = map.get("routine_type");
    functionName = map.get("function_name");
  }

  public String getOwner() {
    return owner;
  }

  public String getRoutineDefinition() {
    return routineDefinition;
  }

  public String getRoutineType() {
    return routineType;
  }
  
  public String getFunctionName() {
    return functionName;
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
        getRoutineDefinition(),
        getRoutineType(),
        getFunctionName()
    };
  }

}
