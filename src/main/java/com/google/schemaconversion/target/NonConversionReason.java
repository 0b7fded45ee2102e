/*
 * Lists, per target type, the reasons a kind of source object is not converted. Each constant
 * holds the TargetType it applies to and a fixed message. The name's prefix matches its target;
 * for example SPANNER_VIEW carries TargetType.SPANNER, so getTargetType() tells which target a
 * reason belongs to. Each of the four real targets ends with an UNKNOWN entry whose message names
 * no particular feature. The two Cloud SQL targets have only a not-yet-implemented reason besides
 * that entry.
 */
package com.google.schemaconversion.target;

/*
 *  Reasons why a source object is not converted for a target, each with a message to show.
 */
public enum NonConversionReason {
  /**
   * BigQuery reasons come first; each names a kind of source feature and points to the BigQuery
   * way of handling it instead.
   */
  BIGQUERY_CONSTRAINT(
      TargetType.BIGQUERY,
      "As a distributed data lake, BigQuery does not support constraints. "
          + "Resolving duplicates in source data is best done at read time or in a transformation layer."),
  BIGQUERY_TRIGGER(
      TargetType.BIGQUERY,
      "As a distributed data lake, BigQuery does not support triggers. Consider whether your trigger "
          + "use case is necessary while using BigQuery, or if it could be accomplished using Cloud Functions "
          + "and the events supported there."),
  BIGQUERY_INDEX(
      TargetType.BIGQUERY,
      "BigQuery does not use or support indexes. To migrate an event-time based index, "
          + "consider using date-partitioned tables, which BigQuery can use to ensure only the relevant "
          + "partitions are scanned. You can achieve this by using partition filters based on "
          + "PARTITIONTIME or PARTITIONDATE."),
  BIGQUERY_SEQUENCE(
      TargetType.BIGQUERY,
      "As a distributed data lake, BigQuery does not coordinate serial IDs."),
  BIGQUERY_SPECIAL_TYPE(
      TargetType.BIGQUERY,
      "BigQuery supports complex nested types on all tables."),
  BIGQUERY_NAME(
      TargetType.BIGQUERY,
      "BigQuery naming and permissions are simpler than many RDBMS, so these should be "
          + "managed in the application layer."),
  BIGQUERY_REPLICATION(
      TargetType.BIGQUERY,
      "As an already highly available distributed data lake, BigQuery does not "
          + "provide special interfaces for linking or replicating data."),
  BIGQUERY_PROJECTION(
      TargetType.BIGQUERY,
      "BigQuery's underlying data structure is columnar, so projections are not needed."),
  /**
   * Procedures and functions share this one reason, whose message calls for manual conversion
   * because the SQL dialect differs.
   */
  BIGQUERY_PROCEDURE(
      TargetType.BIGQUERY,
      "BigQuery has User Defined Functions (UDFs) that can be used to replace Stored "
          + "Procedures and Functions. Since the exact SQL dialect syntax may require changes, "
          + "these will require manual conversion."),
  BIGQUERY_VIEW(
      TargetType.BIGQUERY,
      "Since the exact SQL dialect syntax may require changes to run on BigQuery, views require "
          + "manual conversion."),
  BIGQUERY_UNKNOWN(
      TargetType.BIGQUERY,
      "BigQuery does support conversion of this type."),

  /**
   * Spanner reasons mirror the BigQuery ones for views, procedures and constraints with Spanner
   * text, but Spanner has no entry for special types, names or replication.
   */
  SPANNER_VIEW(
      TargetType.SPANNER,
      "Since the exact SQL dialect syntax may require changes to run on Spanner, views require "
          + "manual conversion."),
  SPANNER_TRIGGER(
      TargetType.SPANNER,
      "Spanner does not support Triggers."),
  SPANNER_SEQUENCE(
      TargetType.SPANNER,
      "Spanner does not coordinate serial IDs."),
  /**
   * This covers indexes beyond plain secondary indexes; the message sets them apart from the
   * secondary indexes Spanner does offer.
   */
  SPANNER_ADVANCED_INDEX(
      TargetType.SPANNER,
      "Spanner has secondary indexes for optimizing data layout for your queries, but does not "
          + "offer all the complex data structures around indexes found in other systems."),
  SPANNER_PROJECTION(
      TargetType.SPANNER,
      "Spanner has secondary indexes that can accelerate certain queries much like projections."
          + "Projections beyond simple column hashes will require manual review and conversion."),
  SPANNER_CONSTRAINT(
      TargetType.SPANNER,
      "Spanner has primary keys in table definitions, but does not support logical constraints like "
          + "foreign keys and check constraints."),
  SPANNER_PROCEDURE(
      TargetType.SPANNER,
      "Spanner has User Defined Functions (UDFs) that can be used to replace Stored "
          + "Procedures and Functions. Since the exact SQL dialect syntax may require changes, "
          + "these will require manual conversion."),
  SPANNER_UNKNOWN(
      TargetType.SPANNER,
      "Spanner does support conversion of this type."),

  /**
   * Cloud SQL MySQL has only this entry and an UNKNOWN one, so it offers no message tied to a
   * specific feature.
   */
  CLOUDMYSQL_NOT_YET_IMPLEMENTED(
      TargetType.CLOUDMYSQL,
      "Conversion for this type is not yet implemented."),
  CLOUDMYSQL_UNKNOWN(
      TargetType.CLOUDMYSQL,
      "Cloud MySQL does support conversion of this type."),

  /**
   * Cloud SQL PostgreSQL follows the same two-entry pattern as Cloud SQL MySQL.
   */
  CLOUDPOSTGRES_NOT_YET_IMPLEMENTED(
      TargetType.CLOUDPOSTGRES,
      "Conversion for this type is not yet implemented."),
  CLOUDPOSTGRES_UNKNOWN(
      TargetType.CLOUDPOSTGRES,
      "Cloud PostgreSQL does support conversion of this type.");

  /**
   * Both fields are set once at construction, so a constant's message and target never change at
   * run time.
   */
  private final String message;
  private final TargetType targetType;

  /**
   * Enum constructors are implicitly private; only the constants above call this one, passing the
   * target first and the message second.
   */
  NonConversionReason(TargetType targetType, String message) {
    this.targetType = targetType;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public TargetType getTargetType() {
    return targetType;
  }
}
