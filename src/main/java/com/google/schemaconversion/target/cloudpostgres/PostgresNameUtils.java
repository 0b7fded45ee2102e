package com.google.schemaconversion.target.cloudpostgres;

import com.google.schemaconversion.target.NameUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names that Cloud SQL PostgreSQL accepts unquoted, and the types its columns may have.
 */
public class PostgresNameUtils extends NameUtils {

  /**
   * PostgreSQL's reserved key words, and the non-reserved ones that cannot name a table or column.
   */
  public static final Set<String> RESERVED_WORDS = new HashSet<>(Arrays.asList((""
      + "all analyse analyze and any array as asc asymmetric authorization binary both case cast "
      + "check collate collation column concurrently constraint create cross current_catalog "
      + "current_date current_role current_schema current_time current_timestamp current_user "
      + "default deferrable desc distinct do else end except false fetch for foreign freeze from "
      + "full grant group having ilike in initially inner intersect into is isnull join lateral "
      + "leading left like limit localtime localtimestamp natural not notnull null offset on only "
      + "or order outer overlaps placing primary references returning right select session_user "
      + "similar some symmetric system_user table tablesample then to trailing true union unique "
      + "user using variadic verbose when where window with").split(" ")));

  /**
   * The system columns every PostgreSQL table has, which no column of its own may be named.
   */
  private static final Set<String> SYSTEM_COLUMNS =
      Set.of("tableoid", "xmin", "cmin", "xmax", "cmax", "ctid");

  /**
   * Every type the Cloud SQL PostgreSQL type maps and PostgresColumnFactory use.
   */
  public static final Set<String> DATA_TYPES = new HashSet<>(Arrays.asList(
      "BIGINT", "BIT", "BIT VARYING", "VARBIT", "BOOLEAN", "BOX", "BYTEA", "CHAR", "CHARACTER",
      "CHARACTER VARYING", "VARCHAR", "CIDR", "CIRCLE", "DATE", "DECIMAL", "NUMERIC",
      "DOUBLE PRECISION", "INET", "INT", "INTEGER", "INTERVAL", "INTERVAL SECOND",
      "INTERVAL DAY TO SECOND", "INTERVAL HOUR TO SECOND", "INTERVAL MINUTE TO SECOND", "JSON",
      "JSONB", "LINE", "LSEG", "MACADDR", "MONEY", "NAME", "OID", "PATH", "PG_LSN", "POINT",
      "POLYGON", "REAL", "SMALLINT", "TEXT", "TIME", "TIME WITHOUT TIME ZONE",
      "TIME WITH TIME ZONE", "TIMETZ", "TIMESTAMP", "TIMESTAMP WITHOUT TIME ZONE",
      "TIMESTAMP WITH TIME ZONE", "TIMESTAMPTZ", "TSQUERY", "TSVECTOR", "TXID_SNAPSHOT", "UUID",
      "XML"));

  /**
   * PostgreSQL's identifier limit, in characters of the names made here.
   */
  private static final int MAX_NAME_LENGTH = 63;

  private PostgresNameUtils() {
  }

  public static String convertToValidDatabaseName(String name, Set<String> existingNames) {
    // PostgreSQL keeps schema names beginning with pg_ for its own.
    return convertToUnquotedName(name, existingNames, "d_", MAX_NAME_LENGTH,
        word -> RESERVED_WORDS.contains(word) || word.startsWith("pg_"));
  }

  public static String convertToValidTableName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "t_", MAX_NAME_LENGTH, RESERVED_WORDS);
  }

  public static String convertToValidColumnName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "c_", MAX_NAME_LENGTH,
        word -> RESERVED_WORDS.contains(word) || SYSTEM_COLUMNS.contains(word));
  }

  public static String convertToValidIndexName(String name, Set<String> existingNames) {
    return convertToUnquotedName(name, existingNames, "i_", MAX_NAME_LENGTH, RESERVED_WORDS);
  }
}
