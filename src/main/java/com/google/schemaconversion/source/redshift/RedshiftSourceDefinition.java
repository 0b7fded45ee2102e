/*
 * Builds the Redshift schema model. fromColumnInfos creates the definition and fills it from
 * column rows, passing the system schemas in SYSTEM_DATABASES_SET to be left out. The register
 * methods then attach functions, views and sort key columns to it by schema, each returning the
 * boolean result of the inherited RdbmSourceDefinition helper.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Logger;

/**
 * Redshift source definition -- consists of application of columns, indices, views, and functions
 */
public class RedshiftSourceDefinition extends RdbmSourceDefinition {

  private static final Logger logger = Logger.getLogger(RedshiftSourceDefinition.class.getName());

  private static final String[] SYSTEM_DATABASES = {"information_schema", "pg_catalog", "pg_toast"};

  /**
   * Set form of SYSTEM_DATABASES, handed to hydrateWithColumnInfos.
   */
  public static final HashSet<String> SYSTEM_DATABASES_SET = new HashSet<>(Arrays.asList(SYSTEM_DATABASES));

  public RedshiftSourceDefinition() {
    super(SourceType.REDSHIFT);
  }

  public static RedshiftSourceDefinition fromColumnInfos(Iterable<RedshiftColumnInfo> columnInfos) {
    RedshiftSourceDefinition sourceDefinition = new RedshiftSourceDefinition();
    hydrateWithColumnInfos(columnInfos, sourceDefinition, SYSTEM_DATABASES_SET);
    return sourceDefinition;
  }

  // REGISTRATION

  public boolean registerFunction(RedshiftFunctionInfo functionInfo) {
    return registerStructuredObjectType(
        functionInfo,
        SourceStructureRedshiftType.FUNCTION,
        functionInfo.getNspname()
    );
  }

  public boolean registerView(RedshiftViewInfo viewInfo) {
    return registerStructuredObjectType(
        viewInfo,
        SourceStructureRedshiftType.VIEW,
        viewInfo.getSchemaname()
    );
  }

  public boolean registerKey(RedshiftKeyInfo info) {
    // Rows lacking a schema or table are logged at finest and rejected with false, not passed on.
    if (info.getSchemaname() == null || info.getTablename() == null) {
        logger.finest("Could not register Key info for null table or database");
        return false;
    }
    // All sort key columns of a table go to the one index name sort_key_<table>, e.g.
    // sort_key_sales for table sales; the column itself is not checked for null.
    return registerIndexComponent(
        info.getSchemaname(),
        info.getTablename(),
        "sort_key_" + info.getTablename(),
        info.getColumn()
    );
  }
}
