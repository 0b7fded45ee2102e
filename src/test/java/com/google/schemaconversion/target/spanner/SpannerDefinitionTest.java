/*
 * Builds a Spanner database in one instance and project, holding one table with an index on its
 * nullable column. It checks that the whole schema becomes a single gcloud create command, that
 * the console URL is formed once setUrl runs, and that the text report names the target and counts
 * the tables.
 */
package com.google.schemaconversion.target.spanner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;
import com.google.schemaconversion.target.gcpsql.Database;
import com.google.schemaconversion.target.gcpsql.Index;
import com.google.schemaconversion.target.gcpsql.Table;

import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * A Spanner target as its caller builds it.
 */
class SpannerDefinitionTest {

  @Test
  void commandsCarryTheDatabasesDdl() {
    SpannerDefinition target = new SpannerDefinition();
    target.setProjectID("project");
    Database database = target.getOrCreateDatabase("shop");
    database.setInstanceId("inst");
    database.setProjectId("project");
    Table table = new Table("orders");
    table.setSourceObject(new com.google.schemaconversion.source.schema.Table("Orders", "shop"));
    // Going by the expected DDL, id becomes NOT NULL and the primary key, while note stays
    // nullable.
    table.addColumn(SpannerColumnFactory.createColumn("id", "INT64", false, true));
    table.addColumn(SpannerColumnFactory.createColumn("note", "STRING", true, false));
    // The length set here is 5000000, yet the expected DDL shows STRING(2621440), so longer
    // lengths are written capped at that value.
    table.getColumns().get("note").setLength(5_000_000);
    Index index = new Index("orders_note", "orders");
    // The index refers to the table's own note column, keyed by its name.
    index.getColumns().put("note", table.getColumns().get("note"));
    table.addIndex(index);
    database.addTable(table);

    // The CREATE TABLE and CREATE INDEX statements are joined with "; " inside one quoted --ddl
    // argument, with the table first.
    assertEquals(List.of("\n# database: shop", "gcloud spanner databases create shop --instance=inst"
        + " --ddl 'CREATE TABLE orders (id INT64 NOT NULL, note STRING(2621440)) PRIMARY KEY (id);"
        + " CREATE INDEX orders_note ON orders (note)' --project project"),
        target.getCloudCommands().getCommands());
    // getUrl is read only after setUrl, which builds the link from instance, database and project.
    database.setUrl();
    assertEquals("https://console.cloud.google.com/spanner/instances/inst/databases/shop"
        + "?project=project", database.getUrl());
    Properties report = new Properties();
    report.put("projectId", "project");
    report.put("applySchema", false);
    String text = target.generateTextReport(report, new MysqlSourceDefinition());
    assertTrue(text.contains("Conversion to: Spanner\n"), text);
    assertTrue(text.contains("1 tables converted\n"), text);
    target.print();
  }
}
