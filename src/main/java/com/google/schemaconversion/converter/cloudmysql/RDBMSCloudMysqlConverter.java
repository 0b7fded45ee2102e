package com.google.schemaconversion.converter.cloudmysql;

import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;
import com.google.schemaconversion.target.cloudmysql.CloudMysqlDefinition;
import com.google.schemaconversion.target.cloudmysql.MysqlColumnFactory;
import com.google.schemaconversion.target.cloudmysql.MysqlNameUtils;
import com.google.schemaconversion.target.gcpsql.Column;
import com.google.schemaconversion.target.gcpsql.Index;
import com.google.schemaconversion.target.gcpsql.RDBMSGCPSQLConverter;

/**
 * Converts relational sources to Cloud SQL MySQL, with MySQL's names and column bounds.
 * Subclasses set the type map.
 */
public abstract class RDBMSCloudMysqlConverter<T extends RdbmSourceDefinition>
    extends RDBMSGCPSQLConverter<T, CloudMysqlDefinition> {

  /**
   * MySQL's limit on the bytes of one index key, and the most bytes a character takes.
   */
  private static final int MAX_INDEX_KEY_BYTES = 3072;
  private static final int BYTES_PER_CHARACTER = 4;

  public RDBMSCloudMysqlConverter() {
    targetDefinitionSupplier = CloudMysqlDefinition::new;
    targetColumnSetup = MysqlColumnFactory::setup;
    convertDatabaseName = MysqlNameUtils::convertToValidDatabaseName;
    convertTableName = MysqlNameUtils::convertToValidTableName;
    convertColumnName = MysqlNameUtils::convertToValidColumnName;
    convertIndexName = MysqlNameUtils::convertToValidIndexName;
  }

  /**
   * The factor, at most 1, by which the index's column lengths are scaled so that the key fits
   * MySQL's index key limit. The DDL visitor rounds each scaled prefix and floors it at 1, which
   * can add up to one character a column, so one character a column is held back from the limit.
   * Two VARCHAR(1000) columns take 8000 bytes, which gives (3072 - 2 * 4) / 8000.
   */
  public static Float calculateLengthAdjustment(Index index) {
    long keyBytes = 0;
    int lengthColumns = 0;
    for (Column column : index.getColumns().values()) {
      Integer length = MysqlColumnFactory.lengthOrDefault(column);
      if (length != null) {
        keyBytes += (long) length * BYTES_PER_CHARACTER;
        lengthColumns++;
      }
    }
    return keyBytes <= MAX_INDEX_KEY_BYTES ? 1f
        : (float) (MAX_INDEX_KEY_BYTES - lengthColumns * BYTES_PER_CHARACTER) / keyBytes;
  }
}
