package com.google.schemaconversion.source.schema;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A source database (or schema): its tables in the order they were added, and the source
 * structure objects (views, triggers, routines, ...) found in it.
 */
public class Database extends SchemaObject {
  private final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();
  private final List<SourceStructureObject> sourceStructureObjects = new ArrayList<>();

  public Database(String name) {
    super(name, null);
  }

  public LinkedHashMap<String, Table> getTables() {
    return tables;
  }

  /**
   * Keeps the first table stored under a name and returns the stored one.
   */
  public Table addTable(Table table) {
    return tables.computeIfAbsent(table.getName(), name -> table);
  }

  public List<SourceStructureObject> getSourceStructureObjects() {
    return sourceStructureObjects;
  }

  public void addSourceStructureObject(SourceStructureObject object) {
    sourceStructureObjects.add(object);
  }
}
