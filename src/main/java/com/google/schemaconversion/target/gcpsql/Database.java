/*
 * Extends the table namespace with project and instance ids and hands all console URL work to a
 * replaceable provider.
 */
package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.target.TableNamespace;

/**
 * Represents a gcpsql database instance, encapsulating a set of GCPSQL tables and indices.
 */

public class Database extends TableNamespace<com.google.schemaconversion.source.schema.Database, Table> {
    private String projectId;
    private String instanceId;
    private ConsoleUrlProvider consoleUrlProvider = new PassThroughConsoleUrlProvider();

    public Database() {
        // Passes null to the parent constructor; the converter later attaches a source database
        // only when it maps one source database to one target.
        super(null);
    }

    public String getUrl() {
        return consoleUrlProvider.getUrl();
    }


    /**
     * The provider reads this database's ids, so set them first; replacing the provider afterwards
     * drops any URL the old one held.
     */
    public void setUrl() {
        consoleUrlProvider.setUrl(this);
    }

    public void setUrl(String url) {
            consoleUrlProvider.setUrl(url);
    }


    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setConsoleUrlProvider(ConsoleUrlProvider consoleUrlProvider) {
        this.consoleUrlProvider = consoleUrlProvider;
    }

}
