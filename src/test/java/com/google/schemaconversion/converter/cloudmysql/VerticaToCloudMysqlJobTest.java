/*
 * Runs the Vertica to Cloud SQL MySQL job against live servers and checks parts of the Vertica
 * source model. The first test sets up a login role and a database of the same name holding the
 * v_catalog script and a sample schema. It then loads that schema through VerticaConnector,
 * converts it with VerticaCloudMysqlConverter, replays the file-writing commands to get SQL, runs
 * that SQL on MariaDB and checks the text report. The other tests build records from maps to check
 * which projections become indexes, and what values() yields for a database row without ids.
 */
package com.google.schemaconversion.converter.cloudmysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.TestServers;
import com.google.schemaconversion.source.SourceAccessConfiguration;
import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.Table;
import com.google.schemaconversion.source.vertica.VerticaColumnInfo;
import com.google.schemaconversion.source.vertica.VerticaConnector;
import com.google.schemaconversion.source.vertica.VerticaDatabaseInfo;
import com.google.schemaconversion.source.vertica.VerticaProjectionInfo;
import com.google.schemaconversion.source.vertica.VerticaSourceDefinition;
import com.google.schemaconversion.target.cloudmysql.CloudMysqlDefinition;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Vertica to Cloud SQL MySQL job: the connector reads this machine's PostgreSQL through the
 * Vertica stand-in of stubs/vertica, and MariaDB stands in for Cloud SQL MySQL.
 */
class VerticaToCloudMysqlJobTest {
  /**
   * The connector's URL names no database, so the stand-in reaches the user's own database.
   */
  private static final String USER_AND_DATABASE = "sct_vertica_job";
  /**
   * The schema becomes a source Database of this name, then the MySQL database whose create
   * command and SQL are checked below.
   */
  private static final String SCHEMA = "sct_vertica_store";

  @Test
  void readsConvertsAndWritesDdlThatMariadbAccepts(@TempDir Path responseDir,
      @TempDir Path commandDir) throws Exception {
    // One execute call runs three statements. The role needs LOGIN because the source config below
    // connects as this role, with an empty password.
    try (Connection connection = TestServers.postgres("postgres");
        Statement statement = connection.createStatement()) {
      statement.execute("DROP DATABASE IF EXISTS " + USER_AND_DATABASE + " WITH (FORCE);"
          + "DROP ROLE IF EXISTS " + USER_AND_DATABASE + ";"
          + "CREATE ROLE " + USER_AND_DATABASE + " LOGIN");
    }
    // The v_catalog script runs as its own statement before the sample. SET search_path places the
    // sample's tables in SCHEMA. The sample covers a primary key, a two-column index, a CHECK
    // constraint, a view, a function, a procedure and a sequence.
    TestServers.createPostgresDatabase(USER_AND_DATABASE,
        Files.readString(Path.of("stubs/vertica/v_catalog.sql")),
        "CREATE SCHEMA " + SCHEMA + "; SET search_path = " + SCHEMA + ";"
            + "CREATE TABLE products (sku varchar(40) PRIMARY KEY, title varchar(200) NOT NULL,"
            + " price numeric(10,2), added timestamp, opens time);"
            + "CREATE INDEX products_title_idx ON products (title, sku);"
            + "CREATE TABLE stock (sku varchar(40), qty int CHECK (qty >= 0));"
            + "CREATE VIEW cheap AS SELECT sku FROM products WHERE price < 10;"
            + "CREATE FUNCTION add_tax(p numeric) RETURNS numeric AS 'SELECT p * 1.2' LANGUAGE sql;"
            + "CREATE PROCEDURE restock(s varchar) LANGUAGE sql"
            + " AS 'UPDATE stock SET qty = qty + 1 WHERE sku = s';"
            + "CREATE SEQUENCE order_ids;");
    // The user is the role created above, and the database is null. The response directory
    // receives the connector's CSV files, including vertica/schemata.csv, which is checked below.
    SourceAccessConfiguration config = new SourceAccessConfiguration(TestServers.HOST,
        TestServers.POSTGRES_PORT, null, USER_AND_DATABASE, "", responseDir.toString(), false);

    VerticaSourceDefinition source = new VerticaConnector(config).loadSourceDefinition();

    Database store = source.getDatabases().get(SCHEMA);
    Table products = store.getTables().get("products");
    // Column keys keep table-definition order, and index columns keep key order, title before sku.
    assertEquals(List.of("sku", "title", "price", "added", "opens"),
        List.copyOf(products.getColumns().keySet()));
    assertEquals("varchar(200)", products.getColumns().get("title").getType());
    assertTrue(products.getColumns().get("sku").getPrimaryKey());
    assertEquals(List.of("title", "sku"),
        List.copyOf(products.getIndexes().get("products_title_idx").getColumns().keySet()));
    // Each non-table object is keyed by type name and object name. The primary key is absent here
    // and shows instead as the sku column's getPrimaryKey.
    assertEquals(Set.of("Constraint:stock_qty_check", "View:cheap", "Function:add_tax",
        "Procedure:restock", "Sequence:order_ids"), store.getSourceStructureObjects().stream()
            .map(o -> o.getTypeName() + ":" + o.getName()).collect(Collectors.toSet()));
    assertTrue(Files.readAllLines(responseDir.resolve("vertica/schemata.csv"))
        .stream().anyMatch(line -> line.contains(SCHEMA)));

    Properties properties = new Properties();
    properties.setProperty("instanceId", "inst");
    properties.setProperty("instanceServiceAccount", "sa@project.iam");
    // The instance id shows up as --instance=inst. setProjectID runs before the commands are read,
    // and the checked command carries --project project.
    CloudMysqlDefinition target = new VerticaCloudMysqlConverter().convert(source, properties);
    target.setProjectID("project");
    List<String> commands = target.getCloudCommands().getCommands();
    assertTrue(commands.contains(
        "gcloud sql databases create '" + SCHEMA + "' --instance=inst --project project"));

    String sql = TestServers.writeSqlFile(commands, commandDir);
    assertTrue(sql.contains("INDEX products_title_idx (title(199), sku(39))"), sql);
    try (Connection connection = TestServers.mariadb();
        Statement statement = connection.createStatement()) {
      // The database is dropped and recreated, so the generated SQL always runs against an empty
      // database of the schema's name.
      statement.execute("DROP DATABASE IF EXISTS " + SCHEMA + "; CREATE DATABASE " + SCHEMA);
      statement.execute(sql);
      // Leaves price and added null, and stores a time in opens, to check that the converted table
      // accepts this row.
      statement.execute("INSERT INTO " + SCHEMA + ".products (sku, title, opens)"
          + " VALUES ('a', 'b', '09:30:00')");
    }
    Properties report = new Properties();
    report.put("sourceName", "Vertica");
    report.put("projectId", "project");
    report.put("applySchema", false);
    String text = target.generateTextReport(report, source);
    assertTrue(text.contains("Conversion to: Cloud SQL MySQL\n"), text);
    assertTrue(text.contains("Total objects where conversion is unnecessary or unsupported: 5\n"),
        text);
  }

