/*
 * Builds, once per instance, the shell commands that create each MySQL database on a Cloud SQL
 * instance and load its schema through one SQL file. Each database gets a USE line and then the
 * DDL statements from the visitor chosen for this target type, all appended to the file with echo.
 * The file is then staged in a bucket, imported with gcloud sql import, and the bucket is removed
 * by the inherited setup and cleanup helpers.
 */
package com.google.schemaconversion.target.cloudmysql;

import com.google.schemaconversion.target.CloudCommands;
import com.google.schemaconversion.target.TargetType;
import com.google.schemaconversion.target.gcpsql.CloudSqlDatabaseFactory;
import com.google.schemaconversion.target.gcpsql.DDLVisitor;
import com.google.schemaconversion.target.gcpsql.Database;
import com.google.schemaconversion.target.gcpsql.GCPSQLTargetDefinition;

public class CloudMysqlDefinition extends GCPSQLTargetDefinition {
  public CloudMysqlDefinition() {
    super(TargetType.CLOUDMYSQL);
  }

  @Override
  public Database createDatabase(String databaseName) {
    return CloudSqlDatabaseFactory.createDatabase(databaseName);
  }

  @Override
  public CloudCommands getCloudCommands() {
    // Commands are built only while the list is empty, so later calls return the same list and add
    // no duplicates.
    if (cloudCommands.getCommands().size() == 0) {
      String instanceId = (String) getConverterConfigurationProperties().get("instanceId");
      String instanceServiceAccount =
          (String) getConverterConfigurationProperties().get("instanceServiceAccount");
      String sqlFileName = String.format("%s_%s_%s.sql", "mysql", instanceId, getProjectID());
      cloudCommands.add("touch " + sqlFileName);

      for (String dbName : databases.keySet()) {
        // Line breaks in the name become spaces so the name stays on this single comment line.
        cloudCommands.add("\n# create database " + dbName.replaceAll("[\\r\\n]", " "));
        cloudCommands.add(
            String.format(
                "gcloud sql databases create %s --instance=%s --project %s",
                shellQuote(dbName), instanceId, getProjectID()));
        cloudCommands.add(
            String.format("echo %s >> %s", shellQuote("USE " + dbName + ";"), sqlFileName));

        Database d = databases.get(dbName);
        DDLVisitor ddlVisitor = DDLVisitor.forTargetType(targetType);
        ddlVisitor.visit(d);

        for (String statement : ddlVisitor.getSqlStatements()) {
          cloudCommands.add(
              String.format("echo %s >> %s", shellQuote(statement + ";"), sqlFileName));
        }
      }
      // Drops the four-character ".sql" suffix, so "mysql_inst_proj.sql" gives the bucket
      // "sct_import_mysql_inst_proj".
      String bucketName = "sct_import_" + sqlFileName.substring(0, sqlFileName.length() - 4);
      cloudCommands.addAll(
          getCloudSQLImportSetupCommands(bucketName, sqlFileName, instanceServiceAccount));
      cloudCommands.add(
          String.format(
              "gcloud sql import sql %s gs://%s/%s", instanceId, bucketName, sqlFileName));
      cloudCommands.addAll(getCloudSQLImportCleanupCommands(bucketName, sqlFileName));
    }
    return cloudCommands;
  }

  /**
   * Wraps the value in single quotes and turns each ' into '\'' so the shell closes the quote,
   * adds a literal quote and reopens it; O'Brien becomes 'O'\''Brien'.
   */
  private static String shellQuote(String value) {
    return "'" + value.replace("'", "'\\''") + "'";
  }
}
