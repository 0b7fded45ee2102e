package com.google.schemaconversion.source.schema;

import java.util.ArrayList;
import java.util.List;

/**
 * A named object of a source definition: its parent's name, whether it is selected for
 * conversion, and the components it refers to that the source did not hold.
 */
public abstract class SchemaObject {
  private final String name;
  private final String parentName;
  private boolean convert = true;
  private final List<String> missingComponentsInfo = new ArrayList<>();

  protected SchemaObject(String name, String parentName) {
    this.name = name;
    this.parentName = parentName;
  }

  public String getName() {
    return name;
  }

  public String getParentName() {
    return parentName;
  }

  public boolean isConvert() {
    return convert;
  }

  public void setConvert(boolean convert) {
    this.convert = convert;
  }

  public void addMissingComponent(String message) {
    missingComponentsInfo.add(message);
  }

  public boolean hasMissingComponents() {
    return !missingComponentsInfo.isEmpty();
  }

  public List<String> getMissingComponentsInfo() {
    return missingComponentsInfo;
  }
}
