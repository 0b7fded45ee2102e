package stubs.vertica;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Vertica stand-in: a JDBC driver for jdbc:vertica: URLs that opens the jdbc:postgresql:
 * connection to the same host, port and database (with no database, PostgreSQL's default, the
 * user's own). No Vertica server can be had here, and the real driver speaks Vertica's own
 * protocol. The build registers it for the tests only, ahead of the real driver; v_catalog.sql
 * beside it gives the PostgreSQL database the catalog views the connector reads.
 */
public class PostgresBackedVerticaDriver implements Driver {
  private static final String PREFIX = "jdbc:vertica:";

  static {
    try {
      DriverManager.registerDriver(new PostgresBackedVerticaDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @Override
  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) {
      return null;
    }
    return DriverManager.getConnection("jdbc:postgresql:" + url.substring(PREFIX.length()), info);
  }

  @Override
  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIX);
  }

  @Override
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  @Override
  public int getMajorVersion() {
    return 1;
  }

  @Override
  public int getMinorVersion() {
    return 0;
  }

  @Override
  public boolean jdbcCompliant() {
    return false;
  }

  @Override
  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
