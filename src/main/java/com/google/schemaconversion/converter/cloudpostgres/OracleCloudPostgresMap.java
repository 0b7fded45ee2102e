/*
 * Builds the shared table that maps Oracle column type names to Cloud Postgres type names. The
 * table is filled by addToMapping calls that TypeMap defines, and getInstance builds and caches it
 * on first use. Every entry uses the form with two flags. Most character, LOB and rowid types
 * collapse onto CHARACTER VARYING, and every binary type collapses onto BYTEA.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import com.google.schemaconversion.converter.TypeMap;

public class OracleCloudPostgresMap extends TypeMap {

  /**
   * Cached instance, null until getInstance first builds it.
   */
  private static OracleCloudPostgresMap oracleCloudPostgresMap;
  /**
   * Public, so a caller can build an extra map outside the cached instance.
   */
  public OracleCloudPostgresMap() {
    super();
    addToMapping("varchar2",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("nvarchar2",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("bool",
        "BOOLEAN", false,
        false);
    addToMapping("urowid",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("rowid",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("long",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("nchar",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("char",
        "CHARACTER",
        false,
        false);
    addToMapping("clob",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("nclob",
        "CHARACTER VARYING",
        false,
        false);
    addToMapping("long raw",
        "BYTEA",
        false,
        false);
    addToMapping("raw",
        "BYTEA",
        false,
        false);
    addToMapping("bfile",
        "BYTEA",
        false,
        false);
    addToMapping("blob",
        "BYTEA",
        false,
        false);
    // Both interval forms map to INTERVAL with the second flag true, so the target name alone does
    // not tell year-to-month apart from day-to-second.
    addToMapping("interval year to month",
        "INTERVAL",
        false,
        true);
    addToMapping("interval day to second",
        "INTERVAL",
        false,
        true);
    addToMapping("binary_double",
        "DOUBLE PRECISION",
        false,
        false);
    addToMapping("binary_float",
        "DOUBLE PRECISION",
        false,
        false);
    // number is the only entry here with the first flag true.
    addToMapping("number",
        "NUMERIC",
        true,
        false);
    addToMapping("date",
        "DATE",
        false,
        false);
    // Both time zone timestamp variants become TIMESTAMPTZ, while plain timestamp below keeps
    // TIMESTAMP.
    addToMapping("timestamp with local time zone",
        "TIMESTAMPTZ",
        false,
        true);
    addToMapping("timestamp with time zone",
        "TIMESTAMPTZ",
        false,
        true);
    addToMapping("timestamp",
        "TIMESTAMP",
        false,
        false);
    addToMapping("unknown",
        "VARCHAR",
        false,
        true);
  }

  /**
   * Builds the map on the first call and returns the cached instance while the field is non-null.
   */
  public static OracleCloudPostgresMap getInstance() {
    if (oracleCloudPostgresMap == null) {
      oracleCloudPostgresMap = new OracleCloudPostgresMap();
    }
    return oracleCloudPostgresMap;
  }
}
