/*
 * Base for each result of converting a source SchemaObject. It keeps the source object, whether
 * and how the result was applied to the target, and the warnings raised while converting;
 * subclasses supply only getName().
 */
package com.google.schemaconversion.target;

import com.google.schemaconversion.source.schema.SchemaObject;

import java.util.ArrayList;
import java.util.List;

/** Defines basic information about an object after it is converted. */
public abstract class ConvertedObject<T extends SchemaObject> {

  // Source and apply information
  private T sourceObject;
  /**
   * This is a boxed Boolean that starts at false, so counting code that compares it with
   * equals(true) or equals(false) sees a new object as not applied.
   */
  private Boolean applied = false;
  /**
   * Starts empty rather than null, so readers get a string before any apply happens.
   */
  private String applyInfo = "";

  // Conversion Information
  private List<String> conversionWarnings;

  public abstract String getName();

  // Source and apply Getters/Setters
  public T getSourceObject() {
    return sourceObject;
  }

  public void setSourceObject(T sourceObject) {
    this.sourceObject = sourceObject;
  }

  public Boolean getApplied() {
    return applied;
  }

  public void setApplied(Boolean applied) {
    this.applied = applied;
  }

  public String getApplyInfo() {
    return applyInfo;
  }

  public void setApplyInfo(String applyInfo) {
    this.applyInfo = applyInfo;
  }

  // Conversion Getters/Setters
  public List<String> getConversionWarnings() {
    return conversionWarnings;
  }

  public void setConversionWarnings(List<String> conversionWarnings) {
    this.conversionWarnings = conversionWarnings;
  }

  /**
   * The list is created on first use, so getConversionWarnings() returns null until a warning is
   * appended or a list is set.
   */
  public void appendConversionWarning(String conversionWarning) {
    if (conversionWarnings == null) {
      conversionWarnings = new ArrayList<>();
    }
    conversionWarnings.add(conversionWarning);
  }
}
