/*
 * Spanner target definition: databases come from SpannerDatabaseFactory, and the cloud commands
 * hold, for each database, a marker line naming it followed by one gcloud create command that
 * carries that database's table and index DDL in --ddl.
 */
package com.google.schemaconversion.target.spanner;

import com.google.schemaconversion.target.CloudCommands;
import com.google.schemaconversion.target.TargetType;
import com.google.schemaconversion.target.gcpsql.DDLVisitor;
import com.google.schemaconversion.target.gcpsql.Database;
import com.google.schemaconversion.target.gcpsql.GCPSQLTargetDefinition;

public class SpannerDefinition extends GCPSQLTargetDefinition {

  public SpannerDefinition() {
    super(TargetType.SPANNER);
  }

  @Override
  public Database createDatabase(String databaseName) {
    return SpannerDatabaseFactory.createDatabase(databaseName);
  }

  @Override
  public CloudCommands getCloudCommands() {
    // Commands are generated only while the list is empty; later calls return the same list and do
    // not reflect databases changed afterwards.
    if (cloudCommands.getCommands().size() == 0) {
      for (String db : databases.keySet()) {
        Database d = databases.get(db);
        this.cloudCommands.add(String.format("\n# database: %s", db));

        // A fresh visitor per database keeps each command's DDL limited to that database's own
        // tables.
        DDLVisitor ddlVisitor = DDLVisitor.forTargetType(targetType);
        ddlVisitor.visit(d);

        String cmd = String.format(
            "gcloud spanner databases create %s --instance=%s --ddl '%s' --project %s",
            db,
            d.getInstanceId(),
            ddlVisitor.getSql().replaceAll("'", "\\'"),
            getProjectID());

        this.cloudCommands.add(cmd);
      }
    }
    return cloudCommands;
  }
}
