package com.google.schemaconversion.converter;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps source type names to target types. Every map has an entry for "unknown", which any type it
 * does not know maps to.
 */
public class TypeMap {
  private final Map<String, Mapping> mappings = new HashMap<>();

  protected void addToMapping(String from, String to, Boolean lossOfPrecision,
      Boolean transformationNeeded) {
    addToMapping(from, to, lossOfPrecision, transformationNeeded, false);
  }

  protected void addToMapping(String from, String to, Boolean lossOfPrecision,
      Boolean transformationNeeded, Boolean lengthRequired) {
    mappings.put(from, new Mapping(to, lossOfPrecision, transformationNeeded, lengthRequired));
  }

  /**
   * The entry for the type as written, else for the type without its parenthesised size
   * ("varchar(80)" finds "varchar"), else the "unknown" entry.
   */
  public Mapping map(String sourceType) {
    Mapping mapping = mappings.get(sourceType);
    if (mapping == null && sourceType != null) {
      mapping = mappings.get(sourceType.replaceFirst("\\s*\\(.*\\)$", ""));
    }
    return mapping == null ? mappings.get("unknown") : mapping;
  }
}
