/*
 * Holds one constraint-column row taken from a string map keyed by catalog column name.
 * reference_table_id, constraint_id and table_id are converted through intOrNull, and the other
 * nine values stay as text. fields() and values() list the same twelve keys in the same order, so
 * the record can be written back out as a row.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaConstraintcolumnInfo extends SourceInfoRecord {
    private final String isEnabled;
    private final Integer referenceTableId ;
    private final String constraintName;
    private final Integer constraintId;
    private final String constraintType;
    private final String referenceTableName;
    private final String referenceColumnName;
    private final String tableName;
    private final String referenceTableSchema;
    private final Integer tableId;
    private final String tableSchema;
    private final String columnName;

    @Override
    public String[] fields() {
        // Position order is shared with values(): is_enabled comes first and column_name last.
        return new String[]{"is_enabled", "reference_table_id", "constraint_name", "constraint_id", "constraint_type", "reference_table_name", "reference_column_name", "table_name", "reference_table_schema", "table_id", "table_schema", "column_name"};
    }

    public static VerticaConstraintcolumnInfo fromRow(Map<String, String> row) {
        return new VerticaConstraintcolumnInfo(row);
    }

    /**
     * super(map) receives the whole row before any field is filled. A missing key leaves its field
     * null.
     */
    private VerticaConstraintcolumnInfo(Map<String, String> map) {
        super(map);
        isEnabled=  map.get("is_enabled");
        referenceTableId=intOrNull(map.get("reference_table_id"));
        constraintName=map.get("constraint_name");
        constraintId=intOrNull(map.get("constraint_id"));
        constraintType=map.get("constraint_type");
        referenceTableName=map.get("reference_table_name");
        referenceColumnName=map.get("reference_column_name");
        tableName=map.get("table_name");
        referenceTableSchema=map.get("reference_table_schema");
        tableId=intOrNull(map.get("table_id"));
        tableSchema=map.get("table_schema");
        columnName=map.get("column_name");
    }

    /**
     * is_enabled is kept as raw text, not parsed to a boolean.
     */
    public String getIsEnabled() {
        return isEnabled;
    }

    public Integer getReferenceTableId() {
        return referenceTableId;
    }

    public String getConstraintName() {
        return constraintName;
    }

    public Integer getConstraintId() {
        return constraintId;
    }

    public String getConstraintType() {
        return constraintType;
    }

    public String getReferenceTableName() {
        return referenceTableName;
    }

    public String getReferenceColumnName() {
        return referenceColumnName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getReferenceTableSchema() {
        return referenceTableSchema;
    }

    public Integer getTableId() {
        return tableId;
    }

    public String getTableSchema() {
        return tableSchema;
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public String[] values() {
        // The three Integer ids, at indexes 1, 3 and 9, become decimal text, or null when absent,
        // so each value stays aligned with its key in fields().
        return new String[]{getIsEnabled(), getReferenceTableId() != null ? getReferenceTableId().toString(): null, getConstraintName(), getConstraintId() != null ? getConstraintId().toString() : null, getConstraintType(), getReferenceTableName(), getReferenceColumnName(), getTableName(), getReferenceTableSchema(), getTableId() != null ? getTableId().toString() : null, getTableSchema(), getColumnName()};
    }
}
