package com.google.schemaconversion.target;

import java.util.Set;

/**
 * Utilities for manipulating identifier names.
 */
public class NameUtils {
  /**
   * Returns the name, or the name with the first free "_N" suffix, compared ignoring case, and
   * adds the result to names, which must be mutable. With "Orders" and "orders_1" taken, "orders"
   * becomes "orders_2".
   */
  protected static String renameInCaseDuplicate(
      String name, Set<String> names, int maxStringLength) {

    String newName = name;
    int counter = 0;
    while (names.stream().anyMatch(newName::equalsIgnoreCase)) {
      counter++;
      newName = name + "_" + counter;
      if (newName.length() > maxStringLength) {
        // Chop off the end of the name if it's too long
        int suffixLength = ("_" + counter).length();
        newName = name.substring(0, name.length() - suffixLength);
        newName += "_" + counter;
      }
    }
    names.add(newName);
    return newName;
  }
}
