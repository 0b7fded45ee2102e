/*
 * Stores one row of text index metadata from a column-name-to-text map as an immutable record made
 * through fromRow. The ids of the index, source table, tokenizer and stemmer are parsed to Integer
 * with intOrNull. Names, schema names and the id and text columns stay as text.
 * VerticaSourceDefinition.registerIndex passes the source table's schema name as the schema for
 * the TEXT_INDEXES object. values() and fields() give matching arrays for output.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.source.SourceInfoRecord;

import java.util.Map;

public class VerticaTextIndexesInfo extends SourceInfoRecord {

  /**
   * A key missing from the row leaves a string field null; for the four id fields, that null goes
   * through intOrNull.
   */
  private VerticaTextIndexesInfo(Map<String, String> row) {
    super(row);
    indexId = intOrNull(row.get("index_id"));
    indexName = row.get("index_name");
    indexSchemaName = row.get("index_schema_name");
    sourceTableId = intOrNull(row.get("source_table_id"));
    sourceTableName = row.get("source_table_name");
    sourceTableSchemaName = row.get("source_table_schema_name");
    tokenizerId = intOrNull(row.get("tokenizer_id"));
    tokenizerName = row.get("tokenizer_name");
    tokenizerSchemaName = row.get("tokenizer_schema_name");
    stemmerId = intOrNull(row.get("stemmer_id"));
    stemmerName = row.get("stemmer_name");
    stemmerSchemaName = row.get("stemmer_schema_name");
    idCol = row.get("id_col");
    textCol = row.get("text_col");

  }


  /**
   * These final fields are declared after the constructor but must each be assigned there exactly
   * once.
   */
  private final Integer indexId;
  private final String indexName;
  private final String indexSchemaName;
  private final Integer sourceTableId;
  private final String sourceTableName;
  private final String sourceTableSchemaName;
  private final Integer tokenizerId;
  private final String tokenizerName;
  private final String tokenizerSchemaName;
  private final Integer stemmerId;
  private final String stemmerName;
  private final String stemmerSchemaName;
  private final String idCol;
  private final String textCol;

  public Integer getIndexId() {
    return indexId;
  }

  public String getIndexName() {
    return indexName;
  }

  public String getIndexSchemaName() {
    return indexSchemaName;
  }

  public Integer getSourceTableId() {
    return sourceTableId;
  }

  public String getSourceTableName() {
    return sourceTableName;
  }

  public String getSourceTableSchemaName() {
    return sourceTableSchemaName;
  }

  public Integer getTokenizerId() {
    return tokenizerId;
  }

  public String getTokenizerName() {
    return tokenizerName;
  }

  public String getTokenizerSchemaName() {
    return tokenizerSchemaName;
  }

  public Integer getStemmerId() {
    return stemmerId;
  }

  public String getStemmerName() {
    return stemmerName;
  }

  public String getStemmerSchemaName() {
    return stemmerSchemaName;
  }

  public String getIdCol() {
    return idCol;
  }

  public String getTextCol() {
    return textCol;
  }

  @Override
  public String[] values() {
    // Same order and count as fields(). Integer ids become text through toString, so a tokenizer
    // id of 3 gives "3", and null ids stay null.
    return new String[]{
        getIndexId() == null ? null : getIndexId().toString(),
        getIndexName(),
        getIndexSchemaName(),
        getSourceTableId() == null ? null : getSourceTableId().toString(),
        getSourceTableName(),
        getSourceTableSchemaName(),
        getTokenizerId() == null ? null : getTokenizerId().toString(),
        getTokenizerName(),
        getTokenizerSchemaName(),
        getStemmerId() == null ? null : getStemmerId().toString(),
        getStemmerName(),
        getStemmerSchemaName(),
        getIdCol(),
        getTextCol()
    };
  }

  @Override
  public String[] fields() {
    // Row keys in the order of values(), so position i in both arrays describes the same column.
    return new String[]{
        "index_id",
        "index_name",
        "index_schema_name",
        "source_table_id",
        "source_table_name",
        "source_table_schema_name",
        "tokenizer_id",
        "tokenizer_name",
        "tokenizer_schema_name",
        "stemmer_id",
        "stemmer_name",
        "stemmer_schema_name",
        "id_col",
        "text_col"
    };
  }

  /**
   * This is the only entry point, because the constructor is private.
   */
  public static VerticaTextIndexesInfo fromRow(Map<String, String> row) {
    return new VerticaTextIndexesInfo(row);
  }


}
