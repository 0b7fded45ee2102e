/*
 * Collects Vertica catalog records into a source definition of type VERTICA. fromColumnInfos
 * builds the instance and hydrates it from column records. After that, each register method files
 * one record under its schema and returns the boolean from the inherited call. Primary-key
 * constraints become table primary keys. Projections segmented by a hash of qualified columns
 * become table indexes, and they fall back to a stored object when that fails.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.source.schema.Table;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class VerticaSourceDefinition extends RdbmSourceDefinition {
  private final static Logger logger = Logger
      .getLogger(VerticaSourceDefinition.class.getName());
  /**
   * These schema names reach hydrateWithColumnInfos as the set SYSTEM_DATABASES_SET.
   */
  private static final String[] SYSTEM_DATABASES = new String[]{
      "v_catalog",
      "v_idol",
      "v_internal",
      "v_monitor",
      "v_txtindex"};
  /**
   * Matches a whole expression of the form hash(a.b, c.d). Each name may hold lowercase letters,
   * underscores and dots, and names may be separated by an optional comma and one optional space.
   */
  public static final Pattern projectionHashExpression =
      Pattern.compile("hash\\(([a-z_.]+,?\\s?)+\\)");
  /**
   * Captures the part after the single dot in qualifier.column, so "t.col" yields "col"; a name
   * without a dot does not match.
   */
  public static final Pattern projectionHashColumnName =
      Pattern.compile("^(?:[a-z_]+)\\.([a-z_]+)$");

  public static final HashSet<String> SYSTEM_DATABASES_SET =
      new HashSet<>(Arrays.asList(SYSTEM_DATABASES));

  public VerticaSourceDefinition() {
    super(SourceType.VERTICA);
  }

  public static VerticaSourceDefinition fromColumnInfos(
      Iterable<VerticaColumnInfo> columnInfos) {
    VerticaSourceDefinition vsd = new VerticaSourceDefinition();
    hydrateWithColumnInfos(columnInfos, vsd, SYSTEM_DATABASES_SET);
    return vsd;
  }

  /**
   * Only type "p" goes to registerPrimaryKey with the row's schema, table and column. A null or
   * any other type is kept as a CONSTRAINT object.
   */
  public boolean registerConstraint(VerticaConstraintcolumnInfo constraintInfo) {
    if (constraintInfo.getConstraintType() == null
        || !constraintInfo.getConstraintType().equals("p")) {
      return registerStructuredObjectType(constraintInfo,
          SourceStructureVerticaType.CONSTRAINT,
          constraintInfo.getTableSchema());
    }
    return registerPrimaryKey(constraintInfo.getTableSchema(),
        constraintInfo.getTableName(),
        constraintInfo.getColumnName());
  }

  public boolean registerProjection(VerticaProjectionInfo projectionInfo) {

    // A null expression, or one not of the hash form, is stored as a PROJECTION object without any
    // lookup.
    if (projectionInfo.getSegmentExpression() == null
        || !projectionHashExpression.matcher(projectionInfo.getSegmentExpression())
            .matches()) {
      return registerStructuredObjectType(projectionInfo,
          SourceStructureVerticaType.PROJECTION,
          projectionInfo.getProjectionSchema());
    }
    logger.info("Attempting to interpret projection hash expression as an index");
    Table t = getTableOrNull("projection", projectionInfo.getProjectionName(),
        projectionInfo.getProjectionSchema(), projectionInfo.getAnchorTableName());
    try {
      if (t == null) {
        throw new IllegalStateException(
            "Table " + projectionInfo.getAnchorTableName() + " could not be found");
      }
      var exp = projectionInfo.getSegmentExpression();
      // strip the leading "hash(" and the trailing ")"
      var contents = exp.substring(5, exp.length() - 1);
      // The split uses ", " exactly, so "t.a, t.b" gives "t.a" and "t.b". However, "t.a,t.b"
      // passes the hash pattern yet stays one piece. When a piece fails the column pattern,
      // group(1) throws IllegalStateException, which the catch below turns into the PROJECTION
      // fallback.
      List<String> projectionColumns = Arrays.stream(contents.split(", ")).map(v -> {
        Matcher matcher = projectionHashColumnName.matcher(v);
        matcher.matches();
        return matcher.group(1);
      }).collect(Collectors.toList());
      Boolean outcome = true;
      // The && short-circuits, so after the first false result the remaining columns are not
      // registered and false is returned.
      for (var column : projectionColumns) {
        outcome = outcome &&
            registerIndexComponent(projectionInfo.getProjectionSchema(),
                projectionInfo.getAnchorTableName(),
                projectionInfo.getProjectionName(),
                column);
      }
      return outcome;
    } catch (IllegalStateException e) {
      logger.warning("Could not register projection as index: " + e.getMessage());
      return registerStructuredObjectType(projectionInfo,
          SourceStructureVerticaType.PROJECTION,
          projectionInfo.getProjectionSchema());
    }
  }

  public boolean registerSequence(VerticaSequenceInfo sequenceInfo) {
    return registerStructuredObjectType(sequenceInfo,
        SourceStructureVerticaType.SEQUENCE,
        sequenceInfo.getSequenceSchema());
  }

  public boolean registerIndex(VerticaTextIndexesInfo indexInfo) {
    return registerStructuredObjectType(indexInfo,
        SourceStructureVerticaType.TEXT_INDEXES,
        indexInfo.getSourceTableSchemaName());
  }

  public boolean registerUserFunction(VerticaUserfunctionInfo userfunctionInfo) {
    return registerStructuredObjectType(userfunctionInfo,
        SourceStructureVerticaType.FUNCTION,
        userfunctionInfo.getSchemaName());
  }

  public boolean registerUserProcedure(VerticaUserprocedureInfo userprocedureInfo) {
    return registerStructuredObjectType(userprocedureInfo,
        SourceStructureVerticaType.PROCEDURE,
        userprocedureInfo.getSchemaName());
  }

  public boolean registerView(VerticaViewInfo viewInfo) {
    return registerStructuredObjectType(viewInfo, SourceStructureVerticaType.VIEW,
        viewInfo.getTableSchema());
  }

}
