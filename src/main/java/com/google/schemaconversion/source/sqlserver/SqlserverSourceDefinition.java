package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Logger;

public class SqlserverSourceDefinition extends RdbmSourceDefinition {

  private static final Logger logger = Logger.getLogger(SqlserverSourceDefinition.class.getName());

  /**
   * Database names are matched through a HashSet of Strings, so lookups are exact and
   * case-sensitive.
   */
  private static final String[] SYSTEM_DATABASES = new String[] {
      "master",
      "model",
      "msdb",
      "tempdb",
	  "ReportServer",
      "ReportServerTempDB"
  };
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
 * Only an exact "PRIMARY KEY" type is tried as a primary key. If that registration returns false,
 * the constraint is still recorded as a CONSTRAINT object.
 */
public boolean registerConstraint(SqlserverConstraintInfo constraintInfo) {
	  Boolean primaryKeySuccess = false;
	  if ( constraintInfo.getConstraintType() != null && constraintInfo.getConstraintType().equals("PRIMARY KEY")) {
		  primaryKeySuccess =  registerPrimaryKey(constraintInfo.getTableCatalog(),constraintInfo.getTableName(), constraintInfo.getColumnName());
		  if (primaryKeySuccess) return primaryKeySuccess;
	  }
	  
	  return this.registerStructuredObjectType(constraintInfo,SourceStructureSqlserverType.CONSTRAINT,constraintInfo.getTableCatalog());
  }

	
/**
 * Hypothetical rows become INDEX objects even when flagged as a primary key. Other primary-key
 * rows get no fallback if registerPrimaryKey fails, and the remaining rows are added one column at
 * a time.
 */
public boolean registerIndex(SqlserverIndexInfo constraintInfo) {
	if (constraintInfo.isHypothetical()) {
		return this.registerStructuredObjectType(constraintInfo,SourceStructureSqlserverType.INDEX,constraintInfo.getTableCatalog());
	}
	else {
		if (constraintInfo.isPrimaryKey()) {
			return registerPrimaryKey(constraintInfo.getTableCatalog(),constraintInfo.getTablename(), constraintInfo.getColumnname());
		}
		else {
			return registerIndexComponent(constraintInfo.getTableCatalog(),constraintInfo.getTablename(), constraintInfo.getIndexname(), constraintInfo.getColumnname());
		}
	}
}

public boolean registerRoutine(SqlserverRoutineInfo constraintInfo) {
	// Routines are keyed by SpecificCatalog rather than a table catalog.
	return this.registerStructuredObjectType(constraintInfo,SourceStructureSqlserverType.ROUTINE,constraintInfo.getSpecificCatalog());
}

public boolean registerView(SqlserverViewInfo constraintInfo) {
	return this.registerStructuredObjectType(constraintInfo,SourceStructureSqlserverType.VIEW,constraintInfo.getTableCatalog());
}

public boolean registerTrigger(SqlserverTriggerInfo constraintInfo) {
	return this.registerStructuredObjectType(constraintInfo,SourceStructureSqlserverType.TRIGGER,constraintInfo.getTableCatalog());
}

}
