package com.google.schemaconversion.exceptions;

/**
 * Thrown when a source definition cannot be loaded.
 */
public class SourceException extends Exception {

  public SourceException(Throwable cause) {
    super(cause);
  }
}
