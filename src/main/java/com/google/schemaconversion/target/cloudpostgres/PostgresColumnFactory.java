/*
 * Gives the PostgreSQL column limits for each type name and builds Column objects that carry them.
 * setup gives a Column the minimum and maximum length tables, the scale tables for NUMERIC and
 * DECIMAL, and the PostgreSQL type list. The PostgreSQL DDL visitor reads the default table when a
 * column has no explicit length.
 */
package com.google.schemaconversion.target.cloudpostgres;

import com.google.schemaconversion.target.gcpsql.Column;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PostgresColumnFactory {

  /**
   * Equals 10 × 1024 × 1024 and is both the maximum and the default length for the character and
   * bit types.
   */
  private static final Integer BYTES_IN_10MB = 10485760;

  private static final Set<String> dataTypesWithLengths =
      new HashSet<>(
          Arrays.asList(
              "BIT VARYING",
              "VARBIT",
              "CHARACTER",
              "CHAR",
              "CHARACTER VARYING",
              "VARCHAR",
              "TIME",
              "TIME WITHOUT TIME ZONE",
              "TIME WITH TIME ZONE",
              "TIMETZ",
              "TIMESTAMP WITHOUT TIME ZONE",
              "TIMESTAMP WITH TIME ZONE",
              "TIMESTAMPTZ"));
  private static final Set<String> dataTypesWithPrecision =
      new HashSet<>(
          Arrays.asList(
              "DECIMAL",
              "NUMERIC"));

  /**
   * POSTGRES - minimum length is 1 for character/bit types, 0 for datetime/interval types
   */
  static final Map<String, Integer> minimumLengths =
      Collections.unmodifiableMap(
          new HashMap<String, Integer>() {
            {
              // Keys are exact type names, including multi-word spellings and aliases, so a lookup
              // only succeeds for a type string written exactly as listed.
              put("BIT VARYING", 1);
              put("VARBIT", 1);
              put("CHARACTER", 1);
              put("CHAR", 1);
              put("CHARACTER VARYING", 1);
              put("VARCHAR", 1);
              // Time, timestamp and interval types accept 0 as their length.
              put("TIME", 0);
              put("TIME WITHOUT TIME ZONE", 0);
              put("TIME WITH TIME ZONE", 0);
              put("TIMETZ", 0);
              put("TIMESTAMP WITHOUT TIME ZONE", 0);
              put("TIMESTAMP WITH TIME ZONE", 0);
              put("TIMESTAMPTZ", 0);
              put("INTERVAL SECOND", 0);
              put("INTERVAL DAY TO SECOND", 0);
              put("INTERVAL HOUR TO SECOND", 0);
              put("INTERVAL MINUTE TO SECOND", 0);
            }
          });
  /**
   * POSTGRES - maximum length is 10MB for character/bit types, 10 for time types,
   * 6 for timestamp/interval types
   */
  static final Map<String, Integer> maximumLengths =
      Collections.unmodifiableMap(
          new HashMap<String, Integer>() {
            {
              put("BIT VARYING", BYTES_IN_10MB);
              put("VARBIT", BYTES_IN_10MB);
              put("CHARACTER", BYTES_IN_10MB);
              put("CHAR", BYTES_IN_10MB);
              put("CHARACTER VARYING", BYTES_IN_10MB);
              put("VARCHAR", BYTES_IN_10MB);
              // Time types allow up to 10, while timestamp and interval types stop at 6.
              put("TIME", 10);
              put("TIME WITHOUT TIME ZONE", 10);
              put("TIME WITH TIME ZONE", 10);
              put("TIMETZ", 10);
              put("TIMESTAMP WITHOUT TIME ZONE", 6);
              put("TIMESTAMP WITH TIME ZONE", 6);
              put("TIMESTAMPTZ", 6);
              put("INTERVAL SECOND", 6);
              put("INTERVAL DAY TO SECOND", 6);
              put("INTERVAL HOUR TO SECOND", 6);
              put("INTERVAL MINUTE TO SECOND", 6);
            }
          });
  /**
   * POSTGRES - default is max length; NUMERIC/DECIMAL default to 10
   */
  static final Map<String, Integer> defaultLengths =
      Collections.unmodifiableMap(
          new HashMap<String, Integer>() {
            {
              // Each entry here matches the maximum for the same type, so a column without a
              // length gets the largest allowed value; VARCHAR gets 10485760.
              put("BIT VARYING", BYTES_IN_10MB);
              put("VARBIT", BYTES_IN_10MB);
              put("CHARACTER", BYTES_IN_10MB);
              put("CHAR", BYTES_IN_10MB);
              put("CHARACTER VARYING", BYTES_IN_10MB);
              put("VARCHAR", BYTES_IN_10MB);
              put("TIME", 10);
              put("TIME WITHOUT TIME ZONE", 10);
              put("TIME WITH TIME ZONE", 10);
              put("TIMETZ", 10);
              put("TIMESTAMP WITHOUT TIME ZONE", 6);
              put("TIMESTAMP WITH TIME ZONE", 6);
              put("TIMESTAMPTZ", 6);
              put("INTERVAL SECOND", 6);
              put("INTERVAL DAY TO SECOND", 6);
              put("INTERVAL HOUR TO SECOND", 6);
              put("INTERVAL MINUTE TO SECOND", 6);
              // NUMERIC and DECIMAL have a default here but no maximum entry; the visitor uses 10
              // when such a column has a scale but no length.
              put("NUMERIC", 10);
              put("DECIMAL", 10);
            }
          });
  static final Map<String, Integer> minimumScales =
      Collections.unmodifiableMap(
          new HashMap<String, Integer>() {
            {
              // Scale limits exist only for NUMERIC and DECIMAL; no other type has a scale entry.
              put("NUMERIC", 0);
              put("DECIMAL", 0);
            }
          });
  static final Map<String, Integer> maximumScales =
      Collections.unmodifiableMap(
          new HashMap<String, Integer>() {
            {
              put("NUMERIC", 1000);
              put("DECIMAL", 1000);
            }
          });

  /**
   * Hands over the tables themselves, not copies; because they are unmodifiable, a Column cannot
   * change them through these references.
   */
  public static void setup(Column c) {
    c.setMaximumLengths(PostgresColumnFactory.maximumLengths);
    c.setMinimumLengths(PostgresColumnFactory.minimumLengths);
    c.setMinimumScales(PostgresColumnFactory.minimumScales);
    c.setMaximumScales(PostgresColumnFactory.maximumScales);
    c.setDataTypes(PostgresNameUtils.DATA_TYPES);
  }

  /**
   * setup runs before any property is set, so the limits and type list are in place when the type
   * is assigned.
   */
  public static Column createColumn(String name, String type, Boolean isNullable, Boolean isPrimaryKey) {
    Column column = new Column();
    PostgresColumnFactory.setup(column);
    column.setName(name);
    column.setType(type);
    column.setNullable(isNullable);
    column.setPrimaryKey(isPrimaryKey);
    return column;
  }
}
