/*
 * Creates a named database whose console URL provider is swapped for the Cloud SQL one before the
 * name is set.
 */
package com.google.schemaconversion.target.gcpsql;

public class CloudSqlDatabaseFactory {
    public static void setup(Database ret) {
        ret.setConsoleUrlProvider(new CloudSqlConsoleURLProvider());
    }

    public static Database createDatabase(String name) {
        Database d = new Database();
        setup(d);
        d.setName(name);
        return d;
    }
}
