/*
 * Runs the MySQL job end to end: it creates a database with a table, view and trigger on the local
 * MariaDB, reads it back with MysqlConnector, checks the loaded model and the CSV response files,
 * converts only that database, then loads the generated DDL into PostgreSQL and inserts a row. The
 * steps depend on one another, since conversion reads the loaded source and the insert needs the
 * schema the DDL created.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.TestServers;
import com.google.schemaconversion.source.SourceAccessConfiguration;
import com.google.schemaconversion.source.mysql.MysqlConnector;
import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;
import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.source.schema.Index;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.Table;
import com.google.schemaconversion.target.NonConversionReason;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MySQL to Cloud SQL PostgreSQL job against this machine's MariaDB, with PostgreSQL standing
 * in for Cloud SQL PostgreSQL.
 */
class MysqlToCloudPostgresJobTest {
  /**
   * Used as the MariaDB database name, as the schema name in the generated DDL and as the prefix
   * of the PostgreSQL target database.
   */
  private static final String DATABASE = "sct_mysql_job";

  @Test
  void readsConvertsAndWritesDdlThatPostgresAccepts(@TempDir Path responseDir,
      @TempDir Path commandDir) throws Exception {
    try (Connection connection = TestServers.mariadb();
        Statement statement = connection.createStatement()) {
      // DROP DATABASE IF EXISTS lets the test run again on the same server. The table has an
      // auto-increment key, a unique column, a binary column and a two-column index for the checks
      // below.
      statement.execute("DROP DATABASE IF EXISTS " + DATABASE + "; CREATE DATABASE " + DATABASE
          + "; USE " + DATABASE + ";"
          + "CREATE TABLE customers (id INT AUTO_INCREMENT PRIMARY KEY,"
          + " email VARCHAR(120) NOT NULL UNIQUE, full_name VARCHAR(80), avatar VARBINARY(16),"
          + " KEY customers_name_idx (full_name, email));"
          + "CREATE VIEW named_customers AS SELECT id, full_name FROM customers;"
          + "CREATE TRIGGER customers_lower BEFORE INSERT ON customers"
          + " FOR EACH ROW SET NEW.email = LOWER(NEW.email);");
    }
    // The response directory is where the connector writes its CSV files, which are read back
    // below.
    SourceAccessConfiguration config = new SourceAccessConfiguration(TestServers.HOST,
        TestServers.MARIADB_PORT, null, "root", "", responseDir.toString(), false);

    MysqlSourceDefinition source = new MysqlConnector(config).loadSourceDefinition();

    // The mysql system database is left out of the loaded source.
    assertFalse(source.getDatabases().containsKey("mysql"));
    Database database = source.getDatabases().get(DATABASE);
    Table customers = database.getTables().get("customers");
    // Columns keep the order of their ordinal positions.
    assertEquals(List.of("id", "email", "full_name", "avatar"),
        List.copyOf(customers.getColumns().keySet()));
    assertTrue(customers.getColumns().get("id").getPrimaryKey());
    Index nameIndex = customers.getIndexes().get("customers_name_idx");
    // Index columns keep their order in the key, full_name before email, and the index type comes
    // from the catalog.
    assertEquals(List.of("full_name", "email"), List.copyOf(nameIndex.getColumns().keySet()));
    assertEquals("BTREE", nameIndex.getIndexType());
    // Loading yields four kinds of structure objects, more than the view and trigger created
    // above.
    assertEquals(Set.of("View", "Trigger", "Sequence", "Constraint"),
        database.getSourceStructureObjects().stream().map(SourceStructureObject::getTypeName)
            .collect(Collectors.toSet()));
    List<String> columnsCsv = Files.readAllLines(responseDir.resolve("mysql/columns.csv"));
    assertEquals("table_name,schema_name,column_name,data_type,column_default,is_nullable,"
        + "ordinal_position,string_length,numeric_precision", columnsCsv.get(0));
    // The row follows the header order: nullable NO, ordinal position 2, length 120, with empty
    // default and empty precision.
    assertTrue(columnsCsv.contains("customers,sct_mysql_job,email,varchar,,NO,2,120,"));

    // The server is shared: convert only the database this test made, as a caller selects one.
    source.getDatabases().values().stream().filter(d -> !d.getName().equals(DATABASE))
        .forEach(d -> d.setConvert(false));
    Properties properties = new Properties();
    properties.setProperty("instanceId", "inst");
    properties.setProperty("instanceServiceAccount", "sa@project.iam");
    properties.setProperty("targetDatabaseName", "target_db");
    properties.setProperty("username", "postgres");
    CloudPostgresDefinition target = new MysqlCloudPostgresConverter().convert(source, properties);
    target.setProjectID("project");
    // Every structure object of the database is marked not yet implemented after conversion.
    String notYetImplemented = NonConversionReason.CLOUDPOSTGRES_NOT_YET_IMPLEMENTED.getMessage();
    database.getSourceStructureObjects()
        .forEach(o -> assertEquals(notYetImplemented, o.getConversionMessage()));

    String sql = TestServers.writeSqlFile(target.getCloudCommands().getCommands(), commandDir);
    // The index is emitted on the schema-qualified table, with its columns joined without spaces.
    assertTrue(sql.contains("CREATE INDEX customers_name_idx ON sct_mysql_job.customers USING BTREE"
        + " (full_name,email);"), sql);
    TestServers.createPostgresDatabase("sct_mysql_job_target", sql);
    try (Connection connection = TestServers.postgres("sct_mysql_job_target");
        Statement statement = connection.createStatement()) {
      // The insert only works if the table exists under the sct_mysql_job schema, if full_name
      // accepts the missing value, and if avatar accepts a bytea value.
      statement.execute("INSERT INTO sct_mysql_job.customers (id, email, avatar)"
          + " VALUES (1, 'a@b.c', '\\x000102030405060708090a0b0c0d0e0f'::bytea)");
    }
  }
}
