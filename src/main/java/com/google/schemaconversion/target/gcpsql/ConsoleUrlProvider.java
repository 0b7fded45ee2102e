/*
 * Supplies a database's console URL, set as text or built from the database.
 */
package com.google.schemaconversion.target.gcpsql;

public interface ConsoleUrlProvider {
    String getUrl();
    void setUrl(Database d);
    void setUrl(String url);
}
