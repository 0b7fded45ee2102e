/*
 * Stores a database's console URL, either given as text or built by placing the database's
 * instance id and project id into a URL pattern.
 */
package com.google.schemaconversion.target.gcpsql;

public class CloudSqlConsoleURLProvider implements ConsoleUrlProvider {
    private String url;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(Database d) {
        setUrl(String.format("https://console.example/sql/instances/%s/databases?project=%s",
                d.getInstanceId(), d.getProjectId()));
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
