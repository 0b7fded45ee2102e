package com.google.schemaconversion.converter;

/**
 * The target type a source type converts to, and what the conversion may cost.
 */
public class Mapping {
  private final String to;
  private final Boolean lossOfPrecision;
  private final Boolean transformationNeeded;
  /**
   * Set for the types that are written with a length or precision.
   */
  private final Boolean lengthRequired;

  public Mapping(String to, Boolean lossOfPrecision, Boolean transformationNeeded,
      Boolean lengthRequired) {
    this.to = to;
    this.lossOfPrecision = lossOfPrecision;
    this.transformationNeeded = transformationNeeded;
    this.lengthRequired = lengthRequired;
  }

  public String getTo() {
    return to;
  }

  public Boolean getLossOfPrecision() {
    return lossOfPrecision;
  }

  public Boolean getTransformationNeeded() {
    return transformationNeeded;
  }

  public Boolean getLengthRequired() {
    return lengthRequired;
  }
}
