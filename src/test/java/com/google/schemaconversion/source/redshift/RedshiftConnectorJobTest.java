/*
 * Loads the pg_table_def script from stubs/redshift together with a sales schema into a local
 * PostgreSQL database, reads it with RedshiftConnector and checks the resulting model and CSV
 * files. Schemas become databases, key columns become indexes named sort_key_ followed by the
 * table name, and views and functions become structure objects with their definitions.
 */
package com.google.schemaconversion.source.redshift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.TestServers;
import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.Table;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Redshift source, read through the connector's PostgreSQL fallback from this machine's
 * PostgreSQL with the stand-in of stubs/redshift loaded.
 */
class RedshiftConnectorJobTest {
  private static final String DATABASE = "sct_redshift_job";

  @Test
  void readsSchemasTablesSortKeysViewsAndFunctions(@TempDir Path responseDir) throws Exception {
    TestServers.createPostgresDatabase(DATABASE,
        Files.readString(Path.of("stubs/redshift/pg_table_def.sql")),
        "CREATE SCHEMA sales;"
            + "CREATE TABLE sales.orders (region varchar(10), id int, amount numeric(10,2) NOT NULL,"
            + " PRIMARY KEY (region, id));"
            + "CREATE TABLE sales.regions (code varchar(10) PRIMARY KEY, label varchar(40));"
            + "CREATE VIEW sales.big_orders AS SELECT id FROM sales.orders WHERE amount > 100;"
            + "CREATE FUNCTION sales.double_it(x int) RETURNS int AS 'SELECT x * 2' LANGUAGE sql;");

    RedshiftSourceDefinition source =
        new RedshiftConnector(TestServers.postgresConfig(DATABASE, responseDir))
            .loadSourceDefinition();

    // The pg_toast system schema is left out.
    assertFalse(source.getDatabases().containsKey("pg_toast"));
    Database sales = source.getDatabases().get("sales");
    Table orders = sales.getTables().get("orders");
    assertEquals(List.of("region", "id", "amount"), List.copyOf(orders.getColumns().keySet()));
    assertTrue(sales.getTables().get("regions").getColumns().get("label").getNullable());
    assertFalse(orders.getColumns().get("amount").getNullable());
    assertEquals("numeric", orders.getColumns().get("amount").getType());
    // The key columns keep their sort_key_position order, region then id, as keys.csv shows.
    assertEquals(List.of("region", "id"),
        List.copyOf(orders.getIndexes().get("sort_key_orders").getColumns().keySet()));
    assertEquals(List.of("code"), List.copyOf(
        sales.getTables().get("regions").getIndexes().get("sort_key_regions").getColumns().keySet()));
    // The order is asserted: the function comes before the view.
    assertEquals(List.of("double_it:Function:SELECT x * 2", "big_orders:View:" + viewDefinition()),
        sales.getSourceStructureObjects().stream()
            .map(o -> o.getName() + ":" + o.getTypeName() + ":" + o.getDefinition())
            .collect(Collectors.toList()));

    List<String> keys = Files.readAllLines(responseDir.resolve("redshift/keys.csv"));
    assertEquals("schemaname,tablename,column,distkey,sort_key_position", keys.get(0));
    // Compared as a set, so the order of the data rows is not asserted.
    assertEquals(Set.of("sales,orders,region,false,1", "sales,regions,code,false,1",
        "sales,orders,id,false,2"), Set.copyOf(keys.subList(1, keys.size())));
    assertTrue(Files.readString(responseDir.resolve("redshift/columns.csv"))
        .contains("amount,orders,sales,numeric,true"));
  }

  /**
   * PostgreSQL stores the view in its own rendering, not as written in CREATE VIEW: the column is
   * table-qualified, 100 is cast to numeric, and the text has a leading space and a trailing
   * semicolon.
   */
  private static String viewDefinition() {
    return " SELECT orders.id\n   FROM sales.orders\n  WHERE (orders.amount > (100)::numeric);";
  }
}
