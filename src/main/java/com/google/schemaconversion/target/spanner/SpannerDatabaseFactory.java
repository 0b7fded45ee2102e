/*
 * Creates database models wired to produce Spanner console URLs.
 */
package com.google.schemaconversion.target.spanner;

import com.google.schemaconversion.target.gcpsql.Database;

public class SpannerDatabaseFactory {
  public static void setup(Database database) {
    database.setConsoleUrlProvider(new SpannerConsoleURLProvider());
  }

  /**
   * setup runs before the name is assigned; this is called from SpannerDefinition.
   */
  static Database createDatabase(String name) {
    Database database = new Database();
    setup(database);
    database.setName(name);
    return database;
  }
}
