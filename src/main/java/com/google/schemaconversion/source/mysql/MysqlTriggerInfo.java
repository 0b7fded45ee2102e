package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * One trigger. trigger_type holds the action timing, and event_manipulation holds the kind of
 * statement that fires it, as aliased in the connector's trigger query.
 */
public class MysqlTriggerInfo extends SourceInfoRecord {

  private final String triggerType;
  private final String eventObjectTable;
  private final String eventManipulation;
  private final String owner;
  private final String triggerName;
  private final String actionStatement;

  @Override
  public String[] fields() {
    return new String[]{
        "trigger_type", "event_object_table", "event_manipulation", "schema_name", "trigger_name",
            "action_statement"
    };
  }

  /**
   * Create an {@code MysqlTriggerInfo} from a row generated from a CSV file or a TSV file.
   *
   * @return A new record containing this row's data.
   */
  public static MysqlTriggerInfo fromRow(Map<String, String> row) {
    return new MysqlTriggerInfo(row);
  }

  /**
   * Construct a new trigger info record.
   *
   * @param map A complete record containing this trigger's information
   */
  private MysqlTriggerInfo(Map<String, String> map) {
    super(map);
    // A key missing from the row leaves its field null.
    triggerType = map.get("trigger_type");
    eventObjectTable = map.get("event_object_table");
    eventManipulation = map.get("event_manipulation");
    owner = map.get("schema_name");
    triggerName = map.get("trigger_name");
    actionStatement = map.get("action_statement");
  }

  public String getTriggerType() {
    return triggerType;
  }

  public String getEventObjectTable() {
    return eventObjectTable;
  }

  public String getEventManipulation() {
    return eventManipulation;
  }

  public String getOwner() {
    return owner;
  }

  public String getTriggerName() {
    return triggerName;
  }

  public String getActionStatement() {
    return actionStatement;
  }

  /**
   * Convert the instance into a String[] of values, placing the values in key order as given by
   * fields.
   */
  @Override
  public String[] values() {
    // The order must match fields(), since position is what pairs each value with its key.
    return new String[]{
        getTriggerType(), getEventObjectTable(), getEventManipulation(), getOwner(),
            getTriggerName(), getActionStatement()
    };
  }

}
