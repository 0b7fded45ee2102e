package com.google.schemaconversion.target.bigquery;

/**
 * Provides allowed modes for GoogleSQL columns.
 */
public enum ColumnMode {
    /**
     * These two are the only modes; a repeated column mode cannot be expressed.
     */
    NULLABLE,
    REQUIRED;
}
