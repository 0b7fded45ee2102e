package com.google.schemaconversion.exceptions;

/**
 * The source could not be reached or its catalog could not be read. The cause is the driver or IO
 * failure behind it.
 */
public class SourceContentsUnavailableException extends SourceException {

  public SourceContentsUnavailableException(Throwable cause) {
    super(cause);
  }
}
