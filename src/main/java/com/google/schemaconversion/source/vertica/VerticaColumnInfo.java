/*
 * Holds one row of column metadata, taken from a string map keyed by catalog column name. Numeric
 * attributes are converted to Integer through intOrNull, and the rest are kept as raw strings.
 * fields() and values() line up position by position, so the record can be written back out as a
 * row under the same headers. The ColumnInfo methods map the generic view onto these fields; for
 * example, the column type comes from data_type and the length from data_type_length.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;
import com.google.schemaconversion.source.rdbms.ColumnInfo;

import java.util.Map;

public class VerticaColumnInfo extends SourceInfoRecord implements ColumnInfo {
    private final String columnName;
    private final Integer dataTypeLength;
    private final String dataType;
    private final String tableSchema;
    private final String isSystemTable;
    private final String tableId;
    private final String isNullable;
    private final Integer intervalPrecision;
    private final Integer characterMaximumLength;
    private final String isIdentity;
    private final Integer ordinalPosition;
    private final String datetimePrecision;
    private final String dataTypeId;
    private final String columnDefault;
    private final Integer numericPrecision;
    private final String tableName;
    private final Integer columnId;
    private final String columnSetUsing;
    private final Integer numericScale;

    @Override
    public String[] fields() {
        // This order must match values(): index 0 is column_name and index 18 is numeric_scale, 19
        // entries in all.
        return new String[]{"column_name", "data_type_length", "data_type", "table_schema", "is_system_table", "table_id", "is_nullable", "interval_precision", "character_maximum_length", "is_identity", "ordinal_position", "datetime_precision", "data_type_id", "column_default", "numeric_precision", "table_name", "column_id", "column_set_using", "numeric_scale"};
    }

    /**
     * Static factory that the connector passes as a method reference. Each call builds a new
     * record from one result row.
     */
    public static VerticaColumnInfo fromRow(Map<String, String> row) {
        return new VerticaColumnInfo(row);
    }

    /**
     * super(map) runs first so the base record receives the whole row. Each field then reads its
     * own key, and an absent key leaves a string field null.
     */
    private VerticaColumnInfo(Map<String, String> map) {
        super(map);
        columnName = map.get("column_name");
        dataTypeLength = intOrNull(map.get("data_type_length"));
        dataType = map.get("data_type");
        tableSchema = map.get("table_schema");
        isSystemTable = map.get("is_system_table");
        tableId = map.get("table_id");
        isNullable = map.get("is_nullable");
        intervalPrecision = intOrNull(map.get("interval_precision"));
        characterMaximumLength = intOrNull(map.get("character_maximum_length"));
        isIdentity = map.get("is_identity");
        ordinalPosition = intOrNull(map.get("ordinal_position"));
        // datetime_precision is kept as a string, unlike the interval and numeric precision
        // fields, which are parsed to Integer.
        datetimePrecision = map.get("datetime_precision");
        dataTypeId = map.get("data_type_id");
        columnDefault = map.get("column_default");
        numericPrecision = intOrNull(map.get("numeric_precision"));
        tableName = map.get("table_name");
        columnId = intOrNull(map.get("column_id"));
        columnSetUsing = map.get("column_set_using");
        numericScale = intOrNull(map.get("numeric_scale"));
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    /**
     * The schema name is taken from the table_schema value.
     */
    @Override
    public String getSchemaName() {
        return getTableSchema();
    }

    @Override
    public String getColumnType() {
        return dataType;
    }

    @Override
    public String getDefaultValue() {
        return columnDefault;
    }

    /**
     * The database name also returns table_schema, so for every record it equals getSchemaName().
     */
    @Override
    public String getDatabaseName() {
        return tableSchema;
    }

    public Integer getDataTypeLength() {
        return dataTypeLength;
    }

    public String getDataType() {
        return dataType;
    }

    public String getTableSchema() {
        return tableSchema;
    }

    public String getIsSystemTable() {
        return isSystemTable;
    }

    public String getTableId() {
        return tableId;
    }

    public String getIsNullable() {
        return isNullable;
    }

    public Integer getIntervalPrecision() {
        return intervalPrecision;
    }

    public Integer getCharacterMaximumLength() {
        return characterMaximumLength;
    }

    public String getIsIdentity() {
        return isIdentity;
    }

    public Integer getOrdinalPosition() {
        return ordinalPosition;
    }

    public String getDatetimePrecision() {
        return datetimePrecision;
    }

    public String getDataTypeId() {
        return dataTypeId;
    }

    public String getColumnDefault() {
        return columnDefault;
    }

    public Integer getNumericPrecision() {
        return numericPrecision;
    }

    @Override
    public String getTableName() {
        return tableName;
    }

    public Integer getColumnId() {
        return columnId;
    }

    public String getColumnSetUsing() {
        return columnSetUsing;
    }

    public Integer getNumericScale() {
        return numericScale;
    }

    /**
     * The column length reports data_type_length. character_maximum_length is only available
     * through its own getter.
     */
    @Override
    public Integer getColumnLength() {
        return dataTypeLength;
    }

    /**
     * Each Integer is written as its decimal text and a null stays null, so every value sits at
     * the same index as its key in fields().
     */
    @Override
    public String[] values() {
        return new String[]{getColumnName(), getDataTypeLength() != null ? getDataTypeLength().toString() : null, getDataType(), getTableSchema(),
                getIsSystemTable(), getTableId(), getIsNullable(), getIntervalPrecision() != null ? getIntervalPrecision().toString() : null,
                getCharacterMaximumLength() != null ? getCharacterMaximumLength().toString() : null,
                getIsIdentity(), getOrdinalPosition() != null ? getOrdinalPosition().toString() : null, getDatetimePrecision(), getDataTypeId(), getColumnDefault(),
                getNumericPrecision() != null ? getNumericPrecision().toString() : null, getTableName(),
                getColumnId() != null ? getColumnId().toString() : null, getColumnSetUsing(),
                getNumericScale() != null ? getNumericScale().toString() : null};
    }

    /**
     * Only the exact string "YES" counts as nullable. A null, "NO" or lower-case "yes" all give
     * false.
     */
    @Override
    public Boolean isNullable() {
        return isNullable != null && isNullable.equals("YES");
    }

}
