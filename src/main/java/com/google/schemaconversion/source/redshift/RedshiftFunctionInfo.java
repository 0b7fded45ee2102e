/*
 * Holds one row of the function catalog query: the function's name, its schema and its source
 * text, keyed by the query's column names. fields() and values() give the three entries in the
 * same order, nspname, prosrc, proname, which sets the CSV column order and differs from the
 * query's select order.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

/**
 * Functions for {@link RedshiftSourceDefinition}
 */
public class RedshiftFunctionInfo extends SourceInfoRecord {

    // CSV columns and order of values
    private final String nspname; // Schema
    private final String prosrc; // Source
    private final String proname; // Name

    @Override
    public String[] fields() {
        return new String[] {
                "nspname",
                "prosrc",
                "proname",
        };
    }

    public static RedshiftFunctionInfo fromRow(Map<String, String> row) {
        return new RedshiftFunctionInfo(row);
    }

    // Private constructor for extraction from CSV
    private RedshiftFunctionInfo(Map<String,String> map) {
        super(map);
        this.nspname = map.get("nspname");
        this.prosrc = map.get("prosrc");
        this.proname = map.get("proname");
    }

    /**
     * SourceStructureRedshiftType.FUNCTION names proname and prosrc as the name and definition
     * keys, and registerFunction files the record under this schema name.
     */
    public String getNspname() {
        return nspname;
    }

    public String getProsrc() {
        return prosrc;
    }

    public String getProname() {
        return proname;
    }

    @Override
    public String[] values() {
        return new String[] {
                this.getNspname(),
                this.getProsrc(),
                this.getProname()
        };
    }

}
