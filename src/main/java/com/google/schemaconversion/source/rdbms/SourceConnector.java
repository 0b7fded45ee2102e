package com.google.schemaconversion.source.rdbms;

import com.google.schemaconversion.exceptions.SourceContentsUnavailableException;
import com.google.schemaconversion.exceptions.SourceException;
import com.google.schemaconversion.source.SourceAccessConfiguration;
import com.google.schemaconversion.source.SourceInfoRecord;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Function;
import java.util.logging.Logger;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * Reads a source database's catalog over JDBC into a source definition, writing each catalog list
 * it reads as a CSV file.
 */
public abstract class SourceConnector<T extends RdbmSourceDefinition> {
  private static final Logger logger = Logger.getLogger(SourceConnector.class.getName());

  protected SourceAccessConfiguration sourceAccessConfiguration;
  private Connection connection;

  public SourceConnector(SourceAccessConfiguration sourceAccessConfiguration) {
    this.sourceAccessConfiguration = sourceAccessConfiguration;
  }

  public SourceConnector() {
  }

  public abstract void connect() throws SourceContentsUnavailableException;

  public abstract T loadSourceDefinition() throws SourceException;

  /**
   * The path of the CSV file that a catalog list is written to.
   */
  protected abstract String constructResponseFilename(String fname);

  protected void connect(String dsnTemplate, String... args)
      throws SourceContentsUnavailableException {
    connect(dsnTemplate, new Properties(), args);
  }

  /**
   * Opens a connection to the URL made from the template and args, with the configured user and
   * password. A driverClass property names a driver class that must load first.
   */
  protected void connect(String dsnTemplate, Properties properties, String... args)
      throws SourceContentsUnavailableException {
    Properties connectionProperties = new Properties();
    connectionProperties.putAll(properties);
    if (sourceAccessConfiguration.getUser() != null) {
      connectionProperties.put("user", sourceAccessConfiguration.getUser());
    }
    if (sourceAccessConfiguration.getPassword() != null) {
      connectionProperties.put("password", sourceAccessConfiguration.getPassword());
    }
    String url = String.format(dsnTemplate, (Object[]) args);
    try {
      String driverClass = properties.getProperty("driverClass");
      if (driverClass != null) {
        Class.forName(driverClass);
      }
      connection = DriverManager.getConnection(url, connectionProperties);
    } catch (ClassNotFoundException | SQLException e) {
      throw new SourceContentsUnavailableException(e);
    }
  }

  public boolean connected() {
    return connection != null;
  }

  public void disconnect() throws SQLException {
    if (connection != null) {
      connection.close();
      connection = null;
    }
  }

  /**
   * Closes the connection after a failed step; a failure to close is kept as suppressed by the
   * step's own failure.
   */
  protected void disconnectAfter(Exception cause) {
    try {
      disconnect();
    } catch (SQLException closeFailure) {
      cause.addSuppressed(closeFailure);
    }
  }

  /**
   * Runs the query and hands each row to fromRow as a map from column label to the value as text
   * (null for SQL NULL).
   */
  protected <R> List<R> fetchInfos(String sql, String csvName,
      Function<Map<String, String>, R> fromRow) throws IOException, SQLException {
    List<R> records = new ArrayList<>();
    try (Statement statement = connection.createStatement();
        ResultSet resultSet = statement.executeQuery(sql)) {
      ResultSetMetaData metaData = resultSet.getMetaData();
      while (resultSet.next()) {
        Map<String, String> row = new HashMap<>();
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
          row.put(metaData.getColumnLabel(i), Objects.toString(resultSet.getObject(i), null));
        }
        records.add(fromRow.apply(row));
      }
    }
    logger.fine(String.format("Fetched %d rows for %s", records.size(), csvName));
    return records;
  }

  /**
   * Writes the records as CSV, header first, to constructResponseFilename(csvName). With no
   * records there is no header to write, and the file is left empty.
   */
  protected void persistInfoRecords(List<? extends SourceInfoRecord> records, String csvName)
      throws IOException {
    Path path = Path.of(constructResponseFilename(csvName));
    if (path.getParent() != null) {
      Files.createDirectories(path.getParent());
    }
    try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
      if (records.isEmpty()) {
        return;
      }
      CSVFormat format = CSVFormat.DEFAULT.builder().setHeader(records.get(0).fields()).build();
      try (CSVPrinter printer = new CSVPrinter(writer, format)) {
        for (SourceInfoRecord record : records) {
          printer.printRecord((Object[]) record.values());
        }
      }
    }
  }
}
