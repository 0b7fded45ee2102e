/*
 * Checks how MysqlSourceDefinition turns catalog rows into databases, tables and columns, and how
 * its register methods attach primary keys, indexes and views. Each register method returns true
 * only when its database, and where needed its table and column, already exist; some failures are
 * also recorded on the table or index. The public column helper is shared with other tests that
 * build MySQL sources.
 */
package com.google.schemaconversion.source.rdbms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.source.mysql.MysqlColumnInfo;
import com.google.schemaconversion.source.mysql.MysqlIndexInfo;
import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;
import com.google.schemaconversion.source.mysql.MysqlViewInfo;
import com.google.schemaconversion.source.schema.Column;
import com.google.schemaconversion.source.schema.Index;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.Table;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

public class RdbmSourceDefinitionTest {

  /**
   * Every column built here is non-nullable. Map.of rejects nulls, so length must be a string, and
   * an empty string stands for no length.
   */
  public static MysqlColumnInfo column(String database, String table, String column, String type,
      String length) {
    return MysqlColumnInfo.fromRow(Map.of("schema_name", database, "table_name", table,
        "column_name", column, "data_type", type, "is_nullable", "NO", "string_length", length));
  }

  /**
   * Interleaves a mysql system row and splits the orders columns around it, to show that rows of
   * one table need not be adjacent.
   */
  private static MysqlSourceDefinition shop() {
    return MysqlSourceDefinition.fromColumnInfos(List.of(
        column("shop", "orders", "id", "int", ""),
        column("mysql", "user", "host", "char", "255"),
        column("shop", "orders", "note", "varchar", "4294967295"),
        column("shop", "items", "sku", "varchar", "40")));
  }

  @Test
  void hydratingSkipsSystemDatabasesAndKeepsRowOrder() {
    MysqlSourceDefinition definition = shop();

    // The mysql system database is skipped.
    assertEquals(List.of("shop"), List.copyOf(definition.getDatabases().keySet()));
    Map<String, Table> tables = definition.getDatabases().get("shop").getTables();
    assertEquals(List.of("orders", "items"), List.copyOf(tables.keySet()));
    assertEquals(List.of("id", "note"), List.copyOf(tables.get("orders").getColumns().keySet()));
    Column sku = tables.get("items").getColumns().get("sku");
    assertEquals("varchar", sku.getType());
    // The length string "40" is parsed into the integer 40.
    assertEquals(40, sku.getLength());
    assertFalse(sku.getNullable());
    // "4294967295" is above Integer.MAX_VALUE, so the length stays null instead of overflowing.
    assertNull(tables.get("orders").getColumns().get("note").getLength());
  }

  @Test
  void keysAndIndexesRecordWhatTheirTableLacks() {
    MysqlSourceDefinition definition = shop();
    Table orders = definition.getDatabases().get("shop").getTables().get("orders");

    assertTrue(definition.registerPrimaryKey("shop", "orders", "id"));
    assertTrue(orders.getColumns().get("id").getPrimaryKey());
    // An unknown column returns false and records one missing component on the table.
    assertFalse(definition.registerPrimaryKey("shop", "orders", "missing"));
    assertEquals(1, orders.getMissingComponentsInfo().size());
    // An unknown table or database only returns false.
    assertFalse(definition.registerPrimaryKey("shop", "no_table", "id"));
    assertFalse(definition.registerPrimaryKey("no_db", "orders", "id"));

    assertTrue(definition.registerIndex(index("orders_idx", "note", "BTREE")));
    // A second row with the same index name appends its column; the index type stays BTREE from
    // the first row, not HASH.
    assertTrue(definition.registerIndex(index("orders_idx", "id", "HASH")));
    Index ordersIndex = orders.getIndexes().get("orders_idx");
    assertEquals(List.of("note", "id"), List.copyOf(ordersIndex.getColumns().keySet()));
    assertEquals("BTREE", ordersIndex.getIndexType());
    assertFalse(ordersIndex.hasMissingComponents());
    // An unknown column returns false and flags the index as having missing components.
    assertFalse(definition.registerIndex(index("orders_idx", "missing", "BTREE")));
    assertTrue(ordersIndex.hasMissingComponents());
    assertFalse(definition.registerIndexComponent("shop", "no_table", "x_idx", "id"));
  }

  /**
   * Every index row targets shop.orders.
   */
  private static MysqlIndexInfo index(String name, String column, String type) {
    return MysqlIndexInfo.fromRow(Map.of("schema_name", "shop", "table_name", "orders",
        "index_name", name, "column_name", column, "index_type", type));
  }

  @Test
  void structuredObjectsNeedAKnownDatabase() {
    MysqlSourceDefinition definition = shop();

    assertTrue(definition.registerView(MysqlViewInfo.fromRow(Map.of("schema_name", "shop",
        "view_name", "recent", "view_definition", "select 1"))));
    // A view in an unknown database is rejected and not stored anywhere.
    assertFalse(definition.registerView(MysqlViewInfo.fromRow(Map.of("schema_name", "other",
        "view_name", "lost", "view_definition", "select 2"))));

    List<SourceStructureObject> objects =
        definition.getDatabases().get("shop").getSourceStructureObjects();
    assertEquals(1, objects.size());
    assertEquals("recent", objects.get(0).getName());
    assertEquals("select 1", objects.get(0).getDefinition());
    assertEquals("View", objects.get(0).getTypeName());
    // The view is the one non-convertible object.
    assertEquals(1, definition.countNonConvertibleObjects());
  }
}
