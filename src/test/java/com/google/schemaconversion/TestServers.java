/*
 * Gives tests connections to MariaDB on 3306 as root and to PostgreSQL on 5432 as postgres, both
 * at HOST with empty passwords. createPostgresDatabase rebuilds a database from nothing and then
 * runs setup SQL in it. writeSqlFile replays the file-writing lines of generated commands in a
 * folder and returns the SQL they produce, so a test can run it on a server.
 */
package com.google.schemaconversion;

import com.google.schemaconversion.source.SourceAccessConfiguration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The MariaDB and PostgreSQL servers the tests use: this machine's, unless TEST_DB_HOST names
 * another host.
 */
public final class TestServers {
  /**
   * Read once, when the class loads, so TEST_DB_HOST must be set before any test first uses this
   * class.
   */
  public static final String HOST = System.getenv().getOrDefault("TEST_DB_HOST", "127.0.0.1");
  public static final int MARIADB_PORT = 3306;
  public static final int POSTGRES_PORT = 5432;
  public static final String POSTGRES_USER = "postgres";

  private TestServers() {
  }

  public static Connection mariadb() throws SQLException {
    // allowMultiQueries lets one execute call run several semicolon-separated statements, which
    // the job test needs when it runs a whole generated SQL file. The URL names no database.
    return DriverManager.getConnection(
        "jdbc:mysql://" + HOST + ":" + MARIADB_PORT + "/?allowMultiQueries=true", "root", "");
  }

  public static Connection postgres(String database) throws SQLException {
    return DriverManager.getConnection(
        "jdbc:postgresql://" + HOST + ":" + POSTGRES_PORT + "/" + database, POSTGRES_USER, "");
  }

  public static SourceAccessConfiguration postgresConfig(String database, Path responseDir) {
    return new SourceAccessConfiguration(HOST, POSTGRES_PORT, database, POSTGRES_USER, "",
        responseDir.toString(), false);
  }

  /**
   * Drops and creates the PostgreSQL database, then runs the SQL in it.
   */
  public static void createPostgresDatabase(String database, String... sql) throws SQLException {
    // Dropping and creating happen from the postgres database, because PostgreSQL cannot drop the
    // database a session is connected to. FORCE ends other sessions on it first.
    try (Connection connection = postgres("postgres");
        Statement statement = connection.createStatement()) {
      statement.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
      statement.execute("CREATE DATABASE " + database);
    }
    try (Connection connection = postgres(database);
        Statement statement = connection.createStatement()) {
      for (String part : sql) {
        statement.execute(part);
      }
    }
  }

  /**
   * Runs the touch and echo lines of the commands with bash in the folder, as a user would, and
   * returns the SQL file they write.
   */
  public static String writeSqlFile(List<String> commands, Path dir)
      throws IOException, InterruptedException {
    // Only lines starting with "touch " or "echo " are kept, so gcloud commands never run. The
    // kept lines run as one bash script, joined by newlines, and its output goes to the test
    // console.
    String script = commands.stream()
        .filter(command -> command.startsWith("touch ") || command.startsWith("echo "))
        .collect(Collectors.joining("\n"));
    Process process = new ProcessBuilder("bash", "-c", script).directory(dir.toFile())
        .inheritIO().start();
    if (process.waitFor() != 0) {
      throw new IOException("The commands failed: " + script);
    }
    try (var files = Files.list(dir)) {
      // Reads the first .sql file listed; orElseThrow throws if there is none. Files.list has no
      // set order, so the folder should hold just one .sql file.
      Path sqlFile = files.filter(f -> f.toString().endsWith(".sql")).findFirst().orElseThrow();
      return Files.readString(sqlFile);
    }
  }
}
