/*
 * Builds a BigQuery target with one dataset holding a two-column table and marks both as applied.
 * It then checks four outputs built from that one model: the bq shell commands, the pipe-separated
 * schema listing, the dataset and table counts, and parts of the text report. In the expected
 * commands, a comment line comes before each object. The dataset is created before its table, and
 * the column JSON is echoed to a file that the table command then reads.
 */
package com.google.schemaconversion.target.bigquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;

import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * A BigQuery target as its caller builds it.
 */
class BigQueryDefinitionTest {

  @Test
  void commandsSchemaCountsAndReport() {
    BigQueryDefinition target = new BigQueryDefinition();
    target.setProjectID("project");
    Dataset sales = target.addDataset(new Dataset("sales", "EU"));
    Table orders = new Table("orders");
    orders.setSourceObject(new com.google.schemaconversion.source.schema.Table("Orders", "sales"));
    orders.addColumn(new Column("id", "INT64", ColumnMode.REQUIRED));
    orders.addColumn(new Column("note", "STRING", ColumnMode.NULLABLE));
    sales.addTable(orders);
    // Both applied flags are set before the report is generated; the report is expected to say the
    // dataset was created.
    sales.setApplied(true);
    orders.setApplied(true);

    // The schema file name joins dataset and table with a hyphen, so sales and orders give
    // sales-orders-schema.json. Each column's JSON keys come in the order name, mode, type.
    assertEquals(List.of("\n# dataset: sales", "bq mk --location EU --dataset project:sales",
        "\n# table: sales.orders",
        "echo '[{\"name\":\"id\",\"mode\":\"REQUIRED\",\"type\":\"INT64\"},"
            + "{\"name\":\"note\",\"mode\":\"NULLABLE\",\"type\":\"STRING\"}]'"
            + " > sales-orders-schema.json",
        "bq mk --table project:sales.orders sales-orders-schema.json"),
        target.getCloudCommands().getCommands());
    // A header row comes first, then one row per column with the dataset name in the DatabaseName
    // place.
    assertEquals(List.of("DatabaseName|TableName|ColumnName|ColumnType",
        "sales|orders|id|INT64", "sales|orders|note|STRING"), target.serializeAsDTSSchema());
    assertEquals(1, target.getTableCount());
    assertEquals(1, target.getDatasetCount());

    Properties report = new Properties();
    report.put("sourceName", "MySQL");
    report.put("connectionString", "jdbc:mysql://source/");
    report.put("projectId", "project");
    // The flag goes in as a Boolean through put, not as a string.
    report.put("applySchema", true);
    String text = target.generateTextReport(report, new MysqlSourceDefinition());
    assertTrue(text.contains("     jdbc:mysql://source/\nConversion to: BigQuery\n"), text);
    assertTrue(text.contains("Successfully created dataset 'sales'\n"
        + "https://bigquery.cloud.google.com/dataset/project:sales\n"), text);
    target.print();
  }
}
