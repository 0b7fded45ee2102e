/*
 * Builds Oracle and PostgreSQL source definitions by hand with withTable and converts each with
 * its Cloud PostgreSQL converter. acceptedDdl then writes the generated commands to a SQL file and
 * loads them into a local PostgreSQL database through TestServers. Each test checks the CREATE
 * TABLE text and that the sequence added beside the table is treated as not convertible.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.TestServers;
import com.google.schemaconversion.source.oracle.OracleSourceDefinition;
import com.google.schemaconversion.source.oracle.SourceStructureOracleType;
import com.google.schemaconversion.source.postgres.PostgresSourceDefinition;
import com.google.schemaconversion.source.postgres.SourceStructurePostgresType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.source.schema.Column;
import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.Table;
import com.google.schemaconversion.target.NonConversionReason;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;

import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Oracle and PostgreSQL sources, which no connector reads: their callers build the definitions,
 * and PostgreSQL here stands in for Cloud SQL PostgreSQL.
 */
class HandBuiltSourcesToCloudPostgresTest {

  /**
   * Adds one database holding a table EMPLOYEES, with columns given as name/type pairs that all
   * have length 30, plus one structure object EMP_SEQ of the given type with a null definition.
   * The database is stored under its name exactly as passed, so lookups in the source keep the
   * original case.
   */
  private static <T extends RdbmSourceDefinition> T withTable(T source, String database,
      SourceStructureObjectType objectType, String... columns) {
    Database db = new Database(database);
    Table table = db.addTable(new Table("EMPLOYEES", database));
    for (int i = 0; i < columns.length; i += 2) {
      // The last argument is i > 0, so only the first column gets false; the expected DDL shows
      // that column as NOT NULL and the others as nullable.
      table.addColumn(new Column(columns[i], "EMPLOYEES", columns[i + 1], 30, i > 0));
    }
    // The first column becomes the primary key, so at least one name/type pair must be passed or
    // this index throws.
    table.getColumns().get(columns[0]).setPrimaryKey(true);
    db.addSourceStructureObject(new SourceStructureObject(objectType, "EMP_SEQ", database, null));
    source.getDatabases().put(database, db);
    return source;
  }

  private static Properties properties() {
    Properties properties = new Properties();
    properties.setProperty("instanceId", "inst");
    properties.setProperty("instanceServiceAccount", "sa@project.iam");
    properties.setProperty("targetDatabaseName", "target_db");
    properties.setProperty("username", "postgres");
    return properties;
  }

  /**
   * Sets the project ID before reading the cloud commands, writes the commands to a SQL file in
   * dir and creates a PostgreSQL database of the given name from it, returning the SQL text for
   * assertions.
   */
  private static String acceptedDdl(CloudPostgresDefinition target, String database, Path dir)
      throws Exception {
    target.setProjectID("project");
    String sql = TestServers.writeSqlFile(target.getCloudCommands().getCommands(), dir);
    TestServers.createPostgresDatabase(database, sql);
    return sql;
  }

  @Test
  void oracleSourceConverts(@TempDir Path dir) throws Exception {
    OracleSourceDefinition source = withTable(new OracleSourceDefinition(), "HR",
        SourceStructureOracleType.SEQUENCE, "EMPLOYEE_ID", "number", "LAST_NAME", "varchar2",
        "HIRED", "timestamp with time zone");

    CloudPostgresDefinition target = new OracleCloudPostgresConverter().convert(source,
        properties());

    String sql = acceptedDdl(target, "sct_oracle_target", dir);
    // With length 30, Oracle number becomes NUMERIC(30, 0), varchar2 becomes CHARACTER VARYING(30)
    // and timestamp with time zone becomes TIMESTAMPTZ(6); names are lowercased.
    assertTrue(sql.contains("CREATE TABLE hr.employees (employee_id NUMERIC(30, 0) NOT NULL,"
        + " last_name CHARACTER VARYING(30), hired TIMESTAMPTZ(6), PRIMARY KEY (employee_id));"),
        sql);
    assertEquals(1, target.getDatabases().get("hr").getNonConvertibleObjectsCount());
    // The message is recorded on the source object, which is still found under the original name
    // "HR".
    assertEquals(NonConversionReason.CLOUDPOSTGRES_NOT_YET_IMPLEMENTED.getMessage(),
        source.getDatabases().get("HR").getSourceStructureObjects().get(0).getConversionMessage());
  }

  @Test
  void postgresSourceConverts(@TempDir Path dir) throws Exception {
    PostgresSourceDefinition source = withTable(new PostgresSourceDefinition(), "app",
        SourceStructurePostgresType.SEQUENCE, "id", "integer", "profile", "jsonb", "tags",
        "ARRAY");

    CloudPostgresDefinition target = new PostgresCloudPostgresConverter().convert(source,
        properties());

    String sql = acceptedDdl(target, "sct_postgres_target", dir);
    // jsonb is kept as JSONB, while ARRAY becomes VARCHAR(30), taking the column's length of 30.
    assertTrue(sql.contains("CREATE TABLE app.employees (id INTEGER NOT NULL, profile JSONB,"
        + " tags VARCHAR(30), PRIMARY KEY (id));"), sql);
    Properties report = new Properties();
    report.put("sourceName", "PostgreSQL");
    report.put("projectId", "project");
    report.put("applySchema", false);
    // The report settings carry no connectionString; the sequence is the one unsupported object.
    assertTrue(target.generateTextReport(report, source)
        .contains("Total objects where conversion is unnecessary or unsupported: 1\n"));
  }
}
