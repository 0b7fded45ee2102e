/*
 * Builds a MySQL source from synthetic catalog rows, runs MysqlCloudPostgresConverter on it and
 * checks the resulting Cloud SQL PostgreSQL definition and its text report. twoDatabases supplies
 * a fresh source to each test, properties supplies converter settings and report supplies report
 * settings. The tests cover per-database conversion with name cleanup and type warnings, merged
 * mode through singleDatabaseName and its createDatabasePerDatabase override, and how the report
 * counts selected, unselected and unsupported objects and shows apply results.
 */
package com.google.schemaconversion.converter.cloudpostgres;

import static com.google.schemaconversion.source.rdbms.RdbmSourceDefinitionTest.column;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.converter.ConversionWarning;
import com.google.schemaconversion.source.mysql.MysqlSourceDefinition;
import com.google.schemaconversion.source.mysql.MysqlTriggerInfo;
import com.google.schemaconversion.target.cloudpostgres.CloudPostgresDefinition;
import com.google.schemaconversion.target.gcpsql.Database;
import com.google.schemaconversion.target.gcpsql.Table;

import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.junit.jupiter.api.Test;

/**
 * The rules the MySQL to Cloud SQL PostgreSQL job rests on, on a source built from catalog rows.
 */
class CloudPostgresConversionRulesTest {

  /**
   * Two databases whose names differ in case, each holding a table named "people" in some case, so
   * merged mode must prefix table names to keep them apart; the "Select" column of type geometry
   * gives the hr table a renamed column and the two warnings the first test expects.
   */
  private static MysqlSourceDefinition twoDatabases() {
    MysqlSourceDefinition source = MysqlSourceDefinition.fromColumnInfos(List.of(
        column("Sales", "People", "id", "int", ""),
        column("Sales", "People", "rating", "double", ""),
        column("hr", "people", "id", "int", ""),
        column("hr", "people", "Select", "geometry", "")));
    // The trigger is the only non-table object, so it is the single non-convertible object that
    // the report counts as unsupported.
    source.registerTrigger(MysqlTriggerInfo.fromRow(Map.of("schema_name", "hr",
        "trigger_name", "people_audit")));
    return source;
  }

  /**
   * Always sets instanceId to "inst", then reads the arguments as key/value pairs, so callers must
   * pass an even count: properties("a", "b") sets a=b, while a lone "a" would make extra[i + 1]
   * throw ArrayIndexOutOfBoundsException.
   */
  private static Properties properties(String... extra) {
    Properties properties = new Properties();
    properties.setProperty("instanceId", "inst");
    for (int i = 0; i < extra.length; i += 2) {
      properties.setProperty(extra[i], extra[i + 1]);
    }
    return properties;
  }

  /**
   * Uses put rather than setProperty because applySchema is stored as a Boolean, which setProperty
   * cannot take.
   */
  private static Properties report(boolean applySchema) {
    Properties report = new Properties();
    report.put("sourceName", "MySQL");
    report.put("connectionString", "jdbc:mysql://source/");
    report.put("projectId", "project");
    report.put("applySchema", applySchema);
    return report;
  }

  @Test
  void eachDatabaseConvertsAloneWithCleanNamesAndTypeWarnings() {
    CloudPostgresDefinition target =
        new MysqlCloudPostgresConverter().convert(twoDatabases(), properties());

    // Database names come out lowercased: "Sales" becomes "sales".
    assertEquals(Set.of("sales", "hr"), target.getDatabases().keySet());
    Table people = target.getDatabases().get("sales").getTables().get("people");
    assertEquals("DOUBLE PRECISION", people.getColumns().get("rating").getType());
    Table hrPeople = target.getDatabases().get("hr").getTables().get("people");
    // "Select" clashes with a reserved word, so it gets the "c_" column prefix and is lowercased.
    assertEquals(Set.of("id", "c_select"), hrPeople.getColumns().keySet());
    assertEquals(1, target.getDatabases().get("hr").getNonConvertibleObjectsCount());
    // A table without warnings returns null rather than an empty list.
    assertNull(people.getConversionWarnings());
    // Compared as sets, so the order of the warnings is not asserted.
    assertEquals(Set.of(ConversionWarning.LOSS_OF_PRECISION.getWarningText(),
        ConversionWarning.TRANSFORMATION_NEEDED.getWarningText()),
        Set.copyOf(hrPeople.getConversionWarnings()));
  }

