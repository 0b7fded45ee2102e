package com.google.schemaconversion.source.rdbms;

import com.google.schemaconversion.source.SourceInfoRecord;
import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.Column;
import com.google.schemaconversion.source.schema.Database;
import com.google.schemaconversion.source.schema.Index;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;
import com.google.schemaconversion.source.schema.Table;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.logging.Logger;

/**
 * The structure of a relational source: databases, their tables, columns and indexes, and their
 * other objects. Column rows build it; keys, indexes and other objects are registered onto it.
 */
public abstract class RdbmSourceDefinition {
  private static final Logger logger = Logger.getLogger(RdbmSourceDefinition.class.getName());

  private final SourceType sourceType;
  private final LinkedHashMap<String, Database> databases = new LinkedHashMap<>();

  protected RdbmSourceDefinition(SourceType sourceType) {
    this.sourceType = sourceType;
  }

  public SourceType getSourceType() {
    return sourceType;
  }

  public LinkedHashMap<String, Database> getDatabases() {
    return databases;
  }

  /**
   * Adds each row's database, table and column, in row order, leaving out system databases.
   */
  public static void hydrateWithColumnInfos(Iterable<? extends ColumnInfo> columnInfos,
      RdbmSourceDefinition definition, Set<String> systemDatabases) {
    for (ColumnInfo info : columnInfos) {
      String databaseName = info.getDatabaseName();
      if (systemDatabases.contains(databaseName)) {
        continue;
      }
      Database database =
          definition.databases.computeIfAbsent(databaseName, name -> new Database(name));
      Table table = database.addTable(new Table(info.getTableName(), databaseName));
      table.addColumn(new Column(info.getColumnName(), info.getTableName(), info.getColumnType(),
          info.getColumnLength(), info.isNullable()));
    }
  }

  /**
   * The table, or null (with a log line naming the object that refers to it) when the database or
   * table is not in this definition.
   */
  public Table getTableOrNull(String kind, String objectName, String databaseName,
      String tableName) {
    Database database = databases.get(databaseName);
    Table table = database == null ? null : database.getTables().get(tableName);
    if (table == null) {
      logger.fine(String.format("No table %s.%s for %s %s", databaseName, tableName, kind,
          objectName));
    }
    return table;
  }

  /**
   * Marks the column as part of its table's primary key. A column the table lacks is recorded as
   * the table's missing component.
   */
  public boolean registerPrimaryKey(String databaseName, String tableName, String columnName) {
    Table table = getTableOrNull("primary key column", columnName, databaseName, tableName);
    if (table == null) {
      return false;
    }
    Column column = table.getColumns().get(columnName);
    if (column == null) {
      table.addMissingComponent(String.format(
          "Primary key column %s is not in table %s", columnName, tableName));
      return false;
    }
    column.setPrimaryKey(true);
    return true;
  }

  public boolean registerIndexComponent(String databaseName, String tableName, String indexName,
      String columnName) {
    return registerIndexComponent(databaseName, tableName, indexName, columnName, null);
  }

  /**
   * Adds the column to the table's index, made (with this type) on its first row. A column the
   * table lacks is recorded as the index's missing component.
   */
  public boolean registerIndexComponent(String databaseName, String tableName, String indexName,
      String columnName, String indexType) {
    Table table = getTableOrNull("index", indexName, databaseName, tableName);
    if (table == null) {
      return false;
    }
    Index index = table.addIndex(new Index(indexName, tableName, indexType));
    Column column = table.getColumns().get(columnName);
    if (column == null) {
      index.addMissingComponent(String.format(
          "Index %s column %s is not in table %s", indexName, columnName, tableName));
      return false;
    }
    index.addColumn(column);
    return true;
  }

  /**
   * Adds the record as an object of the given type to the database, named and defined by the
   * record's attributes under the type's keys.
   */
  public boolean registerStructuredObjectType(SourceInfoRecord record,
      SourceStructureObjectType type, String databaseName) {
    Database database = databases.get(databaseName);
    if (database == null) {
      logger.fine(String.format("No database %s for %s %s", databaseName, type.getName(),
          record.getAttribute(type.getNameAttributeKey())));
      return false;
    }
    String definitionKey = type.getDefinitionAttributeKey();
    database.addSourceStructureObject(new SourceStructureObject(type,
        record.getAttribute(type.getNameAttributeKey()), databaseName,
        definitionKey == null ? null : record.getAttribute(definitionKey)));
    return true;
  }

  /**
   * Databases and tables, selected for conversion or not. A table of an unselected database is
   * not selected, as the converters skip that database whole.
   */
  public int countObjects() {
    return countObjects(true) + countObjects(false);
  }

  public int countObjects(boolean selected) {
    int count = 0;
    for (Database database : databases.values()) {
      count += database.isConvert() == selected ? 1 : 0;
      for (Table table : database.getTables().values()) {
        count += (database.isConvert() && table.isConvert()) == selected ? 1 : 0;
      }
    }
    return count;
  }

  /**
   * The source structure objects, which no converter turns into target objects.
   */
  public int countNonConvertibleObjects() {
    int count = 0;
    for (Database database : databases.values()) {
      count += database.getSourceStructureObjects().size();
    }
    return count;
  }
}
