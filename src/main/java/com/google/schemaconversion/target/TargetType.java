/*
 * Enumerates the target kinds, each with a lower-case key, a display name and a description.
 * toString returns the key, so string conversion of BIGQUERY yields "bigquery".
 */
package com.google.schemaconversion.target;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The supported conversion target types
 */
public enum TargetType {
  NULL("null", "Null Target", "Placeholder target for testing"),
  BIGQUERY(
      "bigquery", "BigQuery", "Fully managed large-scale data warehouse"),
  SPANNER(
      "spanner",
      "Spanner",
      "Enterprise-grade, globally-distributed, and strongly consistent database service."),
  CLOUDMYSQL(
      "cloudmysql", "Cloud SQL MySQL", "Fully managed MySQL"),
  CLOUDPOSTGRES(
      "cloudpostgres", "Cloud SQL PostgreSQL", "Fully managed PostgreSQL");

  private final String key;
  private final String displayName;
  private final String description;

  // All real targets; the NULL placeholder is left out.
  public static final TargetType[] allTargets =
      new TargetType[] {BIGQUERY, SPANNER, CLOUDMYSQL, CLOUDPOSTGRES};

  private TargetType(String key, String displayName, String description) {
    this.key = key;
    this.displayName = displayName;
    this.description = description;
  }

  public String getKey() {
    return key;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    return key;
  }

  /**
   * Returns a new set on each call, and duplicates collapse: BIGQUERY yields the single alias
   * "bigquery", while CLOUDMYSQL yields "cloudmysql" and "cloud sql mysql".
   */
  public Set<String> getAliases() {
    return new HashSet<String>(
        Arrays.asList(getKey().toLowerCase(), getDisplayName().toLowerCase()));
  }
}