  @Test
  void mergedModeJoinsDatabaseAndTableNames() {
    MysqlSourceDefinition source = twoDatabases();
    CloudPostgresDefinition target = new MysqlCloudPostgresConverter().convert(source,
        properties("singleDatabaseName", "All Data"));

    // "All Data" is lowercased and its space turned into an underscore.
    assertEquals(Set.of("all_data"), target.getDatabases().keySet());
    Database merged = target.getDatabases().get("all_data");
    // Merged tables are named database_table, so Sales.People and hr.people stay distinct as
    // "sales_people" and "hr_people".
    assertEquals(Set.of("sales_people", "hr_people"), merged.getTables().keySet());
    String text = target.generateTextReport(report(false), source);
    // The source databases are listed in source order, each indented by ten spaces.
    assertTrue(text.contains("Database 'all_data' converted from multiple databases:\n"
        + "          Source database 'Sales'\n          Source database 'hr'\n"), text);

    // createDatabasePerDatabase set to "true" wins over singleDatabaseName and restores one target
    // database per source database.
    CloudPostgresDefinition perDatabase = new MysqlCloudPostgresConverter().convert(source,
        properties("singleDatabaseName", "All Data", "createDatabasePerDatabase", "true"));
    assertEquals(Set.of("sales", "hr"), perDatabase.getDatabases().keySet());
  }

  @Test
  void reportCountsSelectedObjectsAndApplyStatus() {
    MysqlSourceDefinition source = twoDatabases();
    // Deselecting a single table still converts its database, which the "2 Database converted"
    // line below confirms.
    source.getDatabases().get("hr").getTables().get("people").setConvert(false);
    CloudPostgresDefinition target =
        new MysqlCloudPostgresConverter().convert(source, properties());
    Database sales = target.getDatabases().get("sales");
    sales.setApplied(true);
    // The project ID is set before setUrl, and the expected link carries both the instance ID
    // "inst" and the project.
    sales.setProjectId("project");
    sales.setUrl();
    Table hrPeople = target.getDatabases().get("hr").getTables().get("people");
    // Failure text can be attached at database level and at table level, and each appears under
    // its own heading.
    target.getDatabases().get("hr").setApplyInfo("instance unreachable");
    hrPeople.setApplyInfo("no such schema");

    String text = target.generateTextReport(report(true), source);

    assertTrue(text.contains("Conversion from: MySQL\n     jdbc:mysql://source/\n"
        + "Conversion to: Cloud SQL PostgreSQL\n"), text);
    // Four convertible objects are two databases plus two tables; deselecting hr.people leaves
    // three selected and one unselected, and the trigger is the one unsupported object.
    assertTrue(text.contains("Total convertible objects found in source: 4\n"
        + "Total objects selected for conversion: 3\n"
        + "Total objects where conversion is unnecessary or unsupported: 1\n"
        + "Total objects found but not selected for conversion: 1\n"
        + "2 Database converted\n"), text);
    assertTrue(text.contains("Successfully created database 'sales'\n"
        + "https://console.example/sql/instances/inst/databases?project=project\n"), text);
    assertTrue(text.contains("Failed to create database 'hr'\n     instance unreachable\n"), text);
    assertTrue(text.contains("     Table 'people' converted from source table 'people'\n"
        + "Creation failed: no such schema\n"), text);

    // An empty source definition makes the report omit the source statistics.
    String applyText = target.generateTextReport(report(false), new MysqlSourceDefinition());
    assertTrue(applyText.contains("Source object stats omitted"), applyText);

    // The tables of an unselected database are not selected either.
    MysqlSourceDefinition split = MysqlSourceDefinition.fromColumnInfos(List.of(
        column("a", "t1", "id", "int", ""), column("a", "t2", "id", "int", ""),
        column("b", "t1", "id", "int", ""), column("b", "t2", "id", "int", ""),
        column("b", "t3", "id", "int", "")));
    // Five tables plus two databases make seven objects; deselecting database b also drops its
    // three tables, so three are selected (a, a.t1, a.t2) and four are not.
    split.getDatabases().get("b").setConvert(false);
    String splitText = new MysqlCloudPostgresConverter().convert(split, properties())
        .generateTextReport(report(false), split);
    assertTrue(splitText.contains("Total convertible objects found in source: 7\n"
        + "Total objects selected for conversion: 3\n"
        + "Total objects where conversion is unnecessary or unsupported: 0\n"
        + "Total objects found but not selected for conversion: 4\n"), splitText);
  }
}
