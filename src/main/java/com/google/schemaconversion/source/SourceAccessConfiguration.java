/*
 * Holds connection settings that are set once and handed to a connector. SourceConnector.connect
 * adds the user and password to the JDBC properties only when they are non-null.
 */
package com.google.schemaconversion.source;

/**
 * How to reach a source database, and where a connector writes the catalog lists it reads.
 */
public class SourceAccessConfiguration {
  private final String host;
  private final Integer port;
  /**
   * May be null, as in the MySQL example, which names no database.
   */
  private final String database;
  private final String user;
  /**
   * An empty string is still passed on, since only null is skipped.
   */
  private final String password;
  private final String responseDir;
  /**
   * Read through useSSL(), not a get accessor.
   */
  private final boolean useSSL;

  public SourceAccessConfiguration(String host, Integer port, String database, String user,
      String password, String responseDir, boolean useSSL) {
    this.host = host;
    this.port = port;
    this.database = database;
    this.user = user;
    this.password = password;
    this.responseDir = responseDir;
    this.useSSL = useSSL;
  }

  public String getHost() {
    return host;
  }

  public Integer getPort() {
    return port;
  }

  public String getDatabase() {
    return database;
  }

  public String getUser() {
    return user;
  }

  public String getPassword() {
    return password;
  }

  public String getResponseDir() {
    return responseDir;
  }

  public boolean useSSL() {
    return useSSL;
  }
}
