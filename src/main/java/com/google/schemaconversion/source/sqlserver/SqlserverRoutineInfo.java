/*
 * Holds one row of routine metadata, read from a map keyed by uppercase column names, as fifty-one
 * immutable text fields. A row enters only through fromRow, which calls the private constructor.
 * The constructor hands the map to the parent and then copies each key into its field. fields()
 * and values() return matching arrays of key names and stored text, and the getters return the raw
 * strings with no parsing, trimming or defaulting.
 */
package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class SqlserverRoutineInfo extends SourceInfoRecord {
	
	
	  /**
	   * Every field is the untouched string from the row, including counts, precisions, flags and
	   * timestamps, so any conversion happens in the caller.
	   */
	  private final String typeUdtSchema;
	  private final String scopeCatalog;
	  private final String routineName;
	  private final String moduleSchema;
	  private final String specificCatalog;
	  private final String routineBody;
	  private final String parameterStyle;
	  private final String scopeSchema;
	  private final String collationCatalog;
	  private final String dataType;
	  private final String intervalType;
	  private final String characterSetSchema;
	  private final String moduleName;
	  private final String characterSetCatalog;
	  private final String specificSchema;
	  private final String udtSchema;
	  private final String specificName;
	  private final String routineType;
	  private final String externalName;
	  private final String isDeterministic;
	  private final String routineDefinition;
	  private final String udtCatalog;
	  private final String typeUdtName;
	  private final String udtName;
	  private final String externalLanguage;
	  private final String schemaLevelRoutine;
	  private final String typeUdtCatalog;
	  private final String numericPrecision;
	  private final String numericPrecisionRadix;
	  private final String isNullCall;
	  private final String created;
	  private final String collationName;
	  private final String routineCatalog;
	  private final String maxDynamicResultSets;
	  private final String moduleCatalog;
	  private final String intervalPrecision;
	  private final String sqlDataAccess;
	  private final String characterMaximumLength;
	  private final String maximumCardinality;
	  private final String characterSetName;
	  private final String collationSchema;
	  private final String isImplicitlyInvocable;
	  private final String characterOctetLength;
	  private final String lastAltered;
	  private final String datetimePrecision;
	  private final String scopeName;
	  private final String isUserDefinedCast;
	  private final String numericScale;
	  private final String routineSchema;
	  private final String dtdIdentifier;
	  private final String sqlPath;
  
  /**
   * The key order here is the order values() must follow: entry i of one array describes entry i
   * of the other, e.g. index 2 is ROUTINE_NAME in both. Adding a column means inserting it at the
   * same position in both methods and reading it in the constructor.
   */
  @Override
  public String[] fields() {
    return new String[] {"TYPE_UDT_SCHEMA","SCOPE_CATALOG","ROUTINE_NAME","MODULE_SCHEMA",
    		"SPECIFIC_CATALOG","ROUTINE_BODY","PARAMETER_STYLE","SCOPE_SCHEMA",
    		"COLLATION_CATALOG","DATA_TYPE","INTERVAL_TYPE","CHARACTER_SET_SCHEMA",
    		"MODULE_NAME","CHARACTER_SET_CATALOG","SPECIFIC_SCHEMA","UDT_SCHEMA",
    		"SPECIFIC_NAME","ROUTINE_TYPE","EXTERNAL_NAME","IS_DETERMINISTIC",
    		"ROUTINE_DEFINITION","UDT_CATALOG","TYPE_UDT_NAME","UDT_NAME",
    		"EXTERNAL_LANGUAGE","SCHEMA_LEVEL_ROUTINE","TYPE_UDT_CATALOG",
    		"NUMERIC_PRECISION","NUMERIC_PRECISION_RADIX","IS_NULL_CALL",
    		"CREATED","COLLATION_NAME","ROUTINE_CATALOG","MAX_DYNAMIC_RESULT_SETS",
    		"MODULE_CATALOG","INTERVAL_PRECISION","SQL_DATA_ACCESS",
    		"CHARACTER_MAXIMUM_LENGTH","MAXIMUM_CARDINALITY","CHARACTER_SET_NAME",
    		"COLLATION_SCHEMA","IS_IMPLICITLY_INVOCABLE","CHARACTER_OCTET_LENGTH",
    		"LAST_ALTERED","DATETIME_PRECISION","SCOPE_NAME","IS_USER_DEFINED_CAST",
    		"NUMERIC_SCALE","ROUTINE_SCHEMA","DTD_IDENTIFIER","SQL_PATH"};
  }
  
  /**
   * Static factory for a map of column name to text; it adds no checks, so an empty map yields a
   * record whose fields are all null.
   */
  public static SqlserverRoutineInfo fromRow(Map<String, String> row) {
    return new SqlserverRoutineInfo(row);
  }

  /**
   * Keys must be spelled exactly as in fields(); a lookup that finds nothing leaves the field
   * null, with no error raised.
   */
  private SqlserverRoutineInfo(Map<String, String> map) {
	    super(map);
		// Assignments follow the order of fields() so each line can be checked against that list;
		// their relative order has no other effect, since each key is read independently.
		this.typeUdtSchema = map.get("TYPE_UDT_SCHEMA");
		this.scopeCatalog = map.get("SCOPE_CATALOG");
		this.routineName = map.get("ROUTINE_NAME");
		this.moduleSchema = map.get("MODULE_SCHEMA");
		this.specificCatalog = map.get("SPECIFIC_CATALOG");
		this.routineBody = map.get("ROUTINE_BODY");
		this.parameterStyle = map.get("PARAMETER_STYLE");
		this.scopeSchema = map.get("SCOPE_SCHEMA");
		this.collationCatalog = map.get("COLLATION_CATALOG");
		this.dataType = map.get("DATA_TYPE");
		this.intervalType = map.get("INTERVAL_TYPE");
		this.characterSetSchema = map.get("CHARACTER_SET_SCHEMA");
		this.moduleName = map.get("MODULE_NAME");
		this.characterSetCatalog = map.get("CHARACTER_SET_CATALOG");
		this.specificSchema = map.get("SPECIFIC_SCHEMA");
		this.udtSchema = map.get("UDT_SCHEMA");
		this.specificName = map.get("SPECIFIC_NAME");
		this.routineType = map.get("ROUTINE_TYPE");
		this.externalName = map.get("EXTERNAL_NAME");
		this.isDeterministic = map.get("IS_DETERMINISTIC");
		this.routineDefinition = map.get("ROUTINE_DEFINITION");
		this.udtCatalog = map.get("UDT_CATALOG");
		this.typeUdtName = map.get("TYPE_UDT_NAME");
		this.udtName = map.get("UDT_NAME");
		this.externalLanguage = map.get("EXTERNAL_LANGUAGE");
		this.schemaLevelRoutine = map.get("SCHEMA_LEVEL_ROUTINE");
		this.typeUdtCatalog = map.get("TYPE_UDT_CATALOG");
		this.numericPrecision = map.get("NUMERIC_PRECISION");
		this.numericPrecisionRadix = map.get("NUMERIC_PRECISION_RADIX");
		this.isNullCall = map.get("IS_NULL_CALL");
		this.created = map.get("CREATED");
		this.collationName = map.get("COLLATION_NAME");
		this.routineCatalog = map.get("ROUTINE_CATALOG");
		this.maxDynamicResultSets = map.get("MAX_DYNAMIC_RESULT_SETS");
		this.moduleCatalog = map.get("MODULE_CATALOG");
		this.intervalPrecision = map.get("INTERVAL_PRECISION");
		this.sqlDataAccess = map.get("SQL_DATA_ACCESS");
		this.characterMaximumLength = map.get("CHARACTER_MAXIMUM_LENGTH");
		this.maximumCardinality = map.get("MAXIMUM_CARDINALITY");
		this.characterSetName = map.get("CHARACTER_SET_NAME");
		this.collationSchema = map.get("COLLATION_SCHEMA");
		this.isImplicitlyInvocable = map.get("IS_IMPLICITLY_INVOCABLE");
		this.characterOctetLength = map.get("CHARACTER_OCTET_LENGTH");
		this.lastAltered = map.get("LAST_ALTERED");
		this.datetimePrecision = map.get("DATETIME_PRECISION");
		this.scopeName = map.get("SCOPE_NAME");
		this.isUserDefinedCast = map.get("IS_USER_DEFINED_CAST");
		this.numericScale = map.get("NUMERIC_SCALE");
		this.routineSchema = map.get("ROUTINE_SCHEMA");
		this.dtdIdentifier = map.get("DTD_IDENTIFIER");
		this.sqlPath = map.get("SQL_PATH");
  }

	/**
	 * Getters do no lookup of their own; they return what the constructor stored, so a record
	 * never changes after fromRow returns.
	 */
	public String getTypeUdtSchema() {
		return typeUdtSchema;
	}

	public String getScopeCatalog() {
		return scopeCatalog;
	}

	/**
	 * Returns null when the row had no ROUTINE_NAME key, so callers building names from it must
	 * handle that case.
	 */
	public String getRoutineName() {
		return routineName;
	}

	public String getModuleSchema() {
		return moduleSchema;
	}

	/**
	 * This value, not ROUTINE_CATALOG, is the one the source definition's registerRoutine passes
	 * as the catalog to register the routine under.
	 */
	public String getSpecificCatalog() {
		return specificCatalog;
	}

	public String getRoutineBody() {
		return routineBody;
	}

	public String getParameterStyle() {
		return parameterStyle;
	}

	public String getScopeSchema() {
		return scopeSchema;
	}

	public String getCollationCatalog() {
		return collationCatalog;
	}

	/**
	 * Text as received; for a routine row the value is not mapped to any type here.
	 */
	public String getDataType() {
		return dataType;
	}

	public String getIntervalType() {
		return intervalType;
	}

	public String getCharacterSetSchema() {
		return characterSetSchema;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getCharacterSetCatalog() {
		return characterSetCatalog;
	}

	public String getSpecificSchema() {
		return specificSchema;
	}

	public String getUdtSchema() {
		return udtSchema;
	}

	public String getSpecificName() {
		return specificName;
	}

	public String getRoutineType() {
		return routineType;
	}

	public String getExternalName() {
		return externalName;
	}

	/**
	 * Raw flag text; unlike the index record there is no Boolean helper, so interpreting it is
	 * left to the caller.
	 */
	public String getIsDeterministic() {
		return isDeterministic;
	}

	/**
	 * Returns the stored definition text unchanged, the same reference that the row map held.
	 */
	public String getRoutineDefinition() {
		return routineDefinition;
	}

	public String getUdtCatalog() {
		return udtCatalog;
	}

	public String getTypeUdtName() {
		return typeUdtName;
	}

	public String getUdtName() {
		return udtName;
	}

	public String getExternalLanguage() {
		return externalLanguage;
	}

	public String getSchemaLevelRoutine() {
		return schemaLevelRoutine;
	}

	public String getTypeUdtCatalog() {
		return typeUdtCatalog;
	}

	/**
	 * Numeric columns stay strings, e.g. a row value "10" comes back as "10", not as a number, and
	 * a missing key comes back as null.
	 */
	public String getNumericPrecision() {
		return numericPrecision;
	}

	public String getNumericPrecisionRadix() {
		return numericPrecisionRadix;
	}

	public String getIsNullCall() {
		return isNullCall;
	}

	/**
	 * Timestamp text exactly as the row held it; no date parsing or time zone handling happens
	 * here.
	 */
	public String getCreated() {
		return created;
	}

	public String getCollationName() {
		return collationName;
	}

	public String getRoutineCatalog() {
		return routineCatalog;
	}

	public String getMaxDynamicResultSets() {
		return maxDynamicResultSets;
	}

	public String getModuleCatalog() {
		return moduleCatalog;
	}

	public String getIntervalPrecision() {
		return intervalPrecision;
	}

	public String getSqlDataAccess() {
		return sqlDataAccess;
	}

	public String getCharacterMaximumLength() {
		return characterMaximumLength;
	}

	public String getMaximumCardinality() {
		return maximumCardinality;
	}

	public String getCharacterSetName() {
		return characterSetName;
	}

	public String getCollationSchema() {
		return collationSchema;
	}

	public String getIsImplicitlyInvocable() {
		return isImplicitlyInvocable;
	}

	public String getCharacterOctetLength() {
		return characterOctetLength;
	}

	/**
	 * Same raw-text rule as getCreated; comparing it with CREATED means parsing both values first.
	 */
	public String getLastAltered() {
		return lastAltered;
	}

	public String getDatetimePrecision() {
		return datetimePrecision;
	}

	public String getScopeName() {
		return scopeName;
	}

	public String getIsUserDefinedCast() {
		return isUserDefinedCast;
	}

	public String getNumericScale() {
		return numericScale;
	}

	public String getRoutineSchema() {
		return routineSchema;
	}

	public String getDtdIdentifier() {
		return dtdIdentifier;
	}

	/**
	 * Last of the fifty-one values; in values() it fills the final slot, index 50.
	 */
	public String getSqlPath() {
		return sqlPath;
	}


/**
 * Builds a fresh array on each call from the getters, with fifty-one entries in the order of
 * fields(); a null field shows up as a null element, not an empty string.
 */
@Override
public String[] values() {
        return new String[] {
        		this.getTypeUdtSchema(),this.getScopeCatalog(),
        		this.getRoutineName(),this.getModuleSchema(),
        		this.getSpecificCatalog(),this.getRoutineBody(),
        		this.getParameterStyle(),this.getScopeSchema(),
        		this.getCollationCatalog(),this.getDataType(),
        		this.getIntervalType(),this.getCharacterSetSchema(),
        		this.getModuleName(),this.getCharacterSetCatalog(),
        		this.getSpecificSchema(),this.getUdtSchema(),
        		this.getSpecificName(),this.getRoutineType(),
        		this.getExternalName(),this.getIsDeterministic(),
        		this.getRoutineDefinition(),this.getUdtCatalog(),
        		this.getTypeUdtName(),this.getUdtName(),
        		this.getExternalLanguage(),this.getSchemaLevelRoutine(),
        		this.getTypeUdtCatalog(),this.getNumericPrecision(),
        		this.getNumericPrecisionRadix(),this.getIsNullCall(),
        		this.getCreated(),this.getCollationName(),
        		this.getRoutineCatalog(),this.getMaxDynamicResultSets(),
        		this.getModuleCatalog(),this.getIntervalPrecision(),
        		this.getSqlDataAccess(),this.getCharacterMaximumLength(),
        		this.getMaximumCardinality(),this.getCharacterSetName(),
        		this.getCollationSchema(),this.getIsImplicitlyInvocable(),
        		this.getCharacterOctetLength(),this.getLastAltered(),
        		this.getDatetimePrecision(),this.getScopeName(),
        		this.getIsUserDefinedCast(),this.getNumericScale(),
        		this.getRoutineSchema(),this.getDtdIdentifier(),
        		this.getSqlPath()
        		};
	}
}
