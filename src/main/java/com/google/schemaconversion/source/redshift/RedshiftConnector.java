/*
 * Reads the catalog of a Redshift cluster over JDBC and builds a RedshiftSourceDefinition from it.
 * connect opens the link, falling back from the Redshift driver to the PostgreSQL one.
 * loadSourceDefinition then runs four catalog queries, for columns, functions, views and sort
 * keys. It turns each result row into a record through that type's fromRow, saves each list as a
 * CSV file under the response directory's redshift folder, and registers it on the definition. The
 * column list comes first, because the definition is built from it and the other records attach to
 * it.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.exceptions.SourceContentsUnavailableException;
import com.google.schemaconversion.exceptions.SourceException;
import com.google.schemaconversion.source.SourceAccessConfiguration;
import com.google.schemaconversion.source.rdbms.SourceConnector;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Connector for Redshift data source
 */
public class RedshiftConnector extends SourceConnector<RedshiftSourceDefinition> {

  private static final Logger logger = Logger.getLogger(RedshiftConnector.class.getName());

  // SOURCE FETCH QUERIES

  private static String COLUMNS_SQL =
          "SELECT n.nspname AS schemaname, c.relname AS tablename, a.attnum AS ordinal_position, a.attname AS \"column\", t.typname AS type, a.attlen AS character_maximum_length, a.attnotnull AS \"notnull\" "
          +"    FROM pg_class c"
          +" JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace"
          +" JOIN pg_attribute a ON a.attrelid = c.oid"
          +" JOIN pg_type t ON a.atttypid = t.oid"
          +"    WHERE a.attnum > 0 "
          +"     AND n.nspname NOT IN ('pg_catalog', 'information_schema') "
          +"     AND c.relname not like '%pkey'"
          +"ORDER BY n.nspname, c.relname, a.attnum";

  /**
   * Each row carries schemaname, viewname and definition, the keys RedshiftViewInfo reads.
   */
  private static String VIEWS_SQL =
          "select "
                  + "schemaname, viewname, definition "
                  + "from pg_views where schemaname not in ('pg_catalog', 'information_schema')";

  /**
   * Selects proname, nspname and prosrc, the keys RedshiftFunctionInfo reads; the pronamespace
   * join ties each function to its schema.
   */
  private static String FUNCTIONS_SQL =
          "select "
                  + "proc.proname, ns.nspname, proc.prosrc "
                  + "from pg_proc proc, pg_namespace ns "
                  + "where proc.pronamespace = ns.oid and nspname not in ('pg_catalog', 'information_schema')";

  // Sort key columns, ordered by their position in the sort key
  private static String KEYS_SQL =
          "select schemaname, tablename, \"column\", distkey, ABS(sortkey) as sort_key_position from pg_table_def where schemaname not in ('pg_catalog', 'information_schema') and sortkey <> 0 ORDER BY ABS(sortkey) ASC";

  /**
   * Each name goes both to fetchInfos and to persistInfoRecords for the matching query.
   */
  private static final String COLUMNS_CSV_NAME = "columns.csv";
  private static final String FUNCTIONS_CSV_NAME = "functions.csv";
  private static final String VIEWS_CSV_NAME = "views.csv";
  private static final String KEYS_CSV_NAME = "keys.csv";


  private static final String JDBC_DSN_TEMPLATE = "jdbc:redshift://%s:%s/%s";
  private static final String JDBC_DSN_POSTGRESQL_TEMPLATE = "jdbc:postgresql://%s:%s/%s";

  public RedshiftConnector(SourceAccessConfiguration sourceAccessConfiguration) {
    super(sourceAccessConfiguration);
  }

  public RedshiftConnector() {
    super();
  }

  @Override
  public void connect() throws SourceContentsUnavailableException {
    Properties props = new Properties();
    props.put("ssl", sourceAccessConfiguration.useSSL() ? "true" : "false");
    if (sourceAccessConfiguration.useSSL()) {
      props.put("sslmode", "verify-ca");
    }

    try {
        props.put("driverClass", "com.amazon.redshift.jdbc41.Driver");
        connect(
                JDBC_DSN_TEMPLATE, props,
                sourceAccessConfiguration.getHost(),
                sourceAccessConfiguration.getPort().toString(),
                sourceAccessConfiguration.getDatabase()
        );
    } catch (Exception redshiftException) {
        // Connecting via the Amazon redshift driver didn't work -- if provided redshift credentials
        // are reachable through the PostgreSQL driver, then go that route instead.
        try {
            // setProperty replaces only driverClass in the same props, so the ssl value, and
            // sslmode when SSL is on, carry over to the PostgreSQL attempt.
            props.setProperty("driverClass", "org.postgresql.Driver");
            connect(
                    JDBC_DSN_POSTGRESQL_TEMPLATE, props,
                    sourceAccessConfiguration.getHost(),
                    sourceAccessConfiguration.getPort().toString(),
                    sourceAccessConfiguration.getDatabase()
            );
        } catch (Exception postgresException) {
            // Rethrow the original error if the PostgreSQL attempt also fails
            throw redshiftException;
        }
    }
  }

