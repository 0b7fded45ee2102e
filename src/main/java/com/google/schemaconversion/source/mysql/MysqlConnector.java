/*
 * Pulls a MySQL server's catalog from information_schema and turns it into a
 * MysqlSourceDefinition. Each *_SQL query is paired with a CSV file name, and each fetch method
 * hands both, plus a fromRow factory, to fetchInfos. loadSourceDefinition writes every fetched
 * list to its CSV with persistInfoRecords and then registers the records. Column rows must come
 * first, because they create the definition that every later register call adds to. The connection
 * is closed at the end of loadSourceDefinition, both on success and on an I/O or SQL failure.
 */
package com.google.schemaconversion.source.mysql;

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

public class MysqlConnector extends SourceConnector<MysqlSourceDefinition>{

  private static final Logger logger = Logger.getLogger(MysqlConnector.class.getName());
  /**
   * Each alias equals a key that MysqlColumnInfo reads from its row map; for example,
   * character_maximum_length becomes string_length. Sorting by ordinal_position keeps each table's
   * columns in declared order.
   */
  private final static String COLUMNS_SQL = ""
      + "SELECT table_schema AS schema_name, table_name AS table_name,"
      + " column_name AS column_name, data_type AS data_type,"
      + " numeric_precision AS numeric_precision, ordinal_position AS ordinal_position, "
      + " is_nullable AS is_nullable, "
      + " column_default AS column_default, "
      + " character_maximum_length AS string_length "
      + " FROM information_schema.COLUMNS ORDER BY schema_name, table_name, ordinal_position";
  private final static String COLUMN_CSV_NAME = "columns.csv";
  /**
   * The aliases match the keys MysqlConstraintInfo reads. Rows of type PRIMARY KEY are later
   * refused by registerConstraint; primary keys come in through index rows named PRIMARY instead.
   */
  private final static String CONSTRAINTS_SQL = ""
      + "SELECT constraint_schema AS schema_name, constraint_name AS constraint_name, constraint_type AS constraint_type, table_name AS table_name FROM information_schema.TABLE_CONSTRAINTS";
  private final static String CONSTRAINTS_CSV_NAME = "constraints.csv";
  /**
   * action_timing is stored under trigger_type to match MysqlTriggerInfo, and trigger_name is the
   * name key of SourceStructureMysqlType.TRIGGER.
   */
  private final static String TRIGGERS_SQL = ""
      + "SELECT trigger_schema AS schema_name, trigger_name AS trigger_name, "
      + " action_timing AS trigger_type, "
      + " event_manipulation AS event_manipulation, "
      + " event_object_table AS event_object_table, "
      + " action_statement AS action_statement "
      + "FROM information_schema.TRIGGERS";

  /**
   * The sort by SEQ_IN_INDEX spans all indexes, so within any one index the columns reach
   * registerIndex in key order. For example, a two-column index gives its seq 1 row before its seq
   * 2 row.
   */
  private final static String INDEXES_SQL = ""
      + "SELECT table_schema AS schema_name, index_name AS index_name, index_type AS index_type, table_name AS table_name, column_name AS column_name "
      + " FROM information_schema.STATISTICS order by SEQ_IN_INDEX ASC";

  /**
   * Sequences are taken to be columns whose extra attribute contains auto_increment, one row per
   * such column, named by column_name.
   */
  private final static String SEQUENCES_SQL = ""
      + "SELECT table_schema AS schema_name, table_name AS table_name, column_name AS column_name, data_type AS data_type "
      + " FROM information_schema.COLUMNS where extra like \"%auto_increment%\"";

  /**
   * routine_name is aliased to function_name, the name key that SourceStructureMysqlType.ROUTINE
   * looks up.
   */
  private final static String ROUTINES_SQL = ""
      + "SELECT routine_schema AS schema_name, "
      + " routine_name AS function_name, routine_definition AS routine_definition, "
      + " routine_type AS routine_type FROM " + "information_schema.ROUTINES";
  private final static String TABLES_SQL = ""
      + "SELECT table_schema AS schema_name, table_name AS table_name FROM information_schema.TABLES where table_type = \"BASE TABLE\"";

