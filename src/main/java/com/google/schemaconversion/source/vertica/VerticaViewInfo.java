/*
 * Holds one row describing a Vertica view, with twelve string columns taken from a map keyed by
 * column name. The private constructor, reached only through fromRow, passes the map to
 * SourceInfoRecord and copies each key into a final field. fields() gives the column names and
 * values() the matching values in the same order, so the two arrays pair by index.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaViewInfo extends SourceInfoRecord {
  private final String tableSchemaId;
  private final String isSystemView;
  private final String ownerName;
  private final String viewDefinition;
  private final String tableSchema;
  private final String inheritPrivileges;
  private final String systemViewCreator;
  private final String isLocalTempView;
  private final String createTime;
  private final String tableName;
  private final String tableId;
  private final String ownerId;

  @Override
  public String[] fields() {
    // Adding a column means adding its key here, reading it in the constructor, and putting its
    // getter at the same index in values(); otherwise names and values fall out of step.
    return new String[] {
      "table_schema_id",
      "is_system_view",
      "owner_name",
      "view_definition",
      "table_schema",
      "inherit_privileges",
      "system_view_creator",
      "is_local_temp_view",
      "create_time",
      "table_name",
      "table_id",
      "owner_id"
    };
  }

  public static VerticaViewInfo fromRow(Map<String, String> row) {
    return new VerticaViewInfo(row);
  }

  /**
   * Ids, flags and create_time are kept as raw strings, and a key absent from the map yields null
   * rather than an error.
   */
  private VerticaViewInfo(Map<String, String> map) {
    super(map);
    this.tableSchemaId = map.get("table_schema_id");
    this.isSystemView = map.get("is_system_view");
    this.ownerName = map.get("owner_name");
    this.viewDefinition = map.get("view_definition");
    this.tableSchema = map.get("table_schema");
    this.inheritPrivileges = map.get("inherit_privileges");
    this.systemViewCreator = map.get("system_view_creator");
    this.isLocalTempView = map.get("is_local_temp_view");
    this.createTime = map.get("create_time");
    this.tableName = map.get("table_name");
    this.tableId = map.get("table_id");
    this.ownerId = map.get("owner_id");
  }

  public String getTableSchemaId() {
    return tableSchemaId;
  }

  public String getIsSystemView() {
    return isSystemView;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public String getViewDefinition() {
    return viewDefinition;
  }

  public String getTableSchema() {
    return tableSchema;
  }

  public String getInheritPrivileges() {
    return inheritPrivileges;
  }

  public String getSystemViewCreator() {
    return systemViewCreator;
  }

  public String getIsLocalTempView() {
    return isLocalTempView;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getTableName() {
    return tableName;
  }

  public String getTableId() {
    return tableId;
  }

  public String getOwnerId() {
    return ownerId;
  }

  @Override
  public String[] values() {
    // Index 3 is view_definition here and in fields(), and the same pairing holds for each of the
    // twelve entries.
    return new String[] {
      getTableSchemaId(),
      getIsSystemView(),
      getOwnerName(),
      getViewDefinition(),
      getTableSchema(),
      getInheritPrivileges(),
      getSystemViewCreator(),
      getIsLocalTempView(),
      getCreateTime(),
      getTableName(),
      getTableId(),
      getOwnerId()
    };
  }
}
