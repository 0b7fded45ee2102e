/*
 * Holds one row of the view catalog query: the view's schema, its name and its SQL definition,
 * keyed by the column names pg_views returns. fields() and values() list definition, schemaname
 * and viewname in that order, which sets the CSV layout and differs from the query's select order.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * Views for {@link RedshiftSourceDefinition}
 */
public class RedshiftViewInfo extends SourceInfoRecord {

    // CSV columns and order of values
    private final String definition; // Definition
    private final String schemaname; // Schema
    private final String viewname; // Name

    @Override
    public String[] fields() {
        return new String[] {
                "definition",
                "schemaname",
                "viewname",
        };
    }

    public static RedshiftViewInfo fromRow(Map<String, String> row) {
        return new RedshiftViewInfo(row);
    }

    // Private constructor for extraction from CSV
    private RedshiftViewInfo(Map<String,String> map) {
        super(map);
        this.definition = map.get("definition");
        this.schemaname = map.get("schemaname");
        this.viewname = map.get("viewname");
    }

    /**
     * SourceStructureRedshiftType.VIEW names viewname and definition as the name and definition
     * keys, and registerView files the record under getSchemaname.
     */
    public String getDefinition() {
        return definition;
    }

    public String getSchemaname() {
        return schemaname;
    }

    public String getViewname() {
        return viewname;
    }

    @Override
    public String[] values() {
        return new String[] {
                this.getDefinition(),
                this.getSchemaname(),
                this.getViewname()
        };
    }

}
