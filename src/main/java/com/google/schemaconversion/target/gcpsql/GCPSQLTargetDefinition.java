/*
 * Holds converted target databases keyed by name and renders them as console output or as a text
 * report. Subclasses decide how a missing database is created, while table and database counts
 * come from a stats service that reads the same map. Static helpers build the gsutil command lists
 * that stage a DDL file in a bucket for a SQL instance to import, and that remove it afterwards.
 */
package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.target.CloudCommands;
import com.google.schemaconversion.target.TableNamespaceStatsService;
import com.google.schemaconversion.target.TargetDefinition;
import com.google.schemaconversion.target.TargetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

/**
 * Represents a GCP SQL target definition. This is a triple-level (project -> database -> table) structure.
 */

public abstract class GCPSQLTargetDefinition extends TargetDefinition {
    /**
     * A name keeps the first database stored under it; neither add method replaces an existing
     * entry.
     */
    protected final HashMap<String, Database> databases;
    protected CloudCommands cloudCommands = new CloudCommands();
    private Integer tableCount;
    private Integer databaseCount;

    private Supplier<DDLVisitor> ddlVisitorSupplier;
    private TableNamespaceStatsService statsService;

    public GCPSQLTargetDefinition(TargetType targetType) {
        setTargetType(targetType);
        databases = new HashMap<>();
        // The service gets a method reference rather than a copy, so it counts databases added
        // after construction.
        statsService = new TableNamespaceStatsService<>(this::getDatabases);
    }

    public HashMap<String, Database> getDatabases() {
        return databases;
    }

    /**
     * Generate the set of commands to establish the bucket and permissions to permit the CloudSQL service account to write the DDL file.
     *
     * @param bucketName             Name of GCP holding bucket.
     * @param sqlFileName            Name of file to write DDL to. This will be copied by gsutils.
     * @param instanceServiceAccount Service account identifier of the SQL instance performing import.
     */
    public static List<String> getCloudSQLImportSetupCommands(
            String bucketName,
            String sqlFileName,
            String instanceServiceAccount
    ) {
        // Order matters: the bucket must exist before its ACL can change or a file be copied in,
        // and the object read grant needs the uploaded file.
        List<String> commands = new ArrayList<>();
        commands.add("gsutil mb gs://" + bucketName); // Ensure bucket exists.
        commands.add(String.format("gsutil acl ch -u %s:W gs://%s", instanceServiceAccount, bucketName)); // For ddl script upload.
        commands.add(String.format("gsutil cp %s gs://%s", sqlFileName, bucketName)); // The actual ddl script.
        commands.add(String.format("gsutil acl ch -u %s:R gs://%s/%s", instanceServiceAccount, bucketName, sqlFileName)); // Read for ddl script.

        return commands;
    }

    /**
     * Generate the set of commands necessary to clean up a CloudSQL import.
     */
    public static List<String> getCloudSQLImportCleanupCommands(
            String bucketName,
            String sqlFileName
    ) {

        List<String> commands = new ArrayList<>();
        // The object goes first because gsutil rb removes only an empty bucket.
        commands.add(String.format("gsutil rm gs://%s/%s", bucketName, sqlFileName)); // Remove the DDL
        commands.add("gsutil rb gs://" + bucketName); // Remove the bucket.

        return commands;
    }

    @Override
    public void print() {
        System.out.println("********* "+
                this.targetType.getDisplayName()+
                " target definition ************");

        // HashMap iteration order is unspecified, so databases and tables may print in any order.
        for (String dName : databases.keySet()) {
            Database d = databases.get(dName);
            System.out.println("  Database: " + dName);
            for (String tName : d.getTables().keySet()) {
                System.out.println("    Table: " + tName);
                Table t = d.getTables().get(tName);

                for (Column c : t.getColumns().values()) {
                    System.out.println("        " + c.getName() + " type: " + c.getType() + " default:  nullable: " + c.getNullable());
                }
            }
            System.out.println("Nonconvertible objects: " + d.getNonConvertibleObjectsCount());
    }
        System.out.println();
    }

    /**
     * Returns the database now stored under the name: the argument when the name was free,
     * otherwise the existing entry, in which case the argument and its tables are not merged in.
     */
    public Database addDatabase(Database database) {
        if (!databases.containsKey(database.getName())) {
            databases.put(database.getName(),
                    database);
        } else {
            return databases.get(database.getName());
        }
        return database;
    }

    /**
     * createDatabase is called only for a missing name, so repeated calls return the same instance
     * with whatever tables it has gathered.
     */
    public Database getOrCreateDatabase(String databaseName) {
        if (!databases.containsKey(databaseName)) {
            databases.put(databaseName, createDatabase(databaseName));
        }
        return databases.get(databaseName);
    }

    /**
     * Subclasses build a database fit for their target, for example with its own console URL
     * provider.
     */
    public abstract Database createDatabase(String name);

