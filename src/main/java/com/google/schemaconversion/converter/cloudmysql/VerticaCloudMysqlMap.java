/*
 * Builds one shared table that maps Vertica column type names to Cloud MySQL type names. The
 * private constructor fills the table through repeated addToMapping calls inherited from TypeMap.
 * Each call pairs a lowercase source name with an uppercase target name, followed by two or three
 * boolean flags whose meaning TypeMap defines. getInstance is the only way to obtain the map: it
 * builds the map on first use and caches it in a static field. Several source names share one
 * target; for example, int and integer both map to INTEGER.
 */
package com.google.schemaconversion.converter.cloudmysql;

import com.google.schemaconversion.converter.TypeMap;

public class VerticaCloudMysqlMap extends TypeMap {

  /**
   * Holds the cached map and stays null until the first getInstance call.
   */
  private static VerticaCloudMysqlMap verticaCloudMysqlMap;

  /**
   * Private, so code outside this class can obtain a map only through getInstance.
   */
  private VerticaCloudMysqlMap()  {
    super();
    // The binary types pass three flags, while entries such as boolean and the date-time types
    // below use the shorter form with two.
    addToMapping("binary",
        "BINARY",
        false,
        false,
        true);
    addToMapping("varbinary",
        "VARBINARY",
        false,
        false,
        true);
    addToMapping("long varbinary",
        "VARBINARY",
        false,
        false,
        true);
    addToMapping("bytea",
        "BINARY",
        false,
        false,
        true);
    addToMapping("raw",
        "BLOB",
        false,
        false,
        true);
    addToMapping("boolean",
        "BOOLEAN",
        false,
        false);
    addToMapping("char",
        "CHAR",
        false,
        false,
        true);
    addToMapping("varchar",
        "VARCHAR",
        false,
        false,
        true);
    addToMapping("long varchar",
        "VARCHAR",
        false,
        false,
        true);
    addToMapping("date",
        "DATE",
        false,
        false);
    addToMapping("datetime",
        "DATETIME",
        false,
        false);
    addToMapping("smalldatetime",
        "DATETIME",
        false,
        false);
    // Plain time becomes TIME, while the time zone variants below become DATETIME.
    addToMapping("time",
        "TIME",
        false,
        false);
    // Unlike plain time, this entry and timestamp withtimezone set the second flag to true, as
    // interval and unknown do.
    addToMapping("time withtimezone",
        "DATETIME",
        false,
        true);
    addToMapping("timestamp",
        "TIMESTAMP",
        false,
        false);
    addToMapping("timestamp withtimezone",
        "DATETIME",
        false,
        true);
    addToMapping("interval",
        "VARCHAR",
        false,
        true);
    addToMapping("double precision",
        "DOUBLE",
        false,
        false,
        true);
    addToMapping("float",
        "FLOAT",
        false,
        false,
        true);
    addToMapping("float8",
        "DOUBLE",
        false,
        false,
        true);
    addToMapping("real",
        "REAL",
        false,
        false,
        true);
    addToMapping("integer",
        "INTEGER",
        false,
        false,
        true);
    addToMapping("int",
        "INTEGER",
        false,
        false,
        true);
    addToMapping("bigint",
        "BIGINT",
        false,
        false,
        true);
    addToMapping("int8",
        "BIGINT",
        false,
        false,
        true);
    addToMapping("smallint",
        "SMALLINT",
        false,
        false,
        true);
    addToMapping("tinyint",
        "TINYINT",
        false,
        false,
        true);
    // Only decimal, numeric, number and money set the first flag to true here, and all four map to
    // NUMERIC.
    addToMapping("decimal",
        "NUMERIC",
        true,
        false,
        true);
    addToMapping("numeric",
        "NUMERIC",
        true,
        false,
        true);
    addToMapping("number",
        "NUMERIC",
        true,
        false,
        true);
    addToMapping("money",
        "NUMERIC",
        true,
        false,
        true);
    // Key unknown maps to VARCHAR with the second flag true, the same target that interval uses.
    addToMapping("unknown",
        "VARCHAR",
        false,
        true);
  }

  /**
   * Builds the map on the first call; while the static field is non-null, it returns that same
   * cached instance.
   */
  public static VerticaCloudMysqlMap getInstance() {
    if (verticaCloudMysqlMap == null) {
      verticaCloudMysqlMap = new VerticaCloudMysqlMap();
    }
    return verticaCloudMysqlMap;
  }
}
