/*
 * Holds the converted BigQuery datasets, keyed by dataset name, each with its tables and columns,
 * and renders them four ways: a console dump, a list of bq shell commands, pipe-delimited schema
 * rows and a text conversion report. Datasets enter only through addDataset, and every renderer
 * walks the same map. Table and dataset counts come from TableNamespaceStatsService, which is
 * handed a reference to getDatasets at construction. The command list is built once, on the first
 * getCloudCommands call that finds it empty, so datasets should all be added before that call.
 */
package com.google.schemaconversion.target.bigquery;

import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.target.CloudCommands;
import com.google.schemaconversion.target.TableNamespaceStatsService;
import com.google.schemaconversion.target.TargetDefinition;
import com.google.schemaconversion.target.TargetType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class BigQueryDefinition extends TargetDefinition {

    private final HashMap<String, Dataset> datasets;
    private CloudCommands cloudCommands = new CloudCommands();
    private Integer tableCount;
    private Integer datasetCount;

    private TableNamespaceStatsService statsService;

    public BigQueryDefinition() {
        this.setTargetType(TargetType.BIGQUERY);
        datasets = new HashMap<>();
        // Passes a method reference, so the stats service reaches the same map that addDataset
        // later fills, not a snapshot taken while it is still empty.
        statsService = new TableNamespaceStatsService<>(this::getDatasets);
    }

    public HashMap<String, Dataset> getDatasets() {
        return datasets;
    }

    /**
     * Print to stdout
     */
    @Override
    public void print() {
        System.out.println("********* BigQuery target definition ************");
        // Iterates a HashMap, so datasets print in no particular order.
        for (String dsName : datasets.keySet()) {
            Dataset d = datasets.get(dsName);
            System.out.println("  Dataset: " + dsName);
            for (String tName : d.getTables().keySet()) {
                System.out.println("    Table: " + tName);
                Table t = d.getTables().get(tName);
                for (Column c : t.getColumns().values()) {
                    System.out.println("        " + c.getName()
                            + " type: " + c.getType()
                            + " default: "
                            + " mode: " + c.getMode());
                }
            }
        }
        System.out.println();
    }

    /**
     * The first dataset registered under a name wins: a second dataset with the same name is
     * discarded and the stored one is returned. Callers should keep working with the returned
     * instance, or their later changes go to an object the definition never sees.
     */
    public Dataset addDataset(Dataset dataset) {
        if (datasets.containsKey(dataset.getName())) {
            return datasets.get(dataset.getName());
        }
        datasets.put(dataset.getName(), dataset);
        return dataset;
    }

    /**
     * A null projectID gives the bare dataset name; otherwise project and dataset are joined with
     * a colon, e.g. project "p" and dataset "sales" give "p:sales".
     */
    public String getQualifiedName(String datasetName) {
        String qualifiedDatasetName;
        if (this.projectID == null) {
            qualifiedDatasetName = datasetName;
        } else {
            qualifiedDatasetName = String.join(":", this.projectID, datasetName);
        }
        return qualifiedDatasetName;
    }

    public String getQualifiedName(String datasetName, String tableName) {
        // Appends the table with a dot, e.g. "p:sales.orders", or "sales.orders" when no project
        // is set.
        return String.join(".", getQualifiedName(datasetName), tableName);
    }

    @Override
    public CloudCommands getCloudCommands() {
        // An empty list means the commands have not been built yet. Once built, the list is
        // returned as is, so datasets or tables added afterwards never appear in it. With no
        // datasets the list stays empty and this check runs again on every call.
        if (cloudCommands.getCommands().size() == 0) {
            // not set yet, so set it
            for (String dsName : datasets.keySet()) {
                Dataset d = datasets.get(dsName);
                cloudCommands.add(String.format("\n# dataset: %s", dsName));
                // Each dataset gets one create command with its location. Then, for each of its
                // tables, the JSON schema is written to a file named dataset-table-schema.json,
                // and that file is passed to the table create command.
                cloudCommands.add(String.format("bq mk --location %s --dataset %s",
                        d.getLocation(), getQualifiedName(dsName)));
                for (String tName : d.getTables().keySet()) {
                    Table t = d.getTables().get(tName);
                    cloudCommands.add(String.format("\n# table: %s.%s", dsName, tName));
                    cloudCommands.add(String.format("echo '%s' > %s-%s-schema.json",
                            t.getJsonSchema(), dsName, tName));
                    cloudCommands.add(String.format("bq mk --table %s %s-%s-schema.json",
                            getQualifiedName(dsName, tName), dsName, tName));
                }
            }
        }
        return cloudCommands;
    }

    public List<String> serializeAsDTSSchema() {
        List<String> serialized = new ArrayList<>();
        // Header row first, then one row per column in the form dataset|table|column|type.
        serialized.add("DatabaseName|TableName|ColumnName|ColumnType");
        for (String dsName : datasets.keySet()) {
            Dataset d = datasets.get(dsName);
            for (String tName : d.getTables().keySet()) {
                Table t = d.getTables().get(tName);
                for (Column c : t.getColumns().values()) {
                    serialized.add(String.join("|",
                            dsName, tName, c.getName(), c.getType()));
                }
            }
        }
        return serialized;
    }

    /**
     * Gets the number of tables in this definition
     *
     * @return the number of tables in this definition
     */
    public int getTableCount() {
        return statsService.getTableCount();
    }

    /**
     * Gets the number of datasets in this definition
     *
     * @return the number of datasets in this definition
     */
    public int getDatasetCount() {
        return statsService.getNamespaceCount();
    }

    /**
     * Set the number of tables in this definition independently of actual data contained.
     * Bypasses automatic table counting, may lead to miscounts.
     *
     * @param tableCount
     */
    public void setTableCount(int tableCount) {
        statsService.setTableCount(tableCount);
    }

    /**
     * Hands the value to the stats service, which getDatasetCount reads.
     */
    public void setDatasetCount(int datasetCount) {
        statsService.setNamespaceCount(datasetCount);
    }

    @Override
    public String generateTextReport(Properties reportProps, RdbmSourceDefinition sourceDefinition) {
        // if there are no source objects in the report, it's probably being generated in the applySavedConversion step.
        Boolean isApplyReport = (sourceDefinition.countObjects() == 0) && (statsService.countObjects() > 0);
        String tr = "";
        tr += "----------------------------------------------------\n";
        tr += "Conversion from: " + reportProps.get("sourceName") + "\n";
        tr += "     ";
        tr += reportProps.get("connectionString") + "\n";
        tr += "Conversion to: BigQuery\n";
        tr += "     In GCP project: ";
        tr += reportProps.get("projectId") + "\n\n";

        // Calculated stats, be careful to distinguish target object calculations from source.
        if (isApplyReport) {
            tr += "Report generated during application of saved conversion. Source object stats omitted.\n";
        } else {
            tr += "Total convertible objects found in source: " + sourceDefinition.countObjects() + "\n";
            tr += "Total objects selected for conversion: " + sourceDefinition.countObjects(true) + "\n";
            tr += "Total objects where conversion is unnecessary or unsupported: " + sourceDefinition.countNonConvertibleObjects() + "\n";
            tr += "Total objects found but not selected for conversion: ";
            tr += sourceDefinition.countObjects(false) + "\n";
        }
        tr += getDatasetCount() + " Datasets converted\n";
        // The applySchema property must be present and hold a Boolean, since the cast result is
        // unboxed.
        if ((Boolean) reportProps.get("applySchema")) {
            for (Dataset ds : getDatasets().values()) {
                // Applied status and apply info are read as they stand, so they must have been set
                // on each dataset before the report is generated.
                if (ds.getApplied()) {
                    tr += "Successfully created dataset '" + ds.getName() + "'\n";
                    tr += String.format("https://bigquery.cloud.google.com/dataset/%s:%s\n", reportProps.get("projectId"), ds.getName());
                } else {
                    tr += "Failed to create dataset '" + ds.getName() + "'\n";
                    tr += "     " + ds.getApplyInfo() + "\n";
                }
            }
            tr += "\n";
        }
        HashMap<String, Dataset> datasetMap = getDatasets();
        for (String datasetName : datasetMap.keySet()) {
            Dataset dataset = datasetMap.get(datasetName);
            // A dataset with no source object is reported as merged from several databases. The
            // list then names every source database marked for conversion, not only those that fed
            // this dataset.
            if (dataset.getSourceObject() != null) {
                tr += "     Dataset '" + datasetName + "' converted from database '" + dataset.getSourceObject().getName() + "'\n";
            } else {
                tr += "     Dataset '" + datasetName + "' converted from multiple databases:\n";
                for (Map.Entry<String, Database> entry : sourceDefinition.getDatabases().entrySet()) {
                    if (entry.getValue().isConvert()) {//source database
                        tr += "          Source database '" + entry.getKey() + "'\n";
                    }
                }
            }
            tr += "----------------------------------------------------\n";
            tr += "Dataset contents:\n";
            tr += dataset.countTables() + " tables converted\n";
            tr += dataset.countTables(true) + " table conversions successfully applied.\n";
            for (Table table : dataset.getTables().values()) {
                tr += "     Table '" + table.getName();
                // Unlike datasets, each table must have a source object here, or building this
                // line fails.
                tr += "' converted from source table '" + table.getSourceObject().getName() + "'\n";
                // Per-table success or failure lines are added only when schema application was
                // requested and countTables(false) for the dataset is nonzero.
                if ((Boolean) reportProps.get("applySchema") && dataset.countTables(false) > 0) {
                    if (table.getApplied()) {
                        tr += "Created succesfully.\n";
                    } else {
                        tr += "Creation failed: " + table.getApplyInfo() + "\n";
                    }
                }
            }
            tr += "\n\n----------------------------------------------------\n";
        }
        return tr;
    }
}
