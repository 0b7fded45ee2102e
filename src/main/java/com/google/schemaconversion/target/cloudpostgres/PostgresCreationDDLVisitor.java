/*
 * Turns a database model into PostgreSQL DDL and uses the model's database name as a schema.
 * visit(Database) emits CREATE SCHEMA IF NOT EXISTS, then a CREATE TABLE for each table, followed
 * by a separate CREATE INDEX for each of its indexes. Columns are written by appending to the
 * shared statement field, so visit(Column) needs visit(Table) to have started the statement.
 */
package com.google.schemaconversion.target.cloudpostgres;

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

public class PostgresCreationDDLVisitor implements DDLVisitor {

  List<String> statements = new ArrayList<>();
  public String statement;
  private String schema;

  private static final Set<String> dataTypesWithLengths =
      new HashSet<>(
          Arrays.asList(
              "BIT VARYING",
              "VARBIT",
              "CHARACTER",
              "CHAR",
              "CHARACTER VARYING",
              "VARCHAR",
              "TIME",
              "TIME WITHOUT TIME ZONE",
              "TIME WITH TIME ZONE",
              "TIMETZ",
              "TIMESTAMP WITHOUT TIME ZONE",
              "TIMESTAMP WITH TIME ZONE",
              "TIMESTAMPTZ",
              "INTERVAL SECOND",
              "INTERVAL DAY TO SECOND",
              "INTERVAL HOUR TO SECOND",
              "INTERVAL MINUTE TO SECOND"));
  private static final Set<String> dataTypesWithScale =
      new HashSet<>(
          Arrays.asList(
              "DECIMAL",
              "NUMERIC"));

  /**
   * Uses the explicit length first, then the table default, and gives null if the type has
   * neither.
   */
  private Integer lengthOrDefault(Column column) {
    return column.getLength() == null ?
        PostgresColumnFactory.defaultLengths.get(column.getType()) : column.getLength();
  }

  @Override
  public List<String> getSqlStatements() {
    return statements;
  }

  @Override
  public String getSql() {
    // Joins with "; " and leaves the last statement without a semicolon.
    return statements.stream().collect(Collectors.joining("; "));
  }

  @Override
  public void visit(Database database) {
    this.schema = database.getName();
    statements.add("CREATE SCHEMA IF NOT EXISTS " + this.schema);
    for (Table t : database.getTables().values()) {
      this.visit(t);
      // Indexes are visited right after their table, so each CREATE INDEX follows the table it
      // refers to.
      for (Index index : t.getIndexes().values()) {
        this.visit(index);
      }
    }
  }

  @Override
  public void visit(Table table) {
    statement = String.format("CREATE TABLE %s.%s (", schema, table.getName());
    for (Column column : table.getColumns().values()) {
      visit(column);
      statement += ", ";
    }
    // Primary key membership comes from each column's own flag, kept in column order.
    String primaryKeysExpression = table
        .getColumns()
        .values()
        .stream()
        .filter(Column::getPrimaryKey)
        .map(Column::getName)
        .collect(Collectors.joining(", "));
    if (primaryKeysExpression.length() > 0) {
      statement += "PRIMARY KEY (";
      statement += primaryKeysExpression;
      statement += "), ";
    }
    // The trailing ", " becomes the closing parenthesis.
    statement = statement.replaceAll(", $", ")");
    statements.add(statement);
  }

  @Override
  public void visit(Column column) {
    String ddl = String.format(
        "%s %s", column.getName(), column.getType());
    // Length types always get a length, so VARCHAR with none becomes VARCHAR(10485760). NUMERIC
    // and DECIMAL get arguments only when a length or scale is set: scale 2 alone gives
    // NUMERIC(10, 2), length 12 alone gives NUMERIC(12, 0), and neither gives plain NUMERIC.
    if (dataTypesWithLengths.contains(column.getType())) {
      ddl += String.format("(%s)", lengthOrDefault(column));
    } else if (dataTypesWithScale.contains(column.getType())
        && (column.getLength() != null || column.getScale() != null)) {
      // scale defaults to 0 when unset, as NUMERIC(p) does in PostgreSQL
      ddl += String.format(
              "(%s, %s)", lengthOrDefault(column),
              column.getScale() == null ? 0 : column.getScale());
    }
    if (!column.getNullable()) {
      ddl += " NOT NULL";
    }
    this.statement += ddl;
  }

  @Override
  public void visit(Index index) {
    if (index.getColumns().size() == 0) {
      return;
    }
    // Replaces the shared field with a new statement that does not depend on any table being
    // built.
    statement = "CREATE INDEX ";
    if (index.getName() != null) {
      statement += index.getName();
    }
    statement += String.format(" ON %s.%s ", this.schema, index.getTableName());
    if (index.getIndexType() != null) {
      statement += "USING ";
      statement += index.getIndexType();
    }
    statement += " (";
    // The column list comes from the index's map keys, joined with commas and no spaces.
    statement += String.join(
        ",",
        index.getColumns().keySet());
    statement += ")";
    statements.add(statement);
  }
}