  /**
   * table_name is aliased to view_name, the name key of SourceStructureMysqlType.VIEW.
   */
  private final static String VIEWS_SQL = ""
      + "SELECT table_schema AS schema_name, table_name AS view_name, view_definition AS view_definition FROM information_schema.VIEWS";
  private final static String DATABASE_CSV_NAME = "database.csv";
  private static final String INDEXES_CSV_NAME = "indexes.csv";
  private static final String ROUTINES_CSV_NAME = "routines.csv";
  private static final String SEQUENCES_CSV_NAME = "sequences.csv";
  private static final String TABLES_CSV_NAME = "tables.csv";
  private static final String TRIGGER_CSV_NAME = "trigger.csv";
  private static final String VIEWS_CSV_NAME = "views.csv";
  /**
   * The two slots take the host and then the port that connect passes; the path names no database.
   */
  private final static String JDBC_DSN_TEMPLATE = "jdbc:mysql://%s:%s/";


  /**
   * Initialize this connector with already-known configuration; do not connect yet.
   *
   * @param sourceAccessConfiguration information about how to access the source database
   */
  public MysqlConnector(SourceAccessConfiguration sourceAccessConfiguration) {
    super(sourceAccessConfiguration);
  }

  /**
   * Sets no access configuration here, yet connect and constructResponseFilename both read
   * sourceAccessConfiguration.
   */
  public MysqlConnector() {
  }

  /**
   * Connect to the source database.
   */
  @Override
  public void connect() throws SourceContentsUnavailableException {
    Properties properties = new Properties();
    // The two driver properties are added only when useSSL is true; otherwise the properties are
    // left empty.
    if(sourceAccessConfiguration.useSSL()) {
      properties.put("requireSSL", "TRUE");
      properties.put("verifyServerCertificate", "TRUE");
    }
    // The port is turned into text with toString, so getPort must not return null here.
    connect(JDBC_DSN_TEMPLATE, properties,
        sourceAccessConfiguration.getHost(), sourceAccessConfiguration
        .getPort().toString());
  }

  @Override
  protected String constructResponseFilename(String fname) {
    // Response files go under a mysql subdirectory; for example, response dir "out" and
    // "columns.csv" give "out/mysql/columns.csv" on a system whose separator is "/".
    return String.join(File.separator, sourceAccessConfiguration.getResponseDir(), "mysql", fname);
  }

  /**
   * Fetch information about columns in the source schema as specific records.
   */
  private List<MysqlColumnInfo> fetchColumnInfos()
      throws IOException, SQLException {
    // Every fetch method follows this pattern: one query, one CSV name, and a factory that builds
    // a record from each row map.
    return fetchInfos(COLUMNS_SQL, COLUMN_CSV_NAME, MysqlColumnInfo::fromRow);
  }


  /**
   * Fetch information about indexes in the source schema as specific records.
   */
  private List<MysqlIndexInfo> fetchIndexInfos()
      throws IOException, SQLException {
    return fetchInfos(INDEXES_SQL, INDEXES_CSV_NAME, MysqlIndexInfo::fromRow);
  }

  /**
   * Fetch information about triggers in the source schema as specific records.
   */
  private List<MysqlTriggerInfo> fetchTriggerInfos()
      throws IOException, SQLException {
    return fetchInfos(TRIGGERS_SQL, TRIGGER_CSV_NAME, MysqlTriggerInfo::fromRow);
  }

  /**
   * Fetch information about constraints in the source schema as specific records.
   */
  private List<MysqlConstraintInfo> fetchConstraintInfos()
      throws IOException, SQLException {
    return fetchInfos(CONSTRAINTS_SQL, CONSTRAINTS_CSV_NAME, MysqlConstraintInfo::fromRow);
  }

