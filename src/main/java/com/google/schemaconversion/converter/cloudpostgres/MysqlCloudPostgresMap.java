/*
 * Builds the shared table that maps MySQL column type names to Cloud Postgres type names. The
 * constructor fills it through addToMapping calls inherited from TypeMap, each pairing a lowercase
 * source name with a target name and two or three boolean flags that TypeMap interprets.
 * getInstance builds one map on first use and caches it in a static field. Many source names
 * collapse onto one target; for example, the four text types all become TEXT, and int and
 * mediumint both become INT.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import com.google.schemaconversion.converter.TypeMap;

public class MysqlCloudPostgresMap extends TypeMap {

  /**
   * Cached instance, null until getInstance first runs.
   */
  private static MysqlCloudPostgresMap mysqlCloudPostgresMap;

  /**
   * Public, so code can also build a separate map with its own entries and bypass the cached
   * instance.
   */
  public MysqlCloudPostgresMap() {
    super();
    addToMapping("bit",
        "BIT",
        false,
        false);
    // Binary and varbinary both become BYTEA, as does the blob family below.
    addToMapping("binary",
        "BYTEA",
        false,
        false,
        true);
    addToMapping("varbinary",
        "BYTEA",
        false,
        false,
        true);
    addToMapping("tinyblob",
        "BYTEA",
        false,
        false);
    addToMapping("blob",
        "BYTEA",
        false,
        false);
    addToMapping("mediumblob",
        "BYTEA",
        false,
        false);
    addToMapping("longblob",
        "BYTEA",
        false,
        false);
    addToMapping("bool",
        "BOOLEAN",
        false,
        false);
    addToMapping("boolean",
        "BOOLEAN",
        false,
        false);
    // Among the three-flag entries, char is the only one whose second flag is true.
    addToMapping("char",
        "CHARACTER",
        false,
        true,
        true);
    addToMapping("varchar",
        "CHARACTER VARYING",
        false,
        false,
        true);
    addToMapping("tinytext",
        "TEXT",
        false,
        false);
    addToMapping("text",
        "TEXT",
        false,
        false);
    addToMapping("mediumtext",
        "TEXT",
        false,
        false);
    addToMapping("longtext",
        "TEXT",
        false,
        false);
    // set becomes CHARACTER VARYING with both flags false, whereas enum below becomes VARCHAR with
    // the second flag true.
    addToMapping("set",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("date",
        "DATE",
        false,
        true);
    addToMapping("datetime",
        "TIMESTAMP",
        false,
        false);
    addToMapping("timestamp",
        "TIMESTAMP",
        false,
        false);
    addToMapping("time",
        "TIME",
        false,
        false);
    addToMapping("tinyint",
        "SMALLINT",
        false,
        false);
    addToMapping("smallint",
        "SMALLINT",
        false,
        false);
    addToMapping("mediumint",
        "INT",
        false,
        false);
    addToMapping("int",
        "INT",
        false,
        false);
    addToMapping("bigint",
        "BIGINT",
        false,
        false);
    addToMapping("integer",
        "INTEGER",
        false,
        false);
    // year maps to DATE, the same target as date, and both entries set the second flag.
    addToMapping("year",
        "DATE",
        false,
        true);
    addToMapping("enum",
        "VARCHAR",
        false,
        true);
    addToMapping("dec",
        "NUMERIC",
        false,
        false,
        true);
    addToMapping("decimal",
        "NUMERIC",
        false,
        false,
        true);
    addToMapping("float",
        "DOUBLE PRECISION",
        false,
        false);
    addToMapping("double",
        "DOUBLE PRECISION",
        false,
        false);
    addToMapping("double precision",
        "DOUBLE PRECISION",
        false,
        false);
    addToMapping("numeric",
        "NUMERIC",
        false,
        false,
        true);
    addToMapping("fixed",
        "NUMERIC",
        false,
        false,
        true);
    // geometry is the only entry in this table with both flags true.
    addToMapping("geometry",
        "CHARACTER VARYING",
        true,
        true);
    addToMapping("unknown",
        "VARCHAR",
        false,
        true);
  }

  /**
   * Builds the map on the first call, then returns the cached instance while the field is set.
   */
  public static MysqlCloudPostgresMap getInstance() {
    if (mysqlCloudPostgresMap == null) {
      mysqlCloudPostgresMap = new MysqlCloudPostgresMap();
    }
    return mysqlCloudPostgresMap;
  }
}
