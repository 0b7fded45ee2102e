/*
 * Holds one row of the Redshift column catalog query, keyed by the query's column aliases, and
 * maps it onto the ColumnInfo view that the rdbms layer reads. fields() and values() list the same
 * five entries in the same order, so a CSV header and its row line up.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.source.SourceInfoRecord;
import com.google.schemaconversion.source.rdbms.ColumnInfo;

import java.util.Map;

/**
 * Columns for {@link RdbmSourceDefinition}
 */
public class RedshiftColumnInfo extends SourceInfoRecord implements ColumnInfo {

    // CSV columns and order of values
    private final String column; // --> column name
    private final String tablename; // --> table name
    private final String schemaname; // --> database name
    private final String type; // --> column type
    private final String notnull; // --> nullability

    /**
     * Order here must match values(); a new field has to go in both at the same index.
     */
    @Override
    public String[] fields() {
        return new String[] {
                "column",
                "tablename",
                "schemaname",
                "type",
                "notnull",
        };
    }

    public static RedshiftColumnInfo fromRow(Map<String, String> row) {
        return new RedshiftColumnInfo(row);
    }

    // Private constructor for extraction from CSV
    private RedshiftColumnInfo(Map<String,String> map) {
        super(map);
        // Keys are the aliases from RedshiftConnector's column query; a key missing from the map
        // leaves its field null.
        this.column = map.get("column");
        this.tablename = map.get("tablename");
        this.schemaname = map.get("schemaname");
        this.type = map.get("type");
        this.notnull = map.get("notnull");
    }

    @Override
    public String getColumnName() {
        return this.column;
    }

    @Override
    public String getDefaultValue() {
        return null;
    }

    @Override
    public Boolean isNullable() {
        // Only the exact string "true" marks a column non-nullable; any other text, such as
        // "false" or "t", counts as nullable.
        return !this.getNotnull().equals("true");
    }

    @Override
    public String getTableName() {
        return this.tablename;
    }

    @Override
    public String getDatabaseName() {
        // The Redshift schema name is reported as the database name, and getSchemaName gives null,
        // so the schema fills the database level.
        return this.schemaname;
    }

    @Override
    public String getSchemaName() {
        return null;
    }

    @Override
    public String getColumnType() {
        return this.type;
    }

    public String getNotnull() { return this.notnull; }

    @Override
    public Integer getColumnLength() {
        return null;
    }

    @Override
    public String[] values() {
        return new String[] {
                this.getColumnName(),
                this.getTableName(),
                this.getDatabaseName(),
                this.getColumnType(),
                this.getNotnull()
        };
    }

}
