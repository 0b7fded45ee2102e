/*
 * Builds, once per instance, the shell commands that create one target database on a Cloud SQL
 * PostgreSQL instance and load every source database into it through one SQL file. Each source
 * database goes to the visitor chosen for this target type, and its statements are appended to the
 * file with echo. The file is then staged in a bucket, imported as the configured user into the
 * target database, and the bucket is cleaned up.
 */
package com.google.schemaconversion.target.cloudpostgres;

import com.google.schemaconversion.target.CloudCommands;
import com.google.schemaconversion.target.TargetType;
import com.google.schemaconversion.target.gcpsql.CloudSqlDatabaseFactory;
import com.google.schemaconversion.target.gcpsql.DDLVisitor;
import com.google.schemaconversion.target.gcpsql.Database;
import com.google.schemaconversion.target.gcpsql.GCPSQLTargetDefinition;

public class CloudPostgresDefinition extends GCPSQLTargetDefinition {

  public CloudPostgresDefinition() {
    super(TargetType.CLOUDPOSTGRES);
  }

  @Override
  public Database createDatabase(String databaseName) {
    return CloudSqlDatabaseFactory.createDatabase(databaseName);
  }

  @Override
  public CloudCommands getCloudCommands() {
    // Commands are built only while the list is empty, so repeated calls return the cached list.
    if (cloudCommands.getCommands().size() == 0) {
      cloudCommands.add("\n# create target database");
      String targetDbName = (String) this.getConverterConfigurationProperties()
          .get("targetDatabaseName");
      String instanceServiceAccount =
          (String) this.getConverterConfigurationProperties().get("instanceServiceAccount");
      String instanceId = (String) this.getConverterConfigurationProperties().get("instanceId");
      String username = (String) this.getConverterConfigurationProperties().get("username");
      cloudCommands.add(
          String.format(
              "gcloud sql databases create %s --instance=%s --project %s",
              targetDbName, instanceId, getProjectID()));
      // Named after the target database, instance and project, for example "db_inst_proj.sql".
      String sqlFileName = String.format(
          "%s_%s_%s.sql", targetDbName, instanceId, getProjectID());
      cloudCommands.add("touch " + sqlFileName);

      for (String dbName : databases.keySet()) {
        Database d = databases.get(dbName);
        DDLVisitor ddlVisitor = DDLVisitor.forTargetType(targetType);
        ddlVisitor.visit(d);

        for (String statement : ddlVisitor.getSqlStatements()) {
          cloudCommands.add(
              String.format("echo %s >> %s", shellQuote(statement + ";"), sqlFileName));
        }
      }
      // Removing the ".sql" suffix gives the bucket "sct_import_db_inst_proj" for that example.
      String bucketName = "sct_import_" + sqlFileName.substring(0, sqlFileName.length() - 4);
      cloudCommands.addAll(
          getCloudSQLImportSetupCommands(bucketName, sqlFileName, instanceServiceAccount));
      cloudCommands.add(
          String.format(
              "gcloud sql import sql %s gs://%s/%s --user %s --database %s",
              instanceId, bucketName, sqlFileName, username, targetDbName));
      cloudCommands.addAll(getCloudSQLImportCleanupCommands(bucketName, sqlFileName));
    }
    return cloudCommands;
  }

  /**
   * Single-quotes the value and rewrites each ' as '\'' so the echoed statement reaches the file
   * unchanged.
   */
  private static String shellQuote(String value) {
    return "'" + value.replace("'", "'\\''") + "'";
  }
}
