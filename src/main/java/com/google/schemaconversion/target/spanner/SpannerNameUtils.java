package com.google.schemaconversion.target.spanner;

import com.google.schemaconversion.target.NameUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SpannerNameUtils extends NameUtils {

  /**
   * Stored in lower case because commonSpannerConvert lowercases a name before looking it up here.
   */
  public static final Set<String> RESERVED_WORDS = new HashSet<>(Arrays.asList(
      "all",
      "and",
      "any",
      "array",
      "as",
      "asc",
      "assert_rows_modified",
      "at",
      "between",
      "by",
      "case",
      "cast",
      "collate",
      "contains",
      "create",
      "cross",
      "cube",
      "current",
      "default",
      "define",
      "desc",
      "distinct",
      "else",
      "end",
      "enum",
      "escape",
      "except",
      "exclude",
      "exists",
      "extract",
      "false",
      "fetch",
      "following",
      "for",
      "from",
      "full",
      "group",
      "grouping",
      "groups",
      "hash",
      "having",
      "if",
      "ignore",
      "in",
      "inner",
      "intersect",
      "interval",
      "into",
      "is",
      "join",
      "lateral",
      "left",
      "like",
      "limit",
      "lookup",
      "merge",
      "natural",
      "new",
      "no",
      "not",
      "null",
      "nulls",
      "of",
      "on",
      "or",
      "order",
      "outer",
      "over",
      "partition",
      "preceding",
      "proto",
      "range",
      "recursive",
      "respect",
      "right",
      "rollup",
      "rows",
      "select",
      "set",
      "some",
      "struct",
      "tablesample",
      "then",
      "to",
      "treat",
      "true",
      "unbounded",
      "union",
      "unnest",
      "using",
      "when",
      "where",
      "window",
      "with",
      "within"));

  /**
   * Upper-case type names that SpannerColumnFactory hands to every column.
   */
  public static final Set<String> DATA_TYPES = new HashSet<>(Arrays.asList(
      "ARRAY",
      "BOOL",
      "BYTES",
      "DATE",
      "FLOAT64",
      "INT64",
      "STRING",
      "TIMESTAMP"));

  private SpannerNameUtils() {
    // Utility class; not meant to be instantiated.
  }

  /**
   * Lowercases, turns each character outside [a-z0-9_] into _, strips trailing _, prefixes invalid
   * names, truncates, then resolves duplicates. For example, "Order Date!" becomes "order_date",
   * and with prefix "t_", "select" becomes "t_select" and "2x" becomes "t_2x".
   */
  public static String commonSpannerConvert(
      String name, Set<String> names, String prefix, Integer maxStringLength) {
    String cleanName =
        name.toLowerCase().replaceAll("[^a-z0-9_]", "_");

    // Remove any trailing underscores
    while (cleanName.endsWith("_")) {
      // "abc!!" becomes "abc__" and then "abc". A name made only of other characters ends up empty
      // and becomes just the prefix.
      cleanName = cleanName.substring(0, cleanName.length() - 1);
    }

    // isEmpty is checked first so that charAt(0) never runs on an empty string. A one-letter name
    // such as "a" becomes "c_a" for columns.
    if (cleanName.isEmpty() ||
        cleanName.startsWith("_") ||
        Character.isDigit(cleanName.charAt(0)) ||
        cleanName.length() < 2 ||
        RESERVED_WORDS.contains(cleanName)) {
      // Prefix the name so it is valid and does not match a reserved word
      cleanName = prefix + cleanName;
    }

    // Make sure the name fits within the maximum length
    if (cleanName.length() > maxStringLength) {
      // The cut comes after prefixing, so the prefix counts toward the limit. The cut can leave a
      // trailing underscore.
      cleanName = cleanName.substring(0, maxStringLength);
    }

    // Rename to differentiate in case of duplicates.
    return renameInCaseDuplicate(cleanName, names, maxStringLength);
  }

  public static String convertToValidDatabaseName(String name, Set<String> allDatabaseNames) {

    // Prefix the beginning to be less likely that it matches a reserved word
    String prefix = "d_";
    // Database names are limited to 30 characters. Tables, columns and indexes are limited to 128.
    Integer maxLength = 30;

    return commonSpannerConvert(name, allDatabaseNames, prefix, maxLength);
  }

  public static String convertToValidTableName(String name, Set<String> existingNames) {
    // Prefix the beginning to be less likely that it matches a reserved word
    String prefix = "t_";
    Integer maxLength = 128;

    return commonSpannerConvert(name, existingNames, prefix, maxLength);
  }

  public static String convertToValidColumnName(String name, Set<String> existingNames) {
    // Prefix the beginning to be less likely that it matches a reserved word
    String prefix = "c_";
    Integer maxLength = 128;

    return commonSpannerConvert(name, existingNames, prefix, maxLength);
  }

  public static String convertToValidIndexName(String name, Set<String> existingNames) {
    // Prefix the beginning to be less likely that it matches a reserved word
    String prefix = "i_";
    Integer maxLength = 128;

    return commonSpannerConvert(name, existingNames, prefix, maxLength);
  }

}