  /**
   * Fetch information about routines in the source schema as specific records.
   */
  private List<MysqlRoutineInfo> fetchRoutineInfos()
      throws IOException, SQLException {
    return fetchInfos(ROUTINES_SQL, ROUTINES_CSV_NAME, MysqlRoutineInfo::fromRow);
  }

  /**
   * Fetch information about sequences in the source schema as specific records.
   */
  private List<MysqlSequenceInfo> fetchSequenceInfos()
      throws IOException, SQLException {
    return fetchInfos(SEQUENCES_SQL, SEQUENCES_CSV_NAME, MysqlSequenceInfo::fromRow);
  }

  /**
   * Fetch information about views in the source schema as specific records.
   */
  private List<MysqlViewInfo> fetchViewInfos()
      throws IOException, SQLException {
    return fetchInfos(VIEWS_SQL, VIEWS_CSV_NAME, MysqlViewInfo::fromRow);
  }

  /**
   * Load a source definition from the source database.
   *
   * @return the source structure we found in the source database
   */
  @Override
  public MysqlSourceDefinition loadSourceDefinition() throws SourceException {
    try {
      // Connects only when needed, so a caller may connect beforehand.
      if (!connected()) {
        connect();
      }
      List<MysqlColumnInfo> columnInfos = fetchColumnInfos();
      // Records are persisted before any register call, so the CSV keeps every fetched row,
      // including rows that registration later refuses.
      persistInfoRecords(columnInfos, MysqlConnector.COLUMN_CSV_NAME);
      // The column records build the definition, which also receives the set of four system
      // database names.
      MysqlSourceDefinition sourceDefinition = MysqlSourceDefinition.fromColumnInfos(columnInfos);

      List<MysqlIndexInfo> indexInfos = fetchIndexInfos();
      persistInfoRecords(indexInfos, MysqlConnector.INDEXES_CSV_NAME);
      // An index named PRIMARY becomes a primary-key column, and any other index becomes an index
      // component carrying its type.
      for (MysqlIndexInfo info : indexInfos) {
        sourceDefinition.registerIndex(info);
      }

      List<MysqlTriggerInfo> triggerInfos = fetchTriggerInfos();
      persistInfoRecords(triggerInfos, MysqlConnector.TRIGGER_CSV_NAME);
      for (MysqlTriggerInfo info : triggerInfos) {
        sourceDefinition.registerTrigger(info);
      }

      List<MysqlConstraintInfo> constraintInfos = fetchConstraintInfos();
      persistInfoRecords(constraintInfos, MysqlConnector.CONSTRAINTS_CSV_NAME);
      // The boolean results are ignored, so refused constraints, such as PRIMARY KEY rows, are
      // dropped without notice.
      for (MysqlConstraintInfo info : constraintInfos) {
        sourceDefinition.registerConstraint(info);
      }

      List<MysqlRoutineInfo> routineInfos = fetchRoutineInfos();
      persistInfoRecords(routineInfos, MysqlConnector.ROUTINES_CSV_NAME);
      for (MysqlRoutineInfo info : routineInfos) {
        sourceDefinition.registerRoutine(info);
      }

      List<MysqlSequenceInfo> sequenceInfos = fetchSequenceInfos();
      persistInfoRecords(sequenceInfos, MysqlConnector.SEQUENCES_CSV_NAME);
      for (MysqlSequenceInfo info : sequenceInfos) {
        sourceDefinition.registerSequence(info);
      }

      List<MysqlViewInfo> viewInfos = fetchViewInfos();
      persistInfoRecords(viewInfos, MysqlConnector.VIEWS_CSV_NAME);
      for (MysqlViewInfo info : viewInfos) {
        sourceDefinition.registerView(info);
      }
      // The catch path disconnects too, when a fetch or write fails.
      disconnect();
      return sourceDefinition;
    } catch (IOException | SQLException cause) {
      // The failure path closes the connection with the cause attached, then wraps the failure so
      // callers see only a SourceContentsUnavailableException.
      disconnectAfter(cause);
      throw new SourceContentsUnavailableException(cause);
    }
  }
}
