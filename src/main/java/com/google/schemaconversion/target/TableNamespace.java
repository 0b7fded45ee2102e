/*
 * A converted namespace that groups converted tables by name and also collects source objects that
 * could not be converted, plus other converted source objects. addTable keeps the first table
 * stored under a name and returns it on a later clash, so callers should use the instance it
 * returns. Table counts split on each table's applied flag. getNonConvertibleObjectLists rebuilds
 * a grouping by type name from the flat list on each call. A namespace is itself a ConvertedObject
 * with its own applied state, which TableNamespaceStatsService counts apart from its tables.
 */
package com.google.schemaconversion.target;

import com.google.schemaconversion.source.schema.SchemaObject;
import com.google.schemaconversion.source.schema.SourceStructureObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** Defines basic information about a specific target table namespace. */
public class TableNamespace<D extends SchemaObject, T extends ConvertedObject>
    extends ConvertedObject<D> {
  private String name;
  /**
   * Each table is keyed by its getName() at the time it was added, so a table renamed afterwards
   * keeps its old key.
   */
  private HashMap<String, T> tables;
  private List<SourceStructureObject> nonConvertibleObjects;
  private List<ConvertedObject> sourceConvertedObjects;
  private Map<String, List<SourceStructureObject>> nonConvertibleObjectLists;
  private int nonConvertibleObjectsCount;

  @Override
  public String getName() {
    return name;
  }

  public TableNamespace(String name) {
    this.name = name;
    this.tables = new HashMap<String, T>();
    this.nonConvertibleObjects = new ArrayList<SourceStructureObject>();
    this.sourceConvertedObjects = new ArrayList<ConvertedObject>();
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTables(HashMap<String, T> tables) {
    this.tables = tables;
  }

  /**
   * A duplicate name is not an error: adding a second table named "orders" returns the first one
   * and leaves the map unchanged.
   */
  public T addTable(T table) {
    if (tables.containsKey(table.getName())) {
      return tables.get(table.getName());
    }
    tables.put(table.getName(), table);
    return table;
  }

  public HashMap<String, T> getTables() {
    return tables;
  }

  /**
   * Tables not applied are counted by the false call and applied tables by the true call, so the
   * sum covers every stored table.
   */
  public int countTables() {
    return countTables(true) + countTables(false);
  }

  public int countTables(boolean appliedState) {
    int count = 0;
    for (T table : tables.values()) {
      // Each table's applied flag must be non-null here; ConvertedObject's false default gives
      // that unless a caller sets null.
      if (table.getApplied().equals(appliedState)) {
        count++;
      }
    }
    return count;
  }

  public void addNonConvertibleObject(SourceStructureObject obj) {
    nonConvertibleObjects.add(obj);
  }

  public int getNonConvertibleObjectsCount() {
    return nonConvertibleObjects.size();
  }

  /**
   * This works in two passes: first it gives each distinct type name an empty list, then it adds
   * every object to its type's list in the original order. For example A1, B1, A2 becomes
   * {A:[A1,A2], B:[B1]}, and an empty list yields an empty map.
   */
  public Map<String, List<SourceStructureObject>> getNonConvertibleObjectLists() {
    Set<String> nonConvertibleTypes =
        nonConvertibleObjects.stream()
            .map(SourceStructureObject::getTypeName)
            .collect(Collectors.toSet());
    Map<String, List<SourceStructureObject>> nonConvertibleObjectLists = new HashMap<>();
    for (String typeName : nonConvertibleTypes) {
      nonConvertibleObjectLists.put(typeName, new ArrayList<SourceStructureObject>());
    }
    for (SourceStructureObject obj : nonConvertibleObjects) {
      nonConvertibleObjectLists.get(obj.getTypeName()).add(obj);
    }
    return nonConvertibleObjectLists;
  }

  /**
   * A null result is dropped, so callers may pass the outcome of a conversion that produced
   * nothing.
   */
  public void addSourceConvertedObject(ConvertedObject convertedObject) {
    if (convertedObject != null) {
      sourceConvertedObjects.add(convertedObject);
    }
  }

  public List<SourceStructureObject> getNonConvertibleObjects() {
    return nonConvertibleObjects;
  }

  public void setNonConvertibleObjects(List<SourceStructureObject> nonConvertibleObjects) {
    this.nonConvertibleObjects = nonConvertibleObjects;
  }

  public void setSourceConvertedObjects(List<ConvertedObject> sourceConvertedObjects) {
    this.sourceConvertedObjects = sourceConvertedObjects;
  }

  public void setNonConvertibleObjectLists(
      Map<String, List<SourceStructureObject>> nonConvertibleObjectLists) {
    this.nonConvertibleObjectLists = nonConvertibleObjectLists;
  }

  public void setNonConvertibleObjectsCount(int nonConvertibleObjectsCount) {
  }

  public List<ConvertedObject> getSourceConvertedObjects() {
    return sourceConvertedObjects;
  }
}
