/*
 * Wraps one row of schema metadata from a column-name-to-text map as an immutable record that is
 * built only through fromRow. Only schema_id is parsed to Integer via intOrNull, while
 * schema_owner_id and the other columns keep their raw text. values() and fields() return parallel
 * arrays in the same column order.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaSchemataInfo extends SourceInfoRecord {
  private final String schemaOwnerId;
  private final String schemaOwner;
  private final Integer schemaId;
  private final String createTime;
  private final String schemaName;
  private final String systemSchemaCreator;
  private final String isSystemSchema;

  /**
   * Each field reads one key with Map.get, so a column missing from the row leaves its field null.
   */
  private VerticaSchemataInfo(Map<String, String> row) {
    super(row);

    schemaOwnerId = row.get("schema_owner_id");
    schemaOwner = row.get("schema_owner");
    schemaId = intOrNull(row.get("schema_id"));
    createTime = row.get("create_time");
    schemaName = row.get("schema_name");
    systemSchemaCreator = row.get("system_schema_creator");
    isSystemSchema = row.get("is_system_schema");

  }

  public String getSchemaOwnerId() {
    return schemaOwnerId;
  }

  public String getSchemaOwner() {
    return schemaOwner;
  }

  public Integer getSchemaId() {
    return schemaId;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getSchemaName() {
    return schemaName;
  }

  public String getSystemSchemaCreator() {
    return systemSchemaCreator;
  }

  public String getIsSystemSchema() {
    return isSystemSchema;
  }

  @Override
  public String[] values() {
    // Same order as fields(). schemaId is rendered with toString, so 7 becomes "7", and a null
    // schemaId stays null.
    return new String[]{
        getSchemaOwnerId(),
        getSchemaOwner(),
        getSchemaId() == null ? null : getSchemaId().toString(),
        getCreateTime(),
        getSchemaName(),
        getSystemSchemaCreator(),
        getIsSystemSchema()
    };
  }

  @Override
  public String[] fields() {
    return new String[]{
        "schema_owner_id",
        "schema_owner",
        "schema_id",
        "create_time",
        "schema_name",
        "system_schema_creator",
        "is_system_schema"
    };
  }

  /**
   * With the constructor private, this factory is the single entry point.
   */
  public static VerticaSchemataInfo fromRow(Map<String, String> row) {
    return new VerticaSchemataInfo(row);
  }

}
