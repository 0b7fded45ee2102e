/*
 * Holds one row of sequence metadata, read from a map of column names to text, as an immutable
 * record created through fromRow. Unlike the other record types here, no column is parsed to
 * Integer. Increment, bounds, current value and ids all stay as the strings found in the row, so
 * values() can return the fields directly. fields() names the same columns in the same order, and
 * VerticaSourceDefinition.registerSequence files the record under its sequence schema.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaSequenceInfo extends SourceInfoRecord {
  private final String sequenceSchema;
  private final String sequenceName;
  private final String ownerName;
  /**
   * Named identifyTableName but filled from the identity_table_name key. fields() lists that key,
   * so renaming the Java field changes nothing in the output columns.
   */
  private final String identifyTableName;
  private final String sessionCacheCount;
  private final String allowCycle;
  private final String outputOrdered;
  private final String incrementBy;
  private final String minimum;
  private final String maximum;
  private final String currentValue;
  private final String sequenceSchemaId;
  private final String sequenceId;
  private final String ownerId;
  private final String identifyTableId;

  /**
   * Each assignment reads one key with Map.get, so a column absent from the row leaves its field
   * null. values() then reports null at that position.
   */
  private VerticaSequenceInfo(Map<String, String> row) {
    super(row);

    sequenceSchema = row.get("sequence_schema");
    sequenceName = row.get("sequence_name");
    ownerName = row.get("owner_name");
    identifyTableName = row.get("identity_table_name");
    sessionCacheCount = row.get("session_cache_count");
    allowCycle = row.get("allow_cycle");
    outputOrdered = row.get("output_ordered");
    incrementBy = row.get("increment_by");
    minimum = row.get("minimum");
    maximum = row.get("maximum");
    currentValue = row.get("current_value");
    sequenceSchemaId = row.get("sequence_schema_id");
    sequenceId = row.get("sequence_id");
    ownerId = row.get("owner_id");
    // identifyTableId likewise comes from the identity_table_id key.
    identifyTableId = row.get("identity_table_id");

  }

  public String getSequenceSchema() {
    return sequenceSchema;
  }

  public String getSequenceName() {
    return sequenceName;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public String getIdentifyTableName() {
    return identifyTableName;
  }

  public String getSessionCacheCount() {
    return sessionCacheCount;
  }

  public String getAllowCycle() {
    return allowCycle;
  }

  public String getOutputOrdered() {
    return outputOrdered;
  }

  public String getIncrementBy() {
    return incrementBy;
  }

  public String getMinimum() {
    return minimum;
  }

  public String getMaximum() {
    return maximum;
  }

  public String getCurrentValue() {
    return currentValue;
  }

  public String getSequenceSchemaId() {
    return sequenceSchemaId;
  }

  public String getSequenceId() {
    return sequenceId;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public String getIdentifyTableId() {
    return identifyTableId;
  }

  /**
   * Order and count must match fields() position by position.
   */
  @Override
  public String[] values() {
    return new String[]{
        getSequenceSchema(),
        getSequenceName(),
        getOwnerName(),
        getIdentifyTableName(),
        getSessionCacheCount(),
        getAllowCycle(),
        getOutputOrdered(),
        getIncrementBy(),
        getMinimum(),
        getMaximum(),
        getCurrentValue(),
        getSequenceSchemaId(),
        getSequenceId(),
        getOwnerId(),
        getIdentifyTableId()
    };
  }

  @Override
  public String[] fields() {
    // Entries are the row's column names, not the Java field names; for example,
    // "identity_table_name" at index 3 pairs with getIdentifyTableName() at index 3 of values().
    return new String[]{
        "sequence_schema",
        "sequence_name",
        "owner_name",
        "identity_table_name",
        "session_cache_count",
        "allow_cycle",
        "output_ordered",
        "increment_by",
        "minimum",
        "maximum",
        "current_value",
        "sequence_schema_id",
        "sequence_id",
        "owner_id",
        "identity_table_id"
    };
  }

  /**
   * This is the sole way to build a record, since the constructor is private.
   */
  public static VerticaSequenceInfo fromRow(Map<String, String> row) {
    return new VerticaSequenceInfo(row);
  }

}
