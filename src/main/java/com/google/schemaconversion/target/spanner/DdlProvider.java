/*
 * Contract for objects that render their contents as SQL text.
 */
package com.google.schemaconversion.target.spanner;

public interface DdlProvider {
  public String getSql();  
}
