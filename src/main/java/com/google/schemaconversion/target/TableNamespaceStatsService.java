/*
 * Counts tables and namespaces across the map the supplier returns, calling the supplier afresh in
 * each count so the numbers follow the current namespaces. getTableCount and getNamespaceCount
 * compute once and then cache their value, so later changes are not seen unless a setter
 * overwrites the cached value.
 */
package com.google.schemaconversion.target;

import java.util.Map;
import java.util.function.Supplier;

public class TableNamespaceStatsService<T extends TableNamespace> {
  private Integer tableCount;
  private Integer namespaceCount;
  private Supplier<Map<String, T>> getNamespaces;

  public TableNamespaceStatsService(Supplier<Map<String, T>> getNamespaces) {
    this.getNamespaces = getNamespaces;
  }

  public int countTables() {
    return countTables(true) + countTables(false);
  }

  public int countTables(boolean appliedState) {
    int count = 0;
    for (T dataset : getNamespaces.get().values()) {
      // Each namespace filters its own tables by the applied flag, so the namespaces' own flags
      // play no part in this count.
      count += dataset.countTables(appliedState);
    }
    return count;
  }

  public int countNamespaces() {
    return countNamespaces(true) + countNamespaces(false);
  }

  public int countNamespaces(boolean appliedState) {
    int count = 0;
    for (T dataset : getNamespaces.get().values()) {
      if (dataset.getApplied().equals(appliedState)) {
        count++;
      }
    }
    return count;
  }

  /**
   * Sums both kinds; for example 2 namespaces holding 5 tables give 7.
   */
  public int countObjects() {
    return countTables() + countNamespaces();
  }

  public int getTableCount() {
    // A null value means not yet computed, and the first call fills it.
    if (tableCount == null) {
      tableCount = countTables();
    }

    return tableCount;
  }

  public void setTableCount(int tableCount) {
    this.tableCount = tableCount;
  }

  public int getNamespaceCount() {
    if (namespaceCount == null) {
      namespaceCount = countNamespaces();
    }

    return namespaceCount;
  }

  public void setNamespaceCount(int namespaceCount) {
    this.namespaceCount = namespaceCount;
  }
}
