/*
 * Turns a relational source definition into a GCP SQL target definition, leaving the type map,
 * target supplier, column setup and name functions to subclasses. convert walks each selected
 * source database, resolves its target database name, then converts tables with their columns and
 * indexes, and finally other source structures. Name sets passed to the name functions set the
 * scope of uniqueness: fresh per database in one-database-per-database mode, shared across source
 * databases when they merge into one named database, where table and index names also get the
 * parent name as a prefix. Properties must be set, as convert does first, before any name method
 * runs.
 */
package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.converter.ConversionWarning;
import com.google.schemaconversion.converter.Mapping;
import com.google.schemaconversion.converter.TypeMap;
import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.source.schema.SchemaObject;
import com.google.schemaconversion.source.schema.SourceStructureObject;
import com.google.schemaconversion.target.ConvertedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public abstract class RDBMSGCPSQLConverter<T extends RdbmSourceDefinition, S extends GCPSQLTargetDefinition> {

    /**
     * Maps each source column type to a Mapping giving the target type and the loss-of-precision
     * and transformation flags.
     */
    protected TypeMap typeMap;
    protected Properties converterConfigurationProperties;

    protected Supplier<S> targetDefinitionSupplier;
    /**
     * Runs on each new column before its type and length are set, so allowed types and limits
     * installed here take effect.
     */
    protected Consumer<Column> targetColumnSetup;

    /**
     * Each name function takes a candidate name and the set of names in its uniqueness scope.
     */
    protected BiFunction<String, Set<String>, String> convertTableName;

    protected BiFunction<String, Set<String>, String> convertDatabaseName;

    protected BiFunction<String, Set<String>, String> convertColumnName;

    protected BiFunction<String, Set<String>, String> convertIndexName;
    private static final Logger logger = Logger.getLogger(RDBMSGCPSQLConverter.class.getName());

    /**
     * Hook run on each table after its columns, indexes and warnings are added and before it joins
     * the result list; does nothing here.
     */
    protected void finalizeTable(Table table) {
    }

    public void setConverterConfigurationProperties(Properties converterConfigurationProperties) {
        this.converterConfigurationProperties = converterConfigurationProperties;
    }

    /**
     * Per-database mode is on when singleDatabaseName is absent; otherwise only a
     * createDatabasePerDatabase value of "true", in any case, turns it on, so a missing value
     * gives false. Calling this before properties are set throws NullPointerException.
     */
    public Boolean isDatabasePerDatabase() {
        if (converterConfigurationProperties.get("singleDatabaseName") == null) {
            return true;
        } else {
            return Boolean.parseBoolean((String) converterConfigurationProperties.get("createDatabasePerDatabase"));
        }
    }

    public String getDatabaseName(String dbName,
                                  HashSet<String> databaseNames) {
        if (!isDatabasePerDatabase()) {
            // The configured name is converted against a fresh empty set, so it is not steered
            // away from names already used, letting getOrCreateDatabase gather source databases
            // under it.
            return convertDatabaseName.apply((String) converterConfigurationProperties.get("singleDatabaseName"), new HashSet<>());
        } else {
            return convertDatabaseName.apply(dbName, databaseNames);
        }
    }

    private Set<String> nameSet(Collection<Column> columns) {
        return columns.stream().map(Column::getName).collect(Collectors.toSet());
    }

    /**
     * In merged mode a table orders under source parent sales becomes the candidate sales-orders,
     * keeping tables from different source databases apart; otherwise the candidate is orders.
     */
    public String getTableName(com.google.schemaconversion.source.schema.Table dbTable,
                               HashSet<String> tableNames) {
        List<String> nameElements = new ArrayList<>();
        if (!isDatabasePerDatabase()) {
            nameElements.add(dbTable.getParentName());
        }
        nameElements.add(dbTable.getName());
        return convertTableName.apply(String.join("-", nameElements), tableNames);
    }

    /**
     * Index names follow the same prefix rule as table names.
     */
    public String getIndexName(com.google.schemaconversion.source.schema.Index index,
                               Set<String> indexNames) {
        List<String> nameElements = new ArrayList<>();
        if (!isDatabasePerDatabase()) {
            nameElements.add(index.getParentName());
        }
        nameElements.add(index.getName());
        return convertIndexName.apply(String.join("-", nameElements), indexNames);
    }

    /**
     * Fresh name sets per call make table and index names unique only within one source database.
     */
    public List<Table> convertTables(String dbName,
                                     HashMap<String,
                                             com.google.schemaconversion.source.schema.Table> dbTables) {
        HashSet<String> tableNames = new HashSet<>();
        HashSet<String> indexNames = new HashSet<>();
        return convertTables(dbName, dbTables, tableNames, indexNames);
    }

    public Column convertColumn(
            com.google.schemaconversion.source.schema.Column dbTableColumn,
            Set<String> columnNames
    ) {
        // columnNames is created per table by the caller, so column names are kept apart only
        // within one table.
        String colName = convertColumnName.apply(dbTableColumn.getName(), columnNames);

        Mapping mapping = typeMap.map(dbTableColumn.getType());
        Column column = new Column();
        // Order matters: setup installs allowed types and limits, setType must pass before
        // setLength clamps by that type, and a type outside the allowed set throws
        // IllegalArgumentException. Scale is left unset here.
        targetColumnSetup.accept(column);
        column.setName(colName);
        column.setType(mapping.getTo());
        column.setNullable(dbTableColumn.getNullable());
        column.setPrimaryKey(dbTableColumn.getPrimaryKey());
        column.setLength(dbTableColumn.getLength());
        column.setMapping(mapping);
        column.setSourceObject(dbTableColumn);
        return column;
    }

    public void convertIndices(
            Table table,
            com.google.schemaconversion.source.schema.Table dbTable,
            Set<String> indexNames
    ) {
        // Primary key names are read from the table's columns, so this must run after the columns
        // are added.
        Set<String> primaryKeys = nameSet(table.getPrimaryKeyColumns());
        for (com.google.schemaconversion.source.schema.Index dbIndex : dbTable.getIndexes().values()) {
            // An index with missing parts is dropped and its messages become table warnings,
            // whereas a table with missing parts is still converted.
            if (dbIndex.hasMissingComponents()) {
                for (String message : dbIndex.getMissingComponentsInfo()) {
                    table.appendConversionWarning(message);
                }
                continue;
            }

            Index index = new Index(getIndexName(dbIndex, indexNames), table.getName());

            // Filter out primary key indices together to avoid listing all columns
            // in DDL after primary key definition.
            List<String> orderedIndexColumns = dbIndex.
                    getColumns().values().
                    stream().
                    map(SchemaObject::getName).
                    collect(Collectors.toList());

            index.addColumns(table, orderedIndexColumns);
            index.setIndexType(dbIndex.getIndexType());
            // Indexes covering exactly the primary key columns are dropped, compared as sets: with
            // key {id}, an index on (id) is skipped and one on (id, name) is kept.
            if (primaryKeys.equals(nameSet(index.getColumns().values()))) {
                continue;
            }
            table.addIndex(index);
        }

    }

    public List<Table> convertTables(String dbName,
                                     HashMap<String, com.google.schemaconversion.source.schema.Table> dbTables,
                                     HashSet<String> tableNames,
                                     HashSet<String> indexNames) {

        List<Table> tableList = new ArrayList<>();
        for (String tName : dbTables.keySet()) {
            Table table;

            // Get the table:
            com.google.schemaconversion.source.schema.Table dbTable = dbTables.get(tName);

            table = new Table(getTableName(dbTable, tableNames));

            table.setSourceObject(dbTable);

            if (dbTable.hasMissingComponents()) {
                for (String message : dbTable.getMissingComponentsInfo()) {
                    table.appendConversionWarning(message);
                }
            }
            // Iterate through columns:
            HashMap<String, com.google.schemaconversion.source.schema.Column> dbTableColumns = dbTable.getColumns();
            HashSet<String> columnNames = new HashSet<>();
            // A set, so each warning is added once per table: three lossy columns still yield one
            // loss-of-precision warning.
            Set<ConversionWarning> typeWarnings = new HashSet<>();
            for (String cName : dbTableColumns.keySet()) {
                com.google.schemaconversion.source.schema.Column dbTableColumn = dbTableColumns.get(cName);
                Column column = convertColumn(dbTableColumn, columnNames);

                if (column.getMapping().getLossOfPrecision()) {
                    typeWarnings.add(ConversionWarning.LOSS_OF_PRECISION);
                }
                if (column.getMapping().getTransformationNeeded()) {
                    typeWarnings.add(ConversionWarning.TRANSFORMATION_NEEDED);
                }
                table.addColumn(column);
            }

            convertIndices(table, dbTable, indexNames);

            // Type warnings follow the table's and indexes' own messages; their order among
            // themselves is unspecified.
            for (ConversionWarning warning : typeWarnings) {
                table.appendConversionWarning(warning.getWarningText());
            }

            finalizeTable(table);
            tableList.add(table);
        }
        logger.fine(String.format("Converted %s tables from source database %s", tableList.size(), dbName));
        return tableList;
    }

    /**
     * Returning null here makes every source structure a non-convertible object unless a subclass
     * overrides this.
     */
    public ConvertedObject convertSourceStructure(SourceStructureObject sso, S targetDefinition) {
        return null;
    }

    public S convert(T sourceDefinition,
                     Properties converterConfigurationProperties) {

        // Stored first because the mode and name methods below read these properties.
        this.setConverterConfigurationProperties(converterConfigurationProperties);

        S targetDefinition = targetDefinitionSupplier.get();
        HashMap<String, com.google.schemaconversion.source.schema.Database> databases = sourceDefinition.getDatabases();
        // Database names are always shared; the table and index sets are shared only in merged
        // mode.
        HashSet<String> databaseNames = new HashSet<>();
        HashSet<String> tableNames = new HashSet<>();
        HashSet<String> indexNames = new HashSet<>();
        for (String dbName : databases.keySet()) {
            com.google.schemaconversion.source.schema.Database db = databases.get(dbName);
            // An unselected database is skipped before any name is taken for it.
            if (!db.isConvert()) {
                logger.fine(String.format("Skipping convert for unselected db '%s'", dbName));
                continue;
            }
            String gcpDbName = getDatabaseName(dbName, databaseNames);
            logger.fine(String.format("Converting source database %s to %s database %s", dbName, targetDefinition.getTargetType().getDisplayName(), gcpDbName));

            // In merged mode a repeated name returns the existing database, so tables from several
            // sources accumulate in it.
            Database gcpDatabase = targetDefinition.getOrCreateDatabase(gcpDbName);
            // Only the instance id is copied here, once per source database, with the same value
            // each time.
            gcpDatabase.setInstanceId((String) converterConfigurationProperties.get("instanceId"));

            // The source object is set only in per-database mode; the text report reads null as
            // merged.
            if (isDatabasePerDatabase()) {
                gcpDatabase.setSourceObject(db);
            }

            logger.fine(String.format("Converting source tables for database %s", gcpDbName));
            List<Table> convertedTables;
            if (isDatabasePerDatabase()) {
                convertedTables = convertTables(dbName, db.getTables());
            } else {
                convertedTables = convertTables(dbName, db.getTables(), tableNames, indexNames);
            }
            for (Table table : convertedTables) {
                gcpDatabase.addTable(table);
            }

            logger.fine("Converting any additional source structures to spanner");
            // Each extra source structure becomes a converted object or, when conversion returns
            // null, a non-convertible entry.
            for (SourceStructureObject obj : db.getSourceStructureObjects()) {
                ConvertedObject co = convertSourceStructure(obj, targetDefinition);
                if (co != null) {
                    gcpDatabase.addSourceConvertedObject(co);
                } else {
                    gcpDatabase.addNonConvertibleObject(obj);
                }
            }
        }
        targetDefinition.setConverterConfigurationProperties(converterConfigurationProperties);
        return targetDefinition;
    }

    public void setTypeMap(TypeMap typeMap) {
        this.typeMap = typeMap;
    }

    public TypeMap getTypeMap() {
        return this.typeMap;
    }
}
