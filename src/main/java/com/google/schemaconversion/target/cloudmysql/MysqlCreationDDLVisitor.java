/*
 * Turns a database model into MySQL CREATE TABLE statements, one for each table that has columns.
 * visit(Database) records the database name and visits each table. visit(Table) opens a statement
 * in the shared statement field, and visit(Column) and visit(Index) append to that field, so they
 * only give valid text while a table is being visited. Columns, the primary key clause and indexes
 * all go inside the one CREATE TABLE, each followed by ", ", and the last separator is trimmed
 * before the closing parenthesis.
 */
package com.google.schemaconversion.target.cloudmysql;

import com.google.schemaconversion.converter.cloudmysql.RDBMSCloudMysqlConverter;
import com.google.schemaconversion.target.gcpsql.Column;
import com.google.schemaconversion.target.gcpsql.DDLVisitor;
import com.google.schemaconversion.target.gcpsql.Database;
import com.google.schemaconversion.target.gcpsql.Index;
import com.google.schemaconversion.target.gcpsql.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class MysqlCreationDDLVisitor implements DDLVisitor {
  private static final Logger logger = Logger.getLogger(MysqlCreationDDLVisitor.class.getName());

  /**
   * Finished statements in visit order, without trailing semicolons.
   */
  List<String> statements = new ArrayList<>();
  /**
   * The statement being built for the current table; it is reset to null once that table is done.
   */
  public String statement;
  private String database;

  private static final Set<String> dataTypesWithLengths = new HashSet<>(Arrays.asList(
      "CHAR", "VARCHAR", "BINARY", "VARBINARY", "TEXT"));
  private static final Set<String> dataTypesWithPrecision = new HashSet<>(Arrays.asList(
      "DECIMAL", "DEC", "NUMERIC", "FIXED", "FLOAT", "DOUBLE", "REAL"));

  @Override
  public List<String> getSqlStatements() {
    return statements;
  }

  /**
   * Separates statements with "; " and puts no semicolon after the last one.
   */
  @Override
  public String getSql() {
    return this.statements.stream()
        .collect(Collectors.joining("; "));
  }

  @Override
  public void visit(Database database) {
    this.database = database.getName();
    for (Table t : database.getTables().values()) {
      this.visit(t);
    }
  }

  @Override
  public void visit(Table table) {
    // A table with no columns is logged and skipped, so no empty CREATE TABLE is emitted.
    if (table.getColumns().size() == 0) {
      logger.fine(String.format("Table %s had no columns; no DDL generated", table.getName()));
      return;
    }
    statement = String.format(
        "CREATE TABLE %s.%s (", database, table.getName());
    for (Column column : table.getColumns().values()) {
      visit(column);
      statement += ", ";
    }
    if (table.getPrimaryKeyColumns().size() > 0) {
      statement += "PRIMARY KEY (";
      statement += table.getPrimaryKeyColumns().stream()
              .map(Column::getName)
              .collect(Collectors.joining(", "));
      statement += "), ";
    }
    for (Index index : table.getIndexes().values()) {
      visit(index);
    }
    statement = statement.replaceAll(", $", "");
    statement += ")";

    statements.add(statement);
    statement = null;
  }

  @Override
  public void visit(Column column) {
    String ddl = String.format(
        "%s %s", column.getName(), column.getType());

    // Length types get one argument and precision types get two. A DECIMAL with no length or scale
    // becomes DECIMAL(65, 1), from the default length and the fallback scale of 1.
    if (dataTypesWithLengths.contains(column.getType())) {
      ddl += String.format("(%s)", MysqlColumnFactory.lengthOrDefault(column));
    } else if (dataTypesWithPrecision.contains(column.getType())) {
      ddl += String.format(
              "(%s, %s)", MysqlColumnFactory.lengthOrDefault(column),
              column.getScale() == null ? 1 : column.getScale());
    }
    // Any type containing TIMESTAMP is made NOT NULL with the current time as default and update
    // value, whatever the column's nullable flag says.
    if (column.getType().contains("TIMESTAMP")) {
      ddl += " NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP";
    } else if (!column.getNullable()) {
      ddl += " NOT NULL";
    }
    this.statement += ddl;
  }

  @Override
  public void visit(Index index) {
    // An index with no columns adds nothing to the table statement.
    if (index.getColumns().size() > 0) {
      String indexType = index.getIndexType();
      if (indexType == null) {
        indexType = "";
      }
      // A null type is mapped to "" so the switch takes the default branch. SPATIAL and FULLTEXT
      // are written before INDEX, and BTREE and HASH become a USING clause.
      switch (indexType) {
        case "SPATIAL":
        case "FULLTEXT":
          this.statement += index.getIndexType();
          this.statement += " INDEX ";
          this.statement += index.getName();
          break;
        case "BTREE":
        case "HASH":
          this.statement += "INDEX ";
          this.statement += index.getName();
          this.statement += " USING " + index.getIndexType();
          break;
        default:
          this.statement += "INDEX ";
          this.statement += index.getName();
          break;
      }

      this.statement += " (";
      Float keyScaleFactor = RDBMSCloudMysqlConverter.calculateLengthAdjustment(index);
      logger.fine(String.format("Adjusting index %s with factor %s", index.getName(), keyScaleFactor));
      for (Column column : index.getColumns().values()) {
        this.statement += column.getName();
        Integer ddlLength = MysqlColumnFactory.lengthOrDefault(column);
        // Only length types and BLOB types with a known length get a prefix. VARCHAR 255 with
        // factor 0.5 gives round(127.5) - 1 = 127, and the written prefix is never below 1.
        if (ddlLength != null && (
                dataTypesWithLengths.contains(column.getType()) || column.getType().contains("BLOB"))) {
          // Scale the prefix length down by the index's length adjustment factor.
          long calculatedPrefixLength = Math.round(ddlLength * keyScaleFactor) - 1;
          logger.fine(String.format("Adding prefix length for index column %s with original length %s and calculated length %s",
              column.getName(), ddlLength, calculatedPrefixLength));
          this.statement += String.format("(%s)", Math.max(calculatedPrefixLength, 1L));
        }
        this.statement += ", ";
      }
      this.statement = this.statement.replaceAll(", $", "");
      this.statement += "), ";
    }
  }
}
