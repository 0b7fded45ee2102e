/*
 * Exercises each target's name utilities for PostgreSQL, MySQL, Spanner and BigQuery. Each call
 * takes a set of names already used, and a name already in it gets a numeric suffix such as "_1".
 * Most tests pass one set to every call, so earlier results change later ones.
 */
package com.google.schemaconversion.target;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.schemaconversion.target.bigquery.BigQueryNameUtils;
import com.google.schemaconversion.target.cloudmysql.MysqlNameUtils;
import com.google.schemaconversion.target.cloudpostgres.PostgresNameUtils;
import com.google.schemaconversion.target.spanner.SpannerNameUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * Each target's rules for the names of its databases, datasets, tables, columns and indexes.
 */
class NameRulesTest {

  @Test
  void postgresNamesAreCleanUnreservedShortAndUnique() {
    Set<String> names = new HashSet<>();
    // Sharing one set means "sales orders" cleans to the existing "sales_orders" and becomes
    // "sales_orders_1".
    assertEquals("sales_orders", PostgresNameUtils.convertToValidTableName("Sales-Orders", names));
    assertEquals("sales_orders_1",
        PostgresNameUtils.convertToValidTableName("sales orders", names));
    // A table name starting with a digit gets the "t_" prefix.
    assertEquals("t_2020_data", PostgresNameUtils.convertToValidTableName("2020 data", names));
    assertEquals("c_user", PostgresNameUtils.convertToValidColumnName("User", names));
    // An empty name gives just the prefix "d_".
    assertEquals("d_", PostgresNameUtils.convertToValidDatabaseName("", names));
    // PostgreSQL refuses a schema named pg_* and a column named as a system column.
    assertEquals("d_pg_stage", PostgresNameUtils.convertToValidDatabaseName("pg_stage", names));
    assertEquals("c_xmin", PostgresNameUtils.convertToValidColumnName("xmin", names));
    String longName = "x".repeat(70);
    // The 70-character name is cut to 63; the second call collides and is cut to 61 characters so
    // that "_1" still fits within 63.
    assertEquals("x".repeat(63), PostgresNameUtils.convertToValidIndexName(longName, names));
    assertEquals("x".repeat(61) + "_1", PostgresNameUtils.convertToValidIndexName(longName, names));
  }

  @Test
  void mysqlNamesAreCleanUnreservedShortAndUnique() {
    Set<String> names = new HashSet<>();
    // The reserved word KEY is lowercased and gets the "i_" prefix.
    assertEquals("i_key", MysqlNameUtils.convertToValidIndexName("KEY", names));
    assertEquals("c_int", MysqlNameUtils.convertToValidColumnName("int", names));
    // "user" stays unprefixed for MySQL, while PostgreSQL prefixes it.
    assertEquals("user", MysqlNameUtils.convertToValidColumnName("user", names));
    // The name is lowercased and gets "d_" because it starts with a digit.
    assertEquals("d_9lives", MysqlNameUtils.convertToValidDatabaseName("9Lives", names));
    // MySQL names are cut at 64 characters.
    assertEquals("y".repeat(64), MysqlNameUtils.convertToValidTableName("y".repeat(80), names));
  }

  @Test
  void spannerNamesAvoidReservedWordsAndKeepTheirLimits() {
    Set<String> names = new HashSet<>();
    assertEquals("t_select", SpannerNameUtils.convertToValidTableName("Select", names));
    // "Order Date!" becomes "order_date": the space becomes an underscore and the "!" is dropped;
    // "order date" then collides and gets "_1".
    assertEquals("order_date", SpannerNameUtils.convertToValidColumnName("Order Date!", names));
    assertEquals("order_date_1", SpannerNameUtils.convertToValidColumnName("order date", names));
    assertEquals("c_a", SpannerNameUtils.convertToValidColumnName("a", names));
    assertEquals("i_1st", SpannerNameUtils.convertToValidIndexName("1st", names));
    // The leading underscore draws the "d_" prefix, and the result is cut to 30 characters: "d__"
    // plus 27 letters.
    assertEquals("d__" + "a".repeat(27),
        SpannerNameUtils.convertToValidDatabaseName("_" + "a".repeat(40), names));
  }

  @Test
  void bigQueryNamesAvoidReservedNamesAndPrefix() {
    HashSet<String> tables = new HashSet<>();
    assertEquals("my_table_v2", BigQueryNameUtils.convertToValidTableName("my-table.v2", tables));
    // The INFORMATION_SCHEMA prefix gets a leading underscore, the dot becomes an underscore and
    // the case is kept.
    assertEquals("_INFORMATION_SCHEMA_X",
        BigQueryNameUtils.convertToValidTableName("INFORMATION_SCHEMA.X", tables));
    // The reserved name TABLE gets a "_1" suffix rather than a prefix, in its original case.
    assertEquals("TABLE_1", BigQueryNameUtils.convertToValidTableName("TABLE", tables));
    // A fresh set is used, so the "_1" comes from the reserved name, not from a collision.
    assertEquals("information_schema_1",
        BigQueryNameUtils.convertToValidDatasetName("information_schema", new HashSet<>()));
    // A leading digit gets a "_" prefix; "b c" and "b-c" both clean to "b_c", so the second is
    // deduplicated within the list.
    assertEquals(List.of("_1a", "b_c", "b_c_1"),
        BigQueryNameUtils.sanitizeTableColumns(List.of("1a", "b c", "b-c")));
  }
}
