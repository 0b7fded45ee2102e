/*
 * Describes the two stored object kinds, functions and views, that RedshiftSourceDefinition
 * registers, each with a display name and the record field keys that hold the object's name and
 * its definition text.
 */
package com.google.schemaconversion.source.redshift;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;

/**
 * Stored Item types {@link SourceStructureObjectType}
 */
public enum SourceStructureRedshiftType implements SourceStructureObjectType {
    /**
     * The keys match the fields() of RedshiftFunctionInfo and RedshiftViewInfo; FUNCTION, for
     * example, reads its name from proname and its body from prosrc.
     */
    FUNCTION("Function", "proname", "prosrc"),
    VIEW("View", "viewname", "definition");

    private final String name;
    private final String nameAttributeKey;
    private final String definitionAttributeKey;
    /**
     * Same for every constant, so it is not a constructor argument.
     */
    private final SourceType sourceType = SourceType.REDSHIFT;

    SourceStructureRedshiftType(String name, String nameAttributeKey, String definitionAttributeKey) {
        this.name = name;
        this.nameAttributeKey = nameAttributeKey;
        this.definitionAttributeKey = definitionAttributeKey;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public SourceType getSourceType() {
        return this.sourceType;
    }

    @Override
    public String getNameAttributeKey() {
        return this.nameAttributeKey;
    }

    @Override
    public String getDefinitionAttributeKey() {
        return this.definitionAttributeKey;
    }
}
