/*
 * Turns source names into names Cloud SQL MySQL accepts unquoted, with one static method per
 * object kind. Each method hands NameUtils.convertToUnquotedName the same 64-character limit and
 * RESERVED_WORDS set, plus its own prefix. existingNames is passed through unchanged, so the
 * caller decides which names count as taken. DATA_TYPES is a separate list of the upper-case type
 * names that MySQL columns are built with.
 */
package com.google.schemaconversion.target.cloudmysql;

import com.google.schemaconversion.target.NameUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names that Cloud SQL MySQL accepts unquoted, and the types its columns may have.
 */
public class MysqlNameUtils extends NameUtils {

  /**
   * MySQL's reserved words.
   */
  public static final Set<String> RESERVED_WORDS = new HashSet<>(Arrays.asList((""
      + "accessible add all alter analyze and as asc asensitive before between bigint binary blob "
      + "both by call cascade case change char character check collate column condition "
      + "constraint continue convert create cross cube cume_dist current_date current_time "
      + "current_timestamp current_user cursor database databases day_hour day_microsecond "
      + "day_minute day_second dec decimal declare default delayed delete dense_rank desc "
      + "describe deterministic distinct distinctrow div double drop dual each else elseif empty "
      + "enclosed escaped except exists exit explain false fetch first_value float float4 float8 "
      + "for force foreign from fulltext function generated get grant group grouping groups "
      + "having high_priority hour_microsecond hour_minute hour_second if ignore in index infile "
      + "inner inout insensitive insert int int1 int2 int3 int4 int8 integer intersect interval "
      + "into io_after_gtids io_before_gtids is iterate join json_table key keys kill lag "
      + "last_value lateral lead leading leave left like limit linear lines load localtime "
      + "localtimestamp lock long longblob longtext loop low_priority master_bind "
      + "master_ssl_verify_server_cert match maxvalue mediumblob mediumint mediumtext middleint "
      + "minute_microsecond minute_second mod modifies natural not no_write_to_binlog nth_value "
      + "ntile null numeric of on optimize optimizer_costs option optionally or order out outer "
      + "outfile over partition percent_rank precision primary procedure purge range rank read "
      + "reads read_write real recursive references regexp release rename repeat replace require "
      + "resignal restrict return revoke right rlike row row_number rows schema schemas "
      + "second_microsecond select sensitive separator set show signal smallint spatial specific "
      + "sql sqlexception sqlstate sqlwarning sql_big_result sql_calc_found_rows sql_small_result "
      + "ssl starting stored straight_join system table terminated then tinyblob tinyint tinytext "
      + "to trailing trigger true undo union unique unlock unsigned update usage use using "
      + "utc_date utc_time utc_timestamp values varbinary varchar varcharacter varying virtual "
      + "when where while window with write xor year_month zerofill").split(" ")));

  /**
   * Every type the Cloud SQL MySQL type maps, MysqlColumnFactory and MysqlCreationDDLVisitor use.
   */
  public static final Set<String> DATA_TYPES = new HashSet<>(Arrays.asList(
      "BIGINT", "BINARY", "VARBINARY", "BLOB", "BOOLEAN", "CHAR", "VARCHAR", "TINYTEXT", "TEXT",
      "MEDIUMTEXT", "LONGTEXT", "DATE", "DATETIME", "TIMESTAMP", "TIME", "DECIMAL", "DEC",
      "NUMERIC", "FIXED", "FLOAT", "DOUBLE", "REAL", "INTEGER", "SMALLINT", "TINYINT"));

  /**
   * MySQL's identifier limit in characters.
   */
  private static final int MAX_NAME_LENGTH = 64;

  /**
   * A private constructor and only static members, so the class is used only through its static
   * methods.
   */
  private MysqlNameUtils() {
  }

  /**
   * Database names are given the prefix "d_"; tables, columns and indexes use "t_", "c_" and "i_".
   * All four methods share one reserved word set, whereas PostgresNameUtils also rejects pg_
   * schema names and system column names.
   */
  public static String convertToValidDatabaseName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "d_", MAX_NAME_LENGTH, RESERVED_WORDS);
  }

  /**
   * Identical to the database case except for the "t_" prefix.
   */
  public static String convertToValidTableName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "t_", MAX_NAME_LENGTH, RESERVED_WORDS);
  }

  /**
   * Column names are checked only against RESERVED_WORDS here, with no system column list as in
   * PostgresNameUtils.
   */
  public static String convertToValidColumnName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "c_", MAX_NAME_LENGTH, RESERVED_WORDS);
  }

  /**
   * Identical to the other methods except for the "i_" prefix.
   */
  public static String convertToValidIndexName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "i_", MAX_NAME_LENGTH, RESERVED_WORDS);
  }
}
