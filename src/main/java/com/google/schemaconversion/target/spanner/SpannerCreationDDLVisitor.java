/*
 * Walks a database model and accumulates Spanner CREATE TABLE and CREATE INDEX statements.
 * visit(Database) visits each table; visit(Table) starts a new text in the shared statement field,
 * lets visit(Column) append one definition per column, then closes it with the primary key clause
 * and visits that table's indexes. Statements accumulate across calls, so reusing an instance
 * keeps earlier output.
 */
package com.google.schemaconversion.target.spanner;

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
import java.util.stream.Collectors;

public class SpannerCreationDDLVisitor implements DDLVisitor {
  /**
   * Finished statements in the order produced, with each table directly followed by its own
   * indexes.
   */
  List<String> statements = new ArrayList<>();

  /**
   * Table statement under construction; visit(Column) appends to it, so columns should be visited
   * only from within visit(Table).
   */
  public String statement;

  private static final Set<String> dataTypesWithLengths =
      new HashSet<>(Arrays.asList("BYTES", "STRING"));

  public List<String> getSqlStatements() {
    return statements;
  }

  @Override
  public String getSql() {
    // Joins all statements with "; ", e.g. two tables give "CREATE TABLE a (...) PRIMARY KEY (x);
    // CREATE TABLE b ...".
    return statements.stream().collect(Collectors.joining("; "));
  }

  @Override
  public void visit(Database database) {
    for (Table t : database.getTables().values()) {
      this.visit(t);
    }
  }

  public void visit(Table table) {
    statement = "CREATE TABLE ";
    statement += table.getName();
    statement += " (";

    for (Column column : table.getColumns().values()) {
      visit(column);
    }

    // Drops the ", " the last column leaves behind, e.g. "(id INT64 NOT NULL, " becomes "(id INT64
    // NOT NULL"; a table without columns has nothing to drop.
    statement = statement.replaceAll(", $", "");
    statement += ") PRIMARY KEY (";
    statement += table.getPrimaryKeyColumns().stream()
        .map(Column::getName)
        .collect(Collectors.joining(", "));
    statement += ")";

    statements.add(statement);

    for (Index index : table.getIndexes().values()) {
      this.visit(index);
    }
  }

  public void visit(Column column) {
    String ddl = String.format("%s %s", column.getName(), column.getType());

    if (dataTypesWithLengths.contains(column.getType())) {
      // STRING and BYTES need a length; a missing one becomes MAX, so STRING with length 50 gives
      // "STRING(50)" and without a length gives "STRING(MAX)".
      ddl += String.format("(%s)", column.getLength() == null ? "MAX" : column.getLength());
    }

    if (!column.getNullable()) {
      ddl += " NOT NULL";
    }

    // It needs to end with , because it is easier to remove a trailing , from the last
    // element than to put one before in other elements.
    ddl += ", ";

    this.statement += ddl;
  }

  public void visit(Index index) {
    // An index with no columns produces no statement; column names are joined with a bare comma in
    // the map's key order.
    if (index.getColumns().size() > 0) {
      String template = "CREATE INDEX %s ON %s (%s)";
      statements.add(String.format(
          template,
          index.getName(),
          index.getTableName(),
          String.join(",", index.getColumns().keySet())));
    }
  }
}
