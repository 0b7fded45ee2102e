/*
 * Wraps one row of projection metadata, given as a map from column name to text, as an immutable
 * record whose fields are all read once in the constructor. Callers build it through fromRow
 * because the constructor is private, and the same row also goes to SourceInfoRecord. Six id-like
 * columns are parsed to Integer with intOrNull, and every other column keeps its raw text.
 * values() and fields() expose the record as two parallel arrays.
 * VerticaSourceDefinition.registerProjection reads the segment expression, schema, projection name
 * and anchor table name to decide whether the projection becomes an index.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaProjectionInfo extends SourceInfoRecord {

  /**
   * Each field is filled from the row key that fields() lists at the same position. A key missing
   * from the map yields null from Map.get; string fields store that null as is, and Integer fields
   * pass it to intOrNull.
   */
  private VerticaProjectionInfo(Map<String, String> row) {
    super(row);

    // Anchor table id, owner id, created epoch, node id, verified fault tolerance and schema id
    // are the only columns parsed to Integer; projection_id stays a string.
    anchorTableId = intOrNull(row.get("anchor_table_id"));
    aggregateType = row.get("aggregate_type");
    isSuperProjection = row.get("is_super_projection");
    isSegmented = row.get("is_segmented");
    projectionBasename = row.get("projection_basename");
    isKeyConstraintProjection = row.get("is_key_constraint_projection");
    hasExpressions = row.get("has_expressions");
    segmentRange = row.get("segment_range");
    hasStatistics = row.get("has_statistics");
    createType = row.get("create_type");
    ownerId = intOrNull(row.get("owner_id"));
    ownerName = row.get("owner_name");
    createdEpoch = intOrNull(row.get("created_epoch"));
    projectionName = row.get("projection_name");
    isPrejoin = row.get("is_prejoin");
    nodeId = intOrNull(row.get("node_id"));
    projectionId = row.get("projection_id");
    projectionSchema = row.get("projection_schema");
    isShared = row.get("is_shared");
    verifiedFaultTolerance = intOrNull(row.get("verified_fault_tolerance"));
    projectionSchemaId = intOrNull(row.get("projection_schema_id"));
    isUpToDate = row.get("is_up_to_date");
    isAggregateProjection = row.get("is_aggregate_projection");
    nodeName = row.get("node_name");
    anchorTableName = row.get("anchor_table_name");
    // registerProjection tests this text against projectionHashExpression. A value such as
    // "hash(t.a, t.b)" lets the projection be registered as an index on columns a and b of the
    // anchor table.
    segmentExpression = row.get("segment_expression");

  }


  /**
   * These final fields are declared after the constructor, but each must still be assigned exactly
   * once there. Adding a field therefore means adding its assignment above as well as entries in
   * values() and fields().
   */
  private final Integer anchorTableId;
  private final String aggregateType;
  private final String isSuperProjection;
  private final String isSegmented;
  private final String projectionBasename;
  private final String isKeyConstraintProjection;
  private final String hasExpressions;
  private final String segmentRange;
  private final String hasStatistics;
  private final String createType;
  private final Integer ownerId;
  private final String ownerName;
  private final Integer createdEpoch;
  private final String projectionName;
  private final String isPrejoin;
  private final Integer nodeId;
  private final String projectionId;
  private final String projectionSchema;
  private final String isShared;
  private final Integer verifiedFaultTolerance;
  private final Integer projectionSchemaId;
  private final String isUpToDate;
  private final String isAggregateProjection;
  private final String nodeName;
  private final String anchorTableName;
  private final String segmentExpression;

  public Integer getAnchorTableId() {
    return anchorTableId;
  }

  public String getAggregateType() {
    return aggregateType;
  }

  public String getIsSuperProjection() {
    return isSuperProjection;
  }

  public String getIsSegmented() {
    return isSegmented;
  }

  public String getProjectionBasename() {
    return projectionBasename;
  }

  public String getIsKeyConstraintProjection() {
    return isKeyConstraintProjection;
  }

  public String getHasExpressions() {
    return hasExpressions;
  }

  public String getSegmentRange() {
    return segmentRange;
  }

  public String getHasStatistics() {
    return hasStatistics;
  }

  public String getCreateType() {
    return createType;
  }

  public Integer getOwnerId() {
    return ownerId;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public Integer getCreatedEpoch() {
    return createdEpoch;
  }

  public String getProjectionName() {
    return projectionName;
  }

  public String getIsPrejoin() {
    return isPrejoin;
  }

  public Integer getNodeId() {
    return nodeId;
  }

  public String getProjectionId() {
    return projectionId;
  }

  public String getProjectionSchema() {
    return projectionSchema;
  }

  public String getIsShared() {
    return isShared;
  }

  public Integer getVerifiedFaultTolerance() {
    return verifiedFaultTolerance;
  }

  public Integer getProjectionSchemaId() {
    return projectionSchemaId;
  }

  public String getIsUpToDate() {
    return isUpToDate;
  }

  public String getIsAggregateProjection() {
    return isAggregateProjection;
  }

  public String getNodeName() {
    return nodeName;
  }

  public String getAnchorTableName() {
    return anchorTableName;
  }

  public String getSegmentExpression() {
    return segmentExpression;
  }

  @Override
  public String[] values() {
    // Entries follow fields() one for one, so adding, removing or moving a column must change both
    // arrays in step. Integer fields are turned back into text with toString, and a null Integer
    // stays null rather than becoming "null"; for example, a created epoch of 42 gives "42".
    return new String[]{
        getAnchorTableId() == null ? null : getAnchorTableId().toString(),
        getAggregateType(),
        getIsSuperProjection(),
        getIsSegmented(),
        getProjectionBasename(),
        getIsKeyConstraintProjection(),
        getHasExpressions(),
        getSegmentRange(),
        getHasStatistics(),
        getCreateType(),
        getOwnerId() == null ? null : getOwnerId().toString(),
        getOwnerName(),
        getCreatedEpoch() == null ? null : getCreatedEpoch().toString(),
        getProjectionName(),
        getIsPrejoin(),
        getNodeId() == null ? null : getNodeId().toString(),
        getProjectionId(),
        getProjectionSchema(),
        getIsShared(),
        getVerifiedFaultTolerance() == null ? null : getVerifiedFaultTolerance().toString(),
        getProjectionSchemaId() == null ? null : getProjectionSchemaId().toString(),
        getIsUpToDate(),
        getIsAggregateProjection(),
        getNodeName(),
        getAnchorTableName(),
        getSegmentExpression()
    };
  }

  @Override
  public String[] fields() {
    // Column names in the same order as values(); each one is also the map key the constructor
    // reads, so index i here labels values()[i].
    return new String[]{
        "anchor_table_id",
        "aggregate_type",
        "is_super_projection",
        "is_segmented",
        "projection_basename",
        "is_key_constraint_projection",
        "has_expressions",
        "segment_range",
        "has_statistics",
        "create_type",
        "owner_id",
        "owner_name",
        "created_epoch",
        "projection_name",
        "is_prejoin",
        "node_id",
        "projection_id",
        "projection_schema",
        "is_shared",
        "verified_fault_tolerance",
        "projection_schema_id",
        "is_up_to_date",
        "is_aggregate_projection",
        "node_name",
        "anchor_table_name",
        "segment_expression"
    };
  }

  /**
   * This is the only way to create an instance, since the constructor is private; it passes the
   * row map straight to that constructor.
   */
  public static VerticaProjectionInfo fromRow(Map<String, String> row) {
    return new VerticaProjectionInfo(row);
  }

}
