package com.google.schemaconversion.target.bigquery;

import com.google.schemaconversion.target.NameUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility Library providing cloud resource naming conventions for BigQueryDefinition.
 */
public class BigQueryNameUtils extends NameUtils {
    // Reference sets of reserved names
    public static final Set<String> RESERVED_TABLE_NAMES = new HashSet<>(Arrays.asList(
            "INFORMATION_SCHEMA", "TABLE", "__DATASET__", "__TABLE__", "__TABLES__",
            "__TABLES_SUMMARY__", "__PARTITIONS_SUMMARY__"
    ));
    /**
     * Names are upper-cased before lookup, so entries here must be upper case.
     */
    public static final Set<String> RESERVED_DATASET_NAMES = new HashSet<>(Arrays.asList(
            "INFORMATION_SCHEMA"
    ));
    public static final String RESERVED_TABLE_PREFIX = "INFORMATION_SCHEMA_";

    public static final Set<String> DATA_TYPES = new HashSet<>(Arrays.asList(
            "STRING", "BYTES",
            "INTEGER", "FLOAT", "FLOAT64", "INT64", "NUMERIC", "BOOLEAN",
            "CSV", "JSON", "RECORD",
            "TIMESTAMP", "DATE", "TIME", "DATETIME"
    ));

    private BigQueryNameUtils() {
    }

    /**
     * Shared by table and dataset names: for example "my-table.v2" becomes "my_table_v2", cut to
     * 1024 characters, then checked against allNames.
     */
    private static String commonTableDatasetConvert(String name, HashSet<String> allNames) {
        // replace any character other than a letter, number, or underscore
        String bqName = name.replaceAll("[^a-zA-Z0-9_]", "_");
        // if an identifier is too long, truncate it
        if (bqName.length() > 1024) {
            bqName = bqName.substring(0, 1024);
        }
        return renameInCaseDuplicate(bqName, allNames,1024);
    }

    public static String convertToValidDatasetName(String name, HashSet<String> allDatasetNames) {
        String bqName = commonTableDatasetConvert(name, allDatasetNames);
        // rename if it matches a reserved word
        while (RESERVED_DATASET_NAMES.contains(bqName.toUpperCase())) {
            bqName = commonTableDatasetConvert(bqName, allDatasetNames);
        }
        return bqName;
    }

    public static String convertToValidTableName(String name, HashSet<String> allTableNames) {
        String bqName = commonTableDatasetConvert(name, allTableNames);
        // rename if it matches a reserved word
        while (RESERVED_TABLE_NAMES.contains(bqName.toUpperCase())) {
            bqName = commonTableDatasetConvert(bqName, allTableNames);
        }
        // rename if it starts with a reserved prefix
        while (bqName.toUpperCase().startsWith(RESERVED_TABLE_PREFIX)) {
            // Prefixing an underscore, e.g. "INFORMATION_SCHEMA_X" to "_INFORMATION_SCHEMA_X",
            // moves the reserved prefix off the start.
            bqName = commonTableDatasetConvert("_" + bqName, allTableNames);
        }
        return bqName;
    }

    // A column name must contain only letters (a-z, A-Z), numbers (0-9), or underscores (_)
    // it must start with a letter or underscore.
    public static String convertToValidColumnName(String name, HashSet<String> allColumnNames) {
        String bqName = name.replaceAll("[^a-zA-Z0-9_]", "_");
        // The check runs after replacement, and truncation comes later, so the extra underscore
        // never pushes the result past 128 characters.
        if (bqName.matches("^[0-9].*$")) {
            bqName = "_" + bqName; // prepend an underscore if it starts with a number
        }
        // if an identifier is too long, truncate it
        if (bqName.length() > 128) {
            bqName = bqName.substring(0, 128);
        }
        return renameInCaseDuplicate(bqName, allColumnNames, 128);
    }

    /**
     * Ensures column names are in valid form.
     *
     * @param columnNames
     * @return the input column names as a list preserving ordering and in sanitized form.
     */
    public static List<String> sanitizeTableColumns(Iterable<String> columnNames) {
        // A new set per call, so duplicates are judged only among the columns passed in here.
        HashSet<String> bqColumnNameSet = new HashSet<>();
        List<String> bqColumnNames = new ArrayList<>();
        for (String name : columnNames) {
            bqColumnNames.add(convertToValidColumnName(name, bqColumnNameSet));
        }
        return bqColumnNames;
    }
}
