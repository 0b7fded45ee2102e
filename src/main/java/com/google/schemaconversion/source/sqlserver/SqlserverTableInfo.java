/*
 * Turns one row of column metadata into an immutable record that serves both as a generic source
 * record and as a ColumnInfo. fromRow passes the map to the private constructor, which copies
 * twenty-three keys into text fields, and fields() and values() expose them as parallel arrays.
 * The ColumnInfo methods map the generic questions onto this row: database is TABLE_CATALOG,
 * schema is TABLE_SCHEMA and type is DATA_TYPE. Length comes from CHARACTER_MAXIMUM_LENGTH and
 * nullability from IS_NULLABLE.
 */
package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceInfoRecord;
import com.google.schemaconversion.source.rdbms.ColumnInfo;

import java.util.Map;

public class SqlserverTableInfo extends SourceInfoRecord implements ColumnInfo {

  /**
   * Each field holds the raw string for its key, or null when the row lacked that key.
   */
  private final String characterSetSchema;
  private final String domainCatalog;
  private final String tableCatalog;
  private final String isNullable;
  private final String tableName;
  private final String collationSchema;
  private final String tableSchema;
  private final String characterSetCatalog;
  private final String columnName;
  private final String characterOctetLength;
  private final String domainName;
  private final String domainSchema;
  private final String numericPrecision;
  private final String numericPrecisionRadix;
  private final String datetimePrecision;
  private final String collationName;
  private final String numericScale;
  private final String ordinalPosition;
  private final String collationCatalog;
  private final String characterMaximumLength;
  private final String dataType;
  private final String characterSetName;
  private final String columnDefault;

  /* (non-Javadoc)
   * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getDatabaseName()
   */
  @Override
public String getDatabaseName() {
    // The database a column belongs to is taken from its table catalog; the record has no separate
    // database column.
    return getTableCatalog();
  }

  /* (non-Javadoc)
   * @see com.google.schemaconversion.source.SourceInfoRecord#fields()
   */
  @Override
public String[] fields() {
    // Entry i names entry i of values(); both lists hold twenty-three keys in the same order, e.g.
    // index 2 is TABLE_CATALOG in each.
    return new String[] {"CHARACTER_SET_SCHEMA", "DOMAIN_CATALOG", "TABLE_CATALOG",
        "IS_NULLABLE", "TABLE_NAME", "COLLATION_SCHEMA", "TABLE_SCHEMA",
        "CHARACTER_SET_CATALOG", "COLUMN_NAME", "CHARACTER_OCTET_LENGTH", "DOMAIN_NAME",
        "DOMAIN_SCHEMA", "NUMERIC_PRECISION", "NUMERIC_PRECISION_RADIX", "DATETIME_PRECISION",
        "COLLATION_NAME", "NUMERIC_SCALE", "ORDINAL_POSITION", "COLLATION_CATALOG",
        "CHARACTER_MAXIMUM_LENGTH", "DATA_TYPE", "CHARACTER_SET_NAME", "COLUMN_DEFAULT"};
  }

  /**
   * No validation happens here, so an empty map gives a record whose fields are all null and whose
   * isNullable() is false.
   */
  public static SqlserverTableInfo fromRow(Map<String, String> row) {
    return new SqlserverTableInfo(row);
  }

  private SqlserverTableInfo(Map<String, String> map) {
    super(map);
    this.characterSetSchema = map.get("CHARACTER_SET_SCHEMA");
    this.domainCatalog = map.get("DOMAIN_CATALOG");
    this.tableCatalog = map.get("TABLE_CATALOG");
    this.isNullable = map.get("IS_NULLABLE");
    this.tableName = map.get("TABLE_NAME");
    this.collationSchema = map.get("COLLATION_SCHEMA");
    this.tableSchema = map.get("TABLE_SCHEMA");
    this.characterSetCatalog = map.get("CHARACTER_SET_CATALOG");
    this.columnName = map.get("COLUMN_NAME");
    this.characterOctetLength = map.get("CHARACTER_OCTET_LENGTH");
    this.domainName = map.get("DOMAIN_NAME");
    this.domainSchema = map.get("DOMAIN_SCHEMA");
    this.numericPrecision = map.get("NUMERIC_PRECISION");
    this.numericPrecisionRadix = map.get("NUMERIC_PRECISION_RADIX");
    this.datetimePrecision = map.get("DATETIME_PRECISION");
    this.collationName = map.get("COLLATION_NAME");
    this.numericScale = map.get("NUMERIC_SCALE");
    this.ordinalPosition = map.get("ORDINAL_POSITION");
    this.collationCatalog = map.get("COLLATION_CATALOG");
    this.characterMaximumLength = map.get("CHARACTER_MAXIMUM_LENGTH");
    this.dataType = map.get("DATA_TYPE");
    this.characterSetName = map.get("CHARACTER_SET_NAME");
    this.columnDefault = map.get("COLUMN_DEFAULT");
  }

