/*
 * Wraps one row of index metadata, given as a map from column name to text, in an immutable record
 * whose ten values are copied out once at construction. fromRow is the only way in. fields() and
 * values() then expose the key names and the stored text as two parallel arrays, and three Boolean
 * helpers turn the flag columns into true or false.
 */
package com.google.schemaconversion.source.sqlserver;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class SqlserverIndexInfo extends SourceInfoRecord {

  
  private final String indexname;
  private final String columnid;
  private final String tablename;
  private final String indexid;
  private final String columnname;
  private final String tableschema;
  private final String isUnique;
  private final String isPrimaryKey;
  private final String isHypothetical;
  private final String tableCatalog;
  
  /**
   * Position i here names the value at position i of values(), so both arrays must keep the same
   * ten entries in the same order when a column is added or moved.
   */
  @Override
  public String[] fields() {
    return new String[] {"IndexName", "ColumnId", "TableName", "IndexId", "ColumnName", "TableSchema", "TableCatalog",
        "is_unique", "is_primary_key", "is_hypothetical"};
  }
  
  public static SqlserverIndexInfo fromRow(Map<String, String> row) {
    return new SqlserverIndexInfo(row);
  }

  /**
   * Each field takes whatever the map holds for its key, so a key missing from the row leaves that
   * field null rather than failing.
   */
  private SqlserverIndexInfo(Map<String, String> map) {
    super(map);   
    this.indexname = map.get("IndexName");
    this.columnid = map.get("ColumnId");
    this.tablename = map.get("TableName");
    this.indexid = map.get("IndexId");
    this.columnname = map.get("ColumnName");
    this.tableschema= map.get("TableSchema");
    this.tableCatalog = map.get("TableCatalog");
    this.isUnique = map.get("is_unique");
    this.isPrimaryKey = map.get("is_primary_key");
    this.isHypothetical = map.get("is_hypothetical");
  }

  
  
  /**
 * @return the indexname
 */
public String getIndexname() {
	return indexname;
}

/**
 * @return the columnid
 */
public String getColumnid() {
	return columnid;
}

/**
 * @return the tablename
 */
public String getTablename() {
	return tablename;
}

/**
 * @return the indexid
 */
public String getIndexid() {
	return indexid;
}

/**
 * @return the columnname
 */
public String getColumnname() {
	return columnname;
}

/**
 * @return the tableschema
 */
public String getTableschema() {
	return tableschema;
}

/**
 * @return the isUnique
 */
public String getIsUnique() {
	return isUnique;
}

/**
 * @return the isPrimaryKey
 */
public String getIsPrimaryKey() {
	return isPrimaryKey;
}

/**
 * @return the isHypothetical
 */
public String getIsHypothetical() {
	return isHypothetical;
}

public String getTableCatalog() {
	return tableCatalog;
}

public Boolean isUnique() {
	// True only for the exact text "1"; null, "0", "true" or " 1" all give false, so the result is
	// never null despite the boxed type.
	return (isUnique != null) && isUnique.equals("1");
}

public Boolean isPrimaryKey() {
	return (isPrimaryKey != null) && isPrimaryKey.equals("1");
}

public Boolean isHypothetical() {
	return (isHypothetical != null) && isHypothetical.equals("1");
}

@Override
public String[] values() {
        return new String[] {
this.getIndexname(),
this.getColumnid(),
this.getTablename(),
this.getIndexid(),
this.getColumnname(),
this.getTableschema(),
this.getTableCatalog(),
this.getIsUnique(),
this.getIsPrimaryKey(),
this.getIsHypothetical()
}
;}
}
