package com.google.schemaconversion.source.schema;

import com.google.schemaconversion.source.SourceType;

/**
 * A kind of source structure object, and the keys under which its records carry the object's name
 * and definition (null where the kind has no definition).
 */
public interface SourceStructureObjectType {
  String getName();

  SourceType getSourceType();

  String getNameAttributeKey();

  String getDefinitionAttributeKey();
}