  /**
 * @return the characterSetSchema
 */
public String getCharacterSetSchema() {
	return characterSetSchema;
}

/**
 * @return the domainCatalog
 */
public String getDomainCatalog() {
	return domainCatalog;
}

/**
 * @return the tableCatalog
 */
public String getTableCatalog() {
	return tableCatalog;
}

/**
 * @return the isNullable
 */
public String getIsNullable() {
	return isNullable;
}

/* (non-Javadoc)
 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getTableName()
 */
@Override
public String getTableName() {
	return tableName;
}

	/* (non-Javadoc)
	 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getSchemaName()
	 */
	@Override
	public String getSchemaName()
	{
		// Schema comes from TABLE_SCHEMA, so two rows with the same catalog and table name but
		// different schemas report different schema names.
		return this.getTableSchema();
	}

	/**
 * @return the collationSchema
 */
public String getCollationSchema() {
	return collationSchema;
}

/**
 * @return the tableSchema
 */
public String getTableSchema() {
	return tableSchema;
}

/**
 * @return the characterSetCatalog
 */
public String getCharacterSetCatalog() {
	return characterSetCatalog;
}

/* (non-Javadoc)
 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getColumnName()
 */
@Override
public String getColumnName() {
	return columnName;
}

/* (non-Javadoc)
 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getColumnType()
 */
@Override
public String getColumnType() {
	// The type is the DATA_TYPE text as received, with no length or precision appended; those stay
	// in their own columns.
	return getDataType();
}

/* (non-Javadoc)
 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getColumnLength()
 */
@Override
public Integer getColumnLength() {
	// Only CHARACTER_MAXIMUM_LENGTH feeds the length, converted from text by intOrNull. Numeric
	// precision and scale are not consulted, so a numeric column's length depends solely on what
	// that one column holds.
	return intOrNull(getCharacterMaximumLength());
}

/* (non-Javadoc)
 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#getDefaultValue()
 */
@Override
public String getDefaultValue() {
	// Returns the COLUMN_DEFAULT text exactly as stored; it is not parsed or unquoted here.
	return getColumnDefault();
}

/* (non-Javadoc)
 * @see com.google.schemaconversion.source.rdbms.ColumnInfo#isNullable()
 */
@Override
public Boolean isNullable() {
	// True only for the exact text "YES"; "NO", "yes", null or a missing key all give false, and
	// the boxed result is never null.
	return getIsNullable() != null && getIsNullable().equals("YES");
}



/**
 * @return the characterOctetLength
 */
public String getCharacterOctetLength() {
	return characterOctetLength;
}

/**
 * @return the domainName
 */
public String getDomainName() {
	return domainName;
}

/**
 * @return the domainSchema
 */
public String getDomainSchema() {
	return domainSchema;
}

/**
 * @return the numericPrecision
 */
public String getNumericPrecision() {
	return numericPrecision;
}

/**
 * @return the numericPrecisionRadix
 */
public String getNumericPrecisionRadix() {
	return numericPrecisionRadix;
}

/**
 * @return the datetimePrecision
 */
public String getDatetimePrecision() {
	return datetimePrecision;
}

/**
 * @return the collationName
 */
public String getCollationName() {
	return collationName;
}

/**
 * @return the numericScale
 */
public String getNumericScale() {
	return numericScale;
}

/**
 * @return the ordinalPosition
 */
public String getOrdinalPosition() {
	// Position stays text, so sorting columns by it as strings would put "10" before "2"; parse it
	// before ordering.
	return ordinalPosition;
}

/**
 * @return the collationCatalog
 */
public String getCollationCatalog() {
	return collationCatalog;
}

/**
 * @return the characterMaximumLength
 */
public String getCharacterMaximumLength() {
	// Raw text behind getColumnLength(); read this when the unconverted value is needed.
	return characterMaximumLength;
}

/**
 * @return the dataType
 */
public String getDataType() {
	return dataType;
}

/**
 * @return the characterSetName
 */
public String getCharacterSetName() {
	return characterSetName;
}

/**
 * @return the columnDefault
 */
public String getColumnDefault() {
	return columnDefault;
}

@Override
public String[] values() {
        // Builds a fresh array on each call, filled through the getters in fields() order; null
        // fields appear as null elements.
        return new String[] {
this.getCharacterSetSchema(),
this.getDomainCatalog(),
this.getTableCatalog(),
this.getIsNullable(),
this.getTableName(),
this.getCollationSchema(),
this.getTableSchema(),
this.getCharacterSetCatalog(),
this.getColumnName(),
this.getCharacterOctetLength(),
this.getDomainName(),
this.getDomainSchema(),
this.getNumericPrecision(),
this.getNumericPrecisionRadix(),
this.getDatetimePrecision(),
this.getCollationName(),
this.getNumericScale(),
this.getOrdinalPosition(),
this.getCollationCatalog(),
this.getCharacterMaximumLength(),
this.getDataType(),
this.getCharacterSetName(),
this.getColumnDefault()
}
;}
}
