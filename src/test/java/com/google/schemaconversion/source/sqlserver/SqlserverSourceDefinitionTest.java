/*
 * Builds a SqlserverSourceDefinition from row maps keyed by INFORMATION_SCHEMA and catalog column
 * names, then registers constraints, routines, views, triggers and indexes. Some rows change the
 * table model and others become structure objects, and the tests check which branch each row takes
 * and in what order the objects are stored.
 */
package com.google.schemaconversion.source.sqlserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.Table;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

/**
 * The SQL Server source, built from catalog rows keyed by SQL Server's column names.
 */
class SqlserverSourceDefinitionTest {

  /**
   * The master row is skipped as a system database; id is given a null length.
   */
  private static SqlserverSourceDefinition crm() {
    return SqlserverSourceDefinition.fromColumnInfos(List.of(
        column("crm", "accounts", "id", "int", null, "NO"),
        column("master", "spt_values", "name", "nvarchar", "35", "YES"),
        column("crm", "accounts", "name", "nvarchar", "100", "YES")));
  }

  /**
   * Uses a HashMap because the length may be null, which Map.of rejects; the schema is always dbo.
   */
  private static SqlserverTableInfo column(String catalog, String table, String column,
      String type, String length, String nullable) {
    Map<String, String> row = new HashMap<>(Map.of("TABLE_CATALOG", catalog,
        "TABLE_SCHEMA", "dbo", "TABLE_NAME", table, "COLUMN_NAME", column, "DATA_TYPE", type,
        "IS_NULLABLE", nullable));
    row.put("CHARACTER_MAXIMUM_LENGTH", length);
    return SqlserverTableInfo.fromRow(row);
  }

  /**
   * The primary key and hypothetical flags are passed as the strings "1" or "0".
   */
  private static SqlserverIndexInfo index(String name, String column, String primaryKey,
      String hypothetical) {
    return SqlserverIndexInfo.fromRow(Map.of("IndexName", name, "TableName", "accounts",
        "ColumnName", column, "TableCatalog", "crm", "is_primary_key", primaryKey,
        "is_hypothetical", hypothetical));
  }

  @Test
  void catalogRowsBuildTablesKeysAndObjects() {
    SqlserverSourceDefinition source = crm();

    assertEquals(List.of("crm"), List.copyOf(source.getDatabases().keySet()));
    Database crm = source.getDatabases().get("crm");
    Table accounts = crm.getTables().get("accounts");
    // The length "100" is parsed into an integer.
    assertEquals(100, accounts.getColumns().get("name").getLength());
    assertTrue(accounts.getColumns().get("name").getNullable());

    // A PRIMARY KEY constraint on an existing column marks that column as the key.
    assertTrue(source.registerConstraint(constraint("PK_accounts", "PRIMARY KEY", "id")));
    assertTrue(accounts.getColumns().get("id").getPrimaryKey());
    assertTrue(source.registerConstraint(constraint("FK_owner", "FOREIGN KEY", "name")));
    // A primary key on a missing column still returns true.
    assertTrue(source.registerConstraint(constraint("PK_gone", "PRIMARY KEY", "gone")));
    assertTrue(source.registerRoutine(SqlserverRoutineInfo.fromRow(Map.of("SPECIFIC_CATALOG",
        "crm", "ROUTINE_NAME", "touch_account", "ROUTINE_DEFINITION", "UPDATE accounts"))));
    assertTrue(source.registerView(SqlserverViewInfo.fromRow(Map.of("TABLE_CATALOG", "crm",
        "TABLE_NAME", "named_accounts", "VIEW_DEFINITION", "SELECT name FROM accounts"))));
    assertTrue(source.registerTrigger(SqlserverTriggerInfo.fromRow(Map.of("TableCatalog", "crm",
        "TriggerName", "accounts_audit"))));
    // An unknown catalog returns false.
    assertFalse(source.registerView(SqlserverViewInfo.fromRow(Map.of("TABLE_CATALOG", "other",
        "TABLE_NAME", "lost"))));

    // Objects are stored in registration order. PK_accounts set a key and is not listed, while
    // FK_owner and PK_gone are kept as Constraint objects.
    assertEquals(List.of("Constraint:FK_owner", "Constraint:PK_gone", "Routine:touch_account",
        "View:named_accounts", "Trigger:accounts_audit"), crm.getSourceStructureObjects().stream()
            .map(o -> o.getTypeName() + ":" + o.getName()).collect(Collectors.toList()));
    // The fourth object is the view, and its definition is kept verbatim.
    assertEquals("SELECT name FROM accounts",
        crm.getSourceStructureObjects().get(3).getDefinition());
  }

  private static SqlserverConstraintInfo constraint(String name, String type, String column) {
    return SqlserverConstraintInfo.fromRow(Map.of("TABLE_CATALOG", "crm", "TABLE_NAME",
        "accounts", "COLUMN_NAME", column, "CONSTRAINT_NAME", name, "CONSTRAINT_TYPE", type));
  }

  @Test
  void indexRowsTakeTheirBranch() {
    SqlserverSourceDefinition source = crm();
    Table accounts = source.getDatabases().get("crm").getTables().get("accounts");

    // A hypothetical index becomes an Index structure object even though its primary key flag is
    // "1".
    assertTrue(source.registerIndex(index("hypo_idx", "name", "1", "1")));
    assertTrue(source.registerIndex(index("PK_accounts", "id", "1", "0")));
    // A primary key index on a missing column returns false.
    assertFalse(source.registerIndex(index("PK_accounts", "gone", "1", "0")));
    assertTrue(source.registerIndex(index("name_idx", "name", "0", "0")));
    // Rows sharing an index name append their columns in order.
    assertTrue(source.registerIndex(index("name_idx", "id", "0", "0")));

    assertTrue(accounts.getColumns().get("id").getPrimaryKey());
    // Only name_idx becomes a table index; the primary key index sets the column flag instead.
    assertEquals(List.of("name_idx"), List.copyOf(accounts.getIndexes().keySet()));
    assertEquals(List.of("name", "id"),
        List.copyOf(accounts.getIndexes().get("name_idx").getColumns().keySet()));
    List<SourceStructureObject> objects =
        source.getDatabases().get("crm").getSourceStructureObjects();
    assertEquals("Index:hypo_idx", objects.get(0).getTypeName() + ":" + objects.get(0).getName());
    assertEquals(1, objects.size());
  }
}
