/*
 * Builds the shared table that maps Postgres column type names to Cloud Postgres type names.
 * Because both sides are Postgres, most entries map a type to itself. The constructor fills the
 * table through addToMapping from TypeMap, and getInstance caches the first map it builds in a
 * static field. A few entries change the type: abstime becomes TIMETZ, and anyarray and ARRAY both
 * become VARCHAR. Each entry carries two or three boolean flags that TypeMap interprets.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import com.google.schemaconversion.converter.TypeMap;

public class PostgresCloudPostgresMap extends TypeMap {

  /**
   * Cached instance, null until the first getInstance call.
   */
  private static PostgresCloudPostgresMap postgresCloudPostgresMap;

  /**
   * Constructs the mapping from Postgres source types to Cloud Postgres target types.
   */
  public PostgresCloudPostgresMap() {
    super();
    addToMapping("abstime",
        "TIMETZ",
        false,
        false);
    addToMapping("anyarray",
        "VARCHAR",
        true,
        true);
    // ARRAY is the only key written in uppercase; it shares anyarray's VARCHAR target and sets
    // both flags.
    addToMapping("ARRAY",
        "VARCHAR",
        true,
        true);
    // bigint sets the first flag, unlike integer and smallint below.
    addToMapping("bigint",
        "BIGINT",
        true,
        false);
    addToMapping("bit",
        "BIT",
        false,
        false);
    addToMapping("bit varying",
        "BIT VARYING",
        false,
        true);
    addToMapping("bytea",
        "BYTEA",
        false,
        false);
    addToMapping("boolean",
        "BOOLEAN",
        false,
        false);
    addToMapping("box",
        "BOX",
        false,
        true);
    addToMapping("char",
        "CHAR",
        false,
        false,
        true);
    addToMapping("char",
        "CHAR",
        false,
        false,
        true);
    addToMapping("character",
        "CHARACTER",
        false,
        false,
        true);
    addToMapping("character varying",
        "CHARACTER VARYING",
        false,
        false,
        true);
    addToMapping("cidr",
        "CIDR",
        false,
        false);
    addToMapping("circle",
        "CIRCLE",
        false,
        true);
    addToMapping("date",
        "DATE",
        false,
        true);
    addToMapping("decimal",
        "DECIMAL",
        true,
        false);
    addToMapping("double precision",
        "DOUBLE PRECISION",
        false,
        false);
    addToMapping("inet",
        "INET",
        false,
        false);
    addToMapping("integer",
        "INTEGER",
        false,
        false);
    addToMapping("interval",
        "INTERVAL",
        false,
        true);
    addToMapping("json",
        "JSON",
        true,
        false);
    addToMapping("jsonb",
        "JSONB",
        true,
        false);
    addToMapping("line",
        "LINE",
        false,
        true);
    addToMapping("lseg",
        "LSEG",
        false,
        true);
    // Outside the character types, macaddr and time are the only entries that pass a third flag.
    addToMapping("macaddr",
        "MACADDR",
        false,
        false,
        true);
    addToMapping("money",
        "MONEY",
        true,
        false);
    addToMapping("name",
        "NAME",
        false,
        true);
    addToMapping("numeric",
        "NUMERIC",
        false,
        false);
    addToMapping("oid",
        "OID",
        false,
        false);
    addToMapping("path",
        "PATH",
        false,
        true);
    addToMapping("pg_lsn",
        "PG_LSN",
        false,
        false);
    addToMapping("point",
        "POINT",
        false,
        true);
    addToMapping("polygon",
        "POLYGON",
        false,
        true);
    addToMapping("real",
        "REAL",
        true,
        false);
    addToMapping("smallint",
        "SMALLINT",
        false,
        false);
    // text shares the first-flag-true setting with json, jsonb, tsquery, tsvector, money, real,
    // decimal and bigint.
    addToMapping("text",
        "TEXT",
        true,
        false);
    addToMapping("time",
        "TIME",
        false,
        false,
        true);
    addToMapping("tsquery",
        "TSQUERY",
        true,
        false);
    addToMapping("tsvector",
        "TSVECTOR",
        true,
        false);
    addToMapping("txid_snapshot",
        "TXID_SNAPSHOT",
        false,
        false);
    addToMapping("uuid",
        "UUID",
        false,
        false);
    addToMapping("xml",
        "XML",
        false,
        false);
    // Key unknown maps to VARCHAR with the second flag true, the same target as the array types
    // but with the first flag false.
    addToMapping("unknown",
        "VARCHAR",
        false,
        true);
  }

  /**
   * Builds the map on first use and returns that cached instance while the static field is set.
   */
  public static PostgresCloudPostgresMap getInstance() {
    if (postgresCloudPostgresMap == null) {
      postgresCloudPostgresMap = new PostgresCloudPostgresMap();
    }
    return postgresCloudPostgresMap;
  }
}