    /**
     * Counts are read from and written to the stats service.
     */
    public int getTableCount() {
        return statsService.getTableCount();
    }

    public int getDatabaseCount() {
        return statsService.getNamespaceCount();
    }

    public void setTableCount(int tableCount) {
        statsService.setTableCount(tableCount);
    }

    public void setDatabaseCount(int databaseCount) {
        statsService.setNamespaceCount(databaseCount);
    }

    @Override
    public String generateTextReport(Properties reportProps, RdbmSourceDefinition sourceDefinition) {
        // The report counts as made while applying a saved conversion when the source holds no
        // objects but the target does: source 0 and target 5 gives true, while source 0 and target
        // 0 gives false and prints the source stats.
        Boolean isApplyReport = (sourceDefinition.countObjects() == 0 && statsService.countObjects() > 0);
        String tr = "";

        tr = tr + "----------------------------------------------------\n";
        // Properties are looked up by key and appended as objects, so a missing key prints as
        // null.
        tr = tr + "Conversion from: " + reportProps.get("sourceName") +"\n";
        tr = tr + "     ";
        tr = tr + reportProps.get("connectionString") + "\n";

        tr = tr + "Conversion to: ";
        tr = tr + targetType.getDisplayName();
        tr = tr + "\n";
        tr = tr + "     In GCP project: ";
        tr = tr + reportProps.get("projectId")+"\n\n";

        if (isApplyReport) {
            tr = tr+"Report generated during application of saved conversion. Source object stats omitted.\n";
        }
        else {
            // Print summary of all of the objects found
            tr = tr + "Total convertible objects found in source: " + sourceDefinition.countObjects() + "\n";
            tr = tr + "Total objects selected for conversion: " + sourceDefinition.countObjects(true) + "\n";
            tr = tr + "Total objects where conversion is unnecessary or unsupported: " + sourceDefinition.countNonConvertibleObjects() + "\n";
            tr = tr + "Total objects found but not selected for conversion: ";
            tr = tr +sourceDefinition.countObjects(false) +"\n";
        }

        // Print summary of converted objects
        tr = tr + this.getDatabaseCount() + " Database converted\n";
        // applySchema must be stored as a Boolean: a missing value fails on unboxing with
        // NullPointerException and a String value fails the cast.
        if ((Boolean) reportProps.get("applySchema")) {
            for (Database db:this.getDatabases().values()) {
                if (db.getApplied()) {
                    tr = tr + "Successfully created database '"+db.getName()+"'\n";
                    tr = tr + db.getUrl()+"\n";
                }
                else {
                    tr = tr + "Failed to create database '"+db.getName()+"'\n";
                    tr = tr + "     "+db.getApplyInfo()+"\n";

                }
            }
            tr = tr +"\n";
        }

        // Source lineage and per-table results are written for every database, whether or not the
        // schema was applied.
        HashMap<String, Database> databaseMap = this.getDatabases();
        for (String databaseName:databaseMap.keySet()) {
            Database database = databaseMap.get(databaseName);
            // The converter sets a source object only when each source database gets its own
            // target database, so null here means several source databases were merged into this
            // one.
            if (database.getSourceObject()!=null) {
                // Database has been converted from a single database in source
                tr = tr + "     Database '" +
                        databaseName + "' converted from database '" +
                        database.getSourceObject().getName() + "'\n";
            }
            else {
                // Database has been converted from multiple databases in source
                tr= tr + "     Database '" +databaseName+"' converted from multiple databases:\n";
                // Every selected source database is listed, since in merged mode all of them feed
                // the single target database.
                for (Map.Entry<String, com.google.schemaconversion.source.schema.Database> entry : sourceDefinition.getDatabases().entrySet()) {
                    if (entry.getValue().isConvert()) {
                        tr = tr + "          Source database '" + entry.getKey() + "'\n";
                    }
                }
            }

            tr = tr + "----------------------------------------------------\n";
            tr = tr + "Database contents:\n";
            tr = tr + database.countTables() + " tables converted\n";
            tr = tr + database.countTables(true) + " table conversions successfully applied.\n";
            for (Table table : database.getTables().values()) {
                tr = tr  + "     Table '" + table.getName();
                // Each table needs a source object, which convertTables always sets; a table added
                // without one throws NullPointerException here.
                tr = tr + "' converted from source table '" + table.getSourceObject().getName() + "'\n";
                if ((Boolean) reportProps.get("applySchema") && database.countTables(false) > 0) {
                    if (table.getApplied()) {
                        tr = tr + "Created succesfully.\n";
                    } else {
                        tr = tr + "Creation failed: " + table.getApplyInfo() + "\n";
                    }
                }
            }
            tr = tr + "\n\n";
            tr = tr + "----------------------------------------------------\n";
        }
        return tr;
    }

}