  /**
   * The projections that do not become indexes use another hash function, an unqualified column,
   * or a table u the source has no columns for. Each becomes a source structure object of database
   * s, in the order it was registered.
   */
  @Test
  void onlyAPlainHashOfAnchorColumnsBecomesAnIndex() {
    VerticaSourceDefinition source = VerticaSourceDefinition.fromColumnInfos(List.of(
        VerticaColumnInfo.fromRow(Map.of("table_schema", "s", "table_name", "t",
            "column_name", "a", "data_type", "int"))));

    assertTrue(source.registerProjection(projection("by_hash", "hash(t.a)", "t")));
    source.registerProjection(projection("by_range", "modularhash(t.a)", "t"));
    source.registerProjection(projection("bare", "hash(a)", "t"));
    source.registerProjection(projection("lost", "hash(u.a)", "u"));

    Database database = source.getDatabases().get("s");
    assertEquals(Set.of("by_hash"), database.getTables().get("t").getIndexes().keySet());
    assertEquals(List.of("by_range", "bare", "lost"), database.getSourceStructureObjects()
        .stream().map(SourceStructureObject::getName).collect(Collectors.toList()));
  }

  @Test
  void aDatabaseRowWithoutIdsIsWrittenWithEmptyIds() {
    // Only database_name is given; values() places it at index 7, and the id positions 5 and 8
    // come back null rather than throwing.
    String[] values = VerticaDatabaseInfo.fromRow(Map.of("database_name", "d")).values();

    assertEquals("d", values[7]);
    assertNull(values[5]);
    assertNull(values[8]);
  }

  /**
   * Every projection is in schema s, so each one maps to the database s created from the single
   * column row.
   */
  private static VerticaProjectionInfo projection(String name, String expression, String table) {
    return VerticaProjectionInfo.fromRow(Map.of("projection_schema", "s", "projection_name", name,
        "segment_expression", expression, "anchor_table_name", table));
  }
}
