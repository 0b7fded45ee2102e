/*
 * Models one converted target column and checks values as they are set: the type must be in the
 * allowed set unless that set is empty, and length and scale are clamped to per-type minimums and
 * maximums. The limit maps are keyed by the current type, so setType must be called before
 * setLength or setScale. Limits and allowed types must be installed before the values they check.
 */
package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.converter.Mapping;
import com.google.schemaconversion.target.ConvertedObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Represents a column in a GCPSQL database.
 */

public class Column extends ConvertedObject<com.google.schemaconversion.source.schema.Column> {
    private String name;
    private String type;
    /**
     * A new column is nullable and not part of the primary key until told otherwise.
     */
    private Boolean nullable = true;
    private Mapping mapping;
    private Integer length;
    private Integer scale;
    private Boolean primaryKey = false;
    private final static Logger logger = Logger.getLogger(Column.class.getName());
    /**
     * Each limit applies only to types that have an entry; a type missing from a map is not
     * clamped in that direction.
     */
    private Map<String,Integer> minimumLengths = new HashMap<>();
    private Map<String,Integer> maximumLengths = new HashMap<>();
    private Map<String,Integer> minimumScales = new HashMap<>();
    private Map<String,Integer> maximumScales = new HashMap<>();
    /**
     * An empty set means any type is accepted.
     */
    private Set<String> dataTypes = new HashSet<>();

    public Column() {
    }
    /**
     * The maps and set are kept as passed, not copied; scale limits stay empty here, so scale is
     * not clamped unless they are set later.
     */
    public Column(Map<String,Integer> minimumLengths, Map<String,Integer> maximumLengths, Set<String> dataTypes) {
        this.minimumLengths = minimumLengths;
        this.maximumLengths= maximumLengths;
        this.dataTypes = dataTypes;
    }
    public void setMinimumLengths(Map<String,Integer> minimumLengths) {
        this.minimumLengths = minimumLengths;
    }
    public void setMaximumLengths(Map<String,Integer> maximumLengths) {
        this.maximumLengths = maximumLengths;
    }
    public void setMinimumScales(Map<String,Integer> minimumScales) {
        this.minimumScales = minimumScales;
    }
    public void setMaximumScales(Map<String,Integer> maximumScales) {
        this.maximumScales = maximumScales;
    }
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // For example, with allowed types {INT64, STRING}, setType("BOOL") throws and the previous
        // type is kept.
        if (dataTypes.size() == 0 || dataTypes.contains(type)) {
            this.type = type;
        } else {
            throw new IllegalArgumentException("Column type '" + type + "' is not among allowed data types.");
        }
    }

    public Mapping getMapping() {
        return mapping;
    }

    public void setMapping(Mapping mapping) {
        this.mapping = mapping;
    }

    public Boolean getNullable() {
        return nullable;
    }

    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }
    /**
     * Return the Length of this column
     * @return the length; a length of -1 given to setLength is stored as the type's maximum length
     */
    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        if (length==null) {
            this.length=null;
        }
        else if (length==-1) {
            // The -1 test comes before the minimum test, so -1 is never raised to a minimum; with
            // no maximum for the type it stores null.
            this.length= maximumLengths.get(this.type);
        }
        else if (minimumLengths.containsKey(this.type) && length < minimumLengths.get(this.type)) {
            // Example with STRING limits 1 to 2000: 0 becomes 1, 5000 becomes 2000, 300 stays 300,
            // and -1 becomes 2000.
            logger.finest("Length was below the supported minimum; defaulting to miniumum length.");
            this.length = minimumLengths.get(this.type);
        }
        else if (maximumLengths.containsKey(this.type) && length > maximumLengths.get(this.type)) {
            logger.finest("Length was above the supported maximum; defaulting to maximum length.");
            this.length = maximumLengths.get(this.type);
        }
        else {
            this.length = length;
        }
    }

    public Boolean getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setDataTypes(Set<String> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public Integer getScale() {
        return scale;
    }

    /**
     * Same clamping as length but without a -1 case; with a maximum scale of 9 for the type,
     * setScale(12) stores 9.
     */
    public void setScale(Integer scale) {
        if (scale == null) {
            this.scale = null;
        }
        else if (minimumScales.containsKey(this.type) && scale < minimumScales.get(this.type)) {
            logger.finest("Scale was below the supported minimum; defaulting to miniumum scale.");
            this.scale = minimumScales.get(this.type);
        }
        else if (maximumScales.containsKey(this.type) && scale > maximumScales.get(this.type)) {
            logger.finest("Scale was above the supported maximum; defaulting to maximum scale.");
            this.scale = maximumScales.get(this.type);
        }
        else {
            this.scale = scale;
        }
    }

}
