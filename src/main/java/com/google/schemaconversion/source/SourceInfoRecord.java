package com.google.schemaconversion.source;

import java.util.Map;

/**
 * One row of a source catalog list. The row is kept as read, so any of its attributes can be
 * looked up by key; fields() and values() give the CSV header and row.
 */
public abstract class SourceInfoRecord {
  private final Map<String, String> row;

  protected SourceInfoRecord(Map<String, String> row) {
    this.row = row;
  }

  public String getAttribute(String key) {
    return row.get(key);
  }

  public abstract String[] fields();

  /**
   * The row's values under the keys, in the keys' order.
   */
  protected String[] attributes(String[] keys) {
    String[] values = new String[keys.length];
    for (int i = 0; i < keys.length; i++) {
      values[i] = row.get(keys[i]);
    }
    return values;
  }

  public abstract String[] values();

  /**
   * The number in the text, or null for null, empty or out-of-range text such as 4294967295.
   */
  protected static Integer intOrNull(String value) {
    if (value == null || value.isEmpty()) {
      return null;
    }
    try {
      return Integer.valueOf(value);
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
