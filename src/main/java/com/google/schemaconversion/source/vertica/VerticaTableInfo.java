/*
 * Represents one row of table metadata, taken from a column-name-to-text map, as an immutable
 * record created only through fromRow. Schema id, recover priority, table id, force outer and
 * owner id are parsed to Integer with intOrNull. Every other column, including the flags and the
 * table definition, keeps its raw text. values() turns the record back into strings in the order
 * that fields() names the columns, so the two arrays read as label and value pairs.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaTableInfo extends SourceInfoRecord {

  /**
   * Each field reads the key that fields() lists for it. A key absent from the map yields null
   * from Map.get, and the Integer fields pass that null on to intOrNull.
   */
  private VerticaTableInfo(Map<String, String> row) {
    super(row);

    tableSchemaId = intOrNull(row.get("table_schema_id"));
    ownerName = row.get("owner_name");
    isShared = row.get("is_shared");
    storageMode = row.get("storage_mode");
    tableSchema = row.get("table_schema");
    recoverPriority = intOrNull(row.get("recover_priority"));
    partitionExpression = row.get("partition_expression");
    tableId = intOrNull(row.get("table_id"));
    isFlextable = row.get("is_flextable");
    createTime = row.get("create_time");
    tableName = row.get("table_name");
    isSystemTable = row.get("is_system_table");
    systemTableCreator = row.get("system_table_creator");
    hasAggregateProjection = row.get("has_aggregate_projection");
    isTempTable = row.get("is_temp_table");
    tableDefinition = row.get("table_definition");
    forceOuter = intOrNull(row.get("force_outer"));
    ownerId = intOrNull(row.get("owner_id"));
  }

  /**
   * These are declared after the constructor, but as final fields each must still be assigned
   * exactly once in it. A new field needs an assignment there and an entry in both values() and
   * fields().
   */
  private final Integer tableSchemaId;
  private final String ownerName;
  private final String isShared;
  private final String storageMode;
  private final String tableSchema;
  private final Integer recoverPriority;
  private final String partitionExpression;
  private final Integer tableId;
  private final String isFlextable;
  private final String createTime;
  private final String tableName;
  private final String isSystemTable;
  private final String systemTableCreator;
  private final String hasAggregateProjection;
  private final String isTempTable;
  private final String tableDefinition;
  private final Integer forceOuter;
  private final Integer ownerId;

  public Integer getTableSchemaId() {
    return tableSchemaId;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public String getIsShared() {
    return isShared;
  }

  public String getStorageMode() {
    return storageMode;
  }

  public String getTableSchema() {
    return tableSchema;
  }

  public Integer getRecoverPriority() {
    return recoverPriority;
  }

  public String getPartitionExpression() {
    return partitionExpression;
  }

  public Integer getTableId() {
    return tableId;
  }

  public String getIsFlextable() {
    return isFlextable;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getTableName() {
    return tableName;
  }

  public String getIsSystemTable() {
    return isSystemTable;
  }

  public String getSystemTableCreator() {
    return systemTableCreator;
  }

  public String getHasAggregateProjection() {
    return hasAggregateProjection;
  }

  public String getIsTempTable() {
    return isTempTable;
  }

  public String getTableDefinition() {
    return tableDefinition;
  }

  public Integer getForceOuter() {
    return forceOuter;
  }

  public Integer getOwnerId() {
    return ownerId;
  }

  @Override
  public String[] values() {
    // Entry i matches fields()[i]. The five Integer fields are converted with toString unless
    // null, so a table id of 1024 becomes "1024" and a missing one stays null instead of the text
    // "null".
    return new String[]{

        getTableSchemaId() == null ? null : getTableSchemaId().toString(),
        getOwnerName(),
        getIsShared(),
        getStorageMode(),
        getTableSchema(),
        getRecoverPriority() == null ? null : getRecoverPriority().toString(),
        getPartitionExpression(),
        getTableId() == null ? null : getTableId().toString(),
        getIsFlextable(),
        getCreateTime(),
        getTableName(),
        getIsSystemTable(),
        getSystemTableCreator(),
        getHasAggregateProjection(),
        getIsTempTable(),
        getTableDefinition(),
        getForceOuter() == null ? null : getForceOuter().toString(),
        getOwnerId() == null ? null : getOwnerId().toString()
    };
  }

  @Override
  public String[] fields() {
    // Column names double as the row keys the constructor reads. Changing one here without
    // changing the constructor would label a value with a key it was not read from.
    return new String[]{
        "table_schema_id",
        "owner_name",
        "is_shared",
        "storage_mode",
        "table_schema",
        "recover_priority",
        "partition_expression",
        "table_id",
        "is_flextable",
        "create_time",
        "table_name",
        "is_system_table",
        "system_table_creator",
        "has_aggregate_projection",
        "is_temp_table",
        "table_definition",
        "force_outer",
        "owner_id"
    };
  }

  /**
   * This is the sole factory; it hands the row straight to the private constructor.
   */
  public static VerticaTableInfo fromRow(Map<String, String> row) {
    return new VerticaTableInfo(row);
  }

}
