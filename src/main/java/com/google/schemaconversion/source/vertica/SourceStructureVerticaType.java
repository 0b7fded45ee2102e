/*
 * Lists the Vertica catalog object kinds the converter handles. Each constant pairs a display name
 * with the attribute key that holds an object's name, and with the key that holds its definition
 * text where one exists. Every constant reports SourceType.VERTICA, so callers can read these keys
 * through the shared SourceStructureObjectType interface.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceType;
import com.google.schemaconversion.source.schema.SourceStructureObjectType;

/**
 * Database objects supported by Vertica
 */
public enum SourceStructureVerticaType implements SourceStructureObjectType {

    /**
     * A null definition key means this kind has no definition attribute to read. Only FUNCTION and
     * VIEW supply one.
     */
    CONSTRAINT("Constraint", "constraint_name", null),
    FUNCTION("Function", "function_name", "function_definition"),
    INDEX("Index", "index_name", null),
    PROCEDURE("Procedure", "procedure_name", null),
    PROJECTION("Projection", "projection_name", null),
    TEXT_INDEXES("TextIndex", "index_name", null),
    SCHEMA("Schema", "schema_name", null),
    SEQUENCE("Sequence", "sequence_name", null),
    /**
     * VIEW takes its name from the table_name key rather than a view-specific key.
     */
    VIEW("View","table_name", "view_definition");

    private final String name;
    private final String nameAttributeKey;
    private final String definitionAttributeKey;
    private final SourceType sourceType;

    SourceStructureVerticaType(String name, String nameAttributeKey, String definitionAttributeKey) {
        this.sourceType = SourceType.VERTICA;
        this.name = name;
        this.nameAttributeKey = nameAttributeKey;
        this.definitionAttributeKey = definitionAttributeKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public String getNameAttributeKey() {
        return nameAttributeKey;
    }

    @Override
    public String getDefinitionAttributeKey() {
        return definitionAttributeKey;
    }
}
