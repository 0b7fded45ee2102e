/*
 * Represents one BigQuery table converted from a source schema table, with its columns keyed by
 * name in insertion order. getJsonSchema turns the columns into the JSON array that
 * BigQueryDefinition writes to a schema file for table creation. Applied status and apply info set
 * on the table are copied down to every column it holds at that moment.
 */
package com.google.schemaconversion.target.bigquery;

import com.google.schemaconversion.target.ConvertedObject;

import java.util.LinkedHashMap;

public class Table extends ConvertedObject<com.google.schemaconversion.source.schema.Table> {

    private String name;
    /**
     * Insertion order here fixes the column order in the JSON schema, the printout and the
     * serialized rows.
     */
    private LinkedHashMap<String, Column> columns;

    public Table() {
        this(null);
    }

    public Table(String name) {
        this.name = name;
        columns = new LinkedHashMap<>();
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkedHashMap<String, Column> getColumns() {
        return columns;
    }

    public void setColumns(LinkedHashMap<String, Column> columns) {
        this.columns = columns;
    }

    /**
     * Add a column to this table if an existing column by the same name is not already present.
     *
     * @param column
     * @return true if column was added and false otherwise.
     */
    public boolean addColumn(Column column) {
        // A duplicate name leaves the existing column in place and returns false.
        if (columns.containsKey(column.getName())) {
            return false;
        }
        columns.put(column.getName(), column);
        return true;
    }


    public void setJsonSchema() {
        // the schema is built on demand by getJsonSchema
    }

    /**
     * For example, columns id (REQUIRED, INTEGER) and note (NULLABLE, STRING) give
     * [{"name":"id","mode":"REQUIRED","type":"INTEGER"},{"name":"note","mode":"NULLABLE","type":"STRING"}];
     * a table with no columns gives [].
     */
    public String getJsonSchema() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int colcount = 0;
        for (Column c : columns.values()) {
            // Puts a comma before every object except the first.
            if (colcount > 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append("\"name\":\"");
            sb.append(c.getName());
            sb.append("\",\"mode\":\"");
            sb.append(c.getMode());
            sb.append("\",\"type\":\"");
            sb.append(c.getType());
            sb.append("\"}");
            colcount++;
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void setApplied(Boolean applied) {
        super.setApplied(applied);
        // Only columns present at this call receive the status; columns added later keep their
        // own.
        for (Column column : columns.values()) {
            column.setApplied(applied);
        }
    }

    @Override
    public void setApplyInfo(String applyInfo) {
        super.setApplyInfo(applyInfo);
        for (Column column : columns.values()) {
            column.setApplyInfo(applyInfo);
        }
    }
}
