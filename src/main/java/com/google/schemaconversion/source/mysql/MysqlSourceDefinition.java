package com.google.schemaconversion.source.mysql;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Logger;

/**
 * MySQL source structure. Column rows build it first; then indexes, triggers, constraints,
 * routines, sequences and views are registered onto it.
 */
public class MysqlSourceDefinition extends RdbmSourceDefinition {

  private static final Logger logger = Logger.getLogger(MysqlSourceDefinition.class.getName());
  /**
   * MySQL's built-in databases, handed to hydrateWithColumnInfos together with the column rows.
   */
  private static final String[] SYSTEM_DATABASES =
      new String[] {"information_schema", "mysql", "performance_schema", "sys"};
  public static final HashSet<String> SYSTEM_DATABASES_SET =
      new HashSet<String>(Arrays.asList(SYSTEM_DATABASES));

  public MysqlSourceDefinition() {
    super(SourceType.MYSQL);
  }

  public static MysqlSourceDefinition fromColumnInfos(Iterable<MysqlColumnInfo> columnInfos) {
    MysqlSourceDefinition sourceDefinition = new MysqlSourceDefinition();
    hydrateWithColumnInfos(columnInfos, sourceDefinition, SYSTEM_DATABASES_SET);
    return sourceDefinition;
  }


  /**
   * @param indexInfo index details
   * @return result of attempt to register the index; true if index was registered
   */
  public boolean registerIndex(MysqlIndexInfo indexInfo) {
    // MySQL names every primary key index PRIMARY, and each such row adds one key column. The
    // constant is on the left, so a null index name goes to the index branch.
    if ("PRIMARY".equals(indexInfo.getIndexName())) {
      return this.registerPrimaryKey(
          indexInfo.getOwner(), indexInfo.getTableName(), indexInfo.getColumnName());
    } else {
      return this.registerIndexComponent(indexInfo.getOwner(), indexInfo.getTableName(),
          indexInfo.getIndexName(), indexInfo.getColumnName(), indexInfo.getIndexType());
    }
  }

  /**
   * @param triggerInfo trigger details
   * @return true if trigger was registered
   */
  public boolean registerTrigger(MysqlTriggerInfo triggerInfo) {
    return this.registerStructuredObjectType(
        triggerInfo, SourceStructureMysqlType.TRIGGER, triggerInfo.getOwner());
  }

  /**
   * @param constraintInfo constraint details
   * @return true if constraint was registered
   */
  public boolean registerConstraint(MysqlConstraintInfo constraintInfo) {
    // Primary keys already come from the PRIMARY index rows, so these constraints are skipped and
    // report false. The constraint type must not be null.
    if (constraintInfo.getConstraintType().equals("PRIMARY KEY")) {
      return false;
    }
    return this.registerStructuredObjectType(
        constraintInfo, SourceStructureMysqlType.CONSTRAINT, constraintInfo.getOwner());
  }

  /**
   * @param routineInfo routine details
   * @return true if routine was registered
   */
  public boolean registerRoutine(MysqlRoutineInfo routineInfo) {
    return this.registerStructuredObjectType(
        routineInfo, SourceStructureMysqlType.ROUTINE, routineInfo.getOwner());
  }

  /**
   * @param sequenceInfo sequence details
   * @return true if sequence was registered
   */
  public boolean registerSequence(MysqlSequenceInfo sequenceInfo) {
    return this.registerStructuredObjectType(
        sequenceInfo, SourceStructureMysqlType.SEQUENCE, sequenceInfo.getOwner());
  }

  /**
   * @param viewInfo view details
   * @return true if view was registered
   */
  public boolean registerView(MysqlViewInfo viewInfo) {
    return this.registerStructuredObjectType(
        viewInfo, SourceStructureMysqlType.VIEW, viewInfo.getOwner());
  }

}
