package com.google.schemaconversion.converter;

/**
 * Warnings a table gets when a column's type mapping may change its data.
 */
public enum ConversionWarning {
  LOSS_OF_PRECISION("At least one column is converted to a type that may lose precision."),
  TRANSFORMATION_NEEDED(
      "At least one column is converted to a type whose data needs transforming on migration.");

  private final String warningText;

  ConversionWarning(String warningText) {
    this.warningText = warningText;
  }

  public String getWarningText() {
    return warningText;
  }
}
