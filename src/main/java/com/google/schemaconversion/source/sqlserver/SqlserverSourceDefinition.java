/*
 * Builds a SQL Server source definition and feeds it metadata records of several kinds.
 * fromColumnInfos creates an empty definition and fills it from column records, passing along a
 * fixed set of system database names. The register methods then route each constraint, index,
 * routine, view or trigger record to a parent registration call keyed by its catalog.
 */
package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Logger;

public class SqlserverSourceDefinition extends RdbmSourceDefinition {

  private static final Logger logger = Logger.getLogger(SqlserverSourceDefinition.class.getName());

  private static final String[] SYSTEM_DATABASES = new String[] {
      "master",
      "model",
      "msdb",
      "tempdb",
	  "ReportServer",
      "ReportServerTempDB"
  };
  /**
   * Membership is by exact, case-sensitive string match, so "Master" is not in the set.
   */
  public static final HashSet<String> SYSTEM_DATABASES_SET = new HashSet<String>(
      Arrays.asList(SYSTEM_DATABASES));

  public SqlserverSourceDefinition() {
    super(SourceType.SQLSERVER);
  }
  public static SqlserverSourceDefinition fromColumnInfos(Iterable<SqlserverTableInfo> columnInfos) {

	  SqlserverSourceDefinition ssd = new SqlserverSourceDefinition();
	  hydrateWithColumnInfos(columnInfos, ssd, SYSTEM_DATABASES_SET);
    return ssd;
  }
/**
 * A PRIMARY KEY row returns true as soon as registerPrimaryKey accepts it. Any other type, a null
 * type, or a key the parent rejects falls through and is stored as a generic CONSTRAINT under the
 * table catalog.
 */
public boolean registerConstraint(SqlserverConstraintInfo constraintInfo) {
	  if ( constraintInfo.getConstraintType() != null && constraintInfo.getConstraintType().equals("PRIMARY KEY")) {
		  if (registerPrimaryKey(constraintInfo.getTableCatalog(),constraintInfo.getTableName(), constraintInfo.getColumnName())) return true;
	  }
	  
	  return this.registerStructuredObjectType(constraintInfo,SourceStructureSqlserverType.CONSTRAINT,constraintInfo.getTableCatalog());
  }

	
/**
 * Hypothetical is tested first, so a hypothetical index is kept as a generic INDEX object even
 * when its primary-key flag is "1". Otherwise each row adds one column, either to the table's
 * primary key or to the named index.
 */
public boolean registerIndex(SqlserverIndexInfo indexInfo) {
	if (indexInfo.isHypothetical()) {
		return this.registerStructuredObjectType(indexInfo,SourceStructureSqlserverType.INDEX,indexInfo.getTableCatalog());
	}
	else {
		if (indexInfo.isPrimaryKey()) {
			return registerPrimaryKey(indexInfo.getTableCatalog(),indexInfo.getTablename(), indexInfo.getColumnname());
		}
		else {
			return registerIndexComponent(indexInfo.getTableCatalog(),indexInfo.getTablename(), indexInfo.getIndexname(), indexInfo.getColumnname());
		}
	}
}

public boolean registerRoutine(SqlserverRoutineInfo routineInfo) {
	// Routines are keyed by SPECIFIC_CATALOG, while views, triggers, constraints and indexes use
	// their table catalog.
	return this.registerStructuredObjectType(routineInfo,SourceStructureSqlserverType.ROUTINE,routineInfo.getSpecificCatalog());
}

public boolean registerView(SqlserverViewInfo viewInfo) {
	return this.registerStructuredObjectType(viewInfo,SourceStructureSqlserverType.VIEW,viewInfo.getTableCatalog());
}

public boolean registerTrigger(SqlserverTriggerInfo triggerInfo) {
	return this.registerStructuredObjectType(triggerInfo,SourceStructureSqlserverType.TRIGGER,triggerInfo.getTableCatalog());
}

}