  @Override
  protected String constructResponseFilename(String fname) {
    // With response dir out and separator /, columns.csv resolves to out/redshift/columns.csv.
    return String.join(File.separator, sourceAccessConfiguration.getResponseDir(), "redshift", fname);
  }

  private List<RedshiftColumnInfo> fetchColumnInfos() throws IOException, SQLException {
    // The column query skips system columns (attnum > 0), the pg_catalog and information_schema
    // schemas, and any relation whose name ends in pkey. Rows come ordered by schema, table and
    // column position; the ordinal_position and character_maximum_length it also returns are not
    // read by RedshiftColumnInfo.
    return fetchInfos(COLUMNS_SQL, COLUMNS_CSV_NAME, RedshiftColumnInfo::fromRow);
  }

  private List<RedshiftFunctionInfo> fetchFunctionInfos() throws IOException, SQLException  {
    return fetchInfos(FUNCTIONS_SQL, FUNCTIONS_CSV_NAME, RedshiftFunctionInfo::fromRow);
  }

  private List<RedshiftViewInfo> fetchViewInfos() throws IOException, SQLException {
    return fetchInfos(VIEWS_SQL, VIEWS_CSV_NAME, RedshiftViewInfo::fromRow);
  }

  private List<RedshiftKeyInfo> fetchKeyInfos() throws IOException, SQLException {
    // The key query keeps only columns with a nonzero sortkey and orders them by its absolute
    // value, so each table's key columns arrive in sort key order.
    return fetchInfos(KEYS_SQL, KEYS_CSV_NAME, RedshiftKeyInfo::fromRow);
  }

  // LOAD SOURCE DEFINITION

  @Override
  public RedshiftSourceDefinition loadSourceDefinition() throws SourceException {
    try {
      // connect is inside the try, but its SourceContentsUnavailableException is neither an
      // IOException nor a SQLException, so it passes out as thrown, without disconnectAfter.
      if (!connected()) {
        this.connect();
      }

      // columns first to create the source definition to attach others to
      List<RedshiftColumnInfo> allColumnInfos = fetchColumnInfos();
      // Each list is saved before it is registered, so its CSV copy stays written even if a later
      // step fails.
      persistInfoRecords(allColumnInfos, COLUMNS_CSV_NAME);
      RedshiftSourceDefinition sourceDefinition = RedshiftSourceDefinition.fromColumnInfos(allColumnInfos);

      // functions
      List<RedshiftFunctionInfo> functionInfos = fetchFunctionInfos();
      persistInfoRecords(functionInfos, FUNCTIONS_CSV_NAME);
      for (RedshiftFunctionInfo functionInfo : functionInfos) {
        sourceDefinition.registerFunction(functionInfo);
      }

      // views
      List<RedshiftViewInfo> viewInfos = fetchViewInfos();
      persistInfoRecords(viewInfos, VIEWS_CSV_NAME);
      for (RedshiftViewInfo viewInfo : viewInfos) {
        sourceDefinition.registerView(viewInfo);
      }

      // keys
      List<RedshiftKeyInfo> keyInfos = fetchKeyInfos();
      persistInfoRecords(keyInfos, KEYS_CSV_NAME);
      for (RedshiftKeyInfo keyInfo : keyInfos) {
        sourceDefinition.registerKey(keyInfo);
      }

      // The connection is closed here only on success; the failure path closes it through
      // disconnectAfter.
      disconnect();
      return sourceDefinition;
    } catch (IOException | SQLException cause) {
      // IO and SQL failures from any step surface as one SourceContentsUnavailableException, once
      // the connection is closed.
      disconnectAfter(cause);
      throw new SourceContentsUnavailableException(cause);
    }
  }

}
