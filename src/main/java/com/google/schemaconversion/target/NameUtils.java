package com.google.schemaconversion.target;

import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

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

  /**
   * A name the target accepts unquoted: lower case, with each character other than a letter,
   * digit or _ turned into _; the prefix goes before an empty name, a leading digit or a reserved
   * word; then the name is cut to maxStringLength and made unique among names. With prefix "t_",
   * "Order Lines" becomes "order_lines" and "2020" becomes "t_2020".
   */
  protected static String convertToUnquotedName(String name, Set<String> names, String prefix,
      int maxStringLength, Set<String> reservedWords) {
    return convertToUnquotedName(name, names, prefix, maxStringLength, reservedWords::contains);
  }

  /**
   * As above, with isReserved telling which clean names are reserved.
   */
  protected static String convertToUnquotedName(String name, Set<String> names, String prefix,
      int maxStringLength, Predicate<String> isReserved) {
    String cleanName = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_");
    if (cleanName.isEmpty() || Character.isDigit(cleanName.charAt(0))
        || isReserved.test(cleanName)) {
      cleanName = prefix + cleanName;
    }
    if (cleanName.length() > maxStringLength) {
      cleanName = cleanName.substring(0, maxStringLength);
    }
    return renameInCaseDuplicate(cleanName, names, maxStringLength);
  }
}
