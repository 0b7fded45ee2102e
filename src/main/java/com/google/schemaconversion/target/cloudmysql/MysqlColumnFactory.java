/*
 * Holds the MySQL length tables for each type and builds Column objects wired to them. setup hands
 * a Column the minimum and maximum tables and the MySQL type list. The default table is read only
 * through lengthOrDefault, which the MySQL DDL visitor calls when a column has no explicit length.
 */
package com.google.schemaconversion.target.cloudmysql;

import com.google.schemaconversion.target.gcpsql.Column;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MysqlColumnFactory {
  /** MYSQL - minimum length is 1 for any datatype */
  final static Map<String, Integer> minimumLengths = Collections.unmodifiableMap(
      new HashMap<String, Integer>() {
        {
          put("CHAR", 1);
          put("VARCHAR", 1);
          put("TINYTEXT", 1);
          put("TEXT", 1);
          put("MEDIUMTEXT", 1);
          put("LONGTEXT", 1);
          put("BINARY", 1);
          put("VARBINARY", 1);
          put("FLOAT", 1);
          put("DOUBLE", 1);
          put("DECIMAL", 1);
        }
      });
  /**
   * FIXED, REAL and NUMERIC appear here and in the defaults but not in the minimum table.
   */
  final static Map<String, Integer> maximumLengths = Collections.unmodifiableMap(
      new HashMap<String, Integer>() {
        {
          put("CHAR", 255);
          put("VARCHAR", 10922);
          put("TINYTEXT", 255);
          put("TEXT", 65535);
          put("MEDIUMTEXT", 16777215);
          put("LONGTEXT", Integer.MAX_VALUE);
          put("BINARY", 255);
          put("VARBINARY", 255);
          put("FLOAT", 53);
          put("DOUBLE", 53);
          put("DECIMAL", 65);
          put("FIXED", 65);
          put("REAL", 65);
          put("NUMERIC", 65);
        }
      });
  /**
   * Not passed to Column; read only by lengthOrDefault.
   */
  final static Map<String, Integer> defaultLengths = Collections.unmodifiableMap(
      new HashMap<String, Integer>() {
        {
          put("CHAR", 255);
          put("VARCHAR", 255);
          put("TINYTEXT", 255);
          put("TEXT", 3072);
          put("MEDIUMTEXT", 3072);
          put("LONGTEXT", 3072);
          put("BINARY", 255);
          put("VARBINARY", 255);
          put("FLOAT", 53);
          put("DOUBLE", 53);
          put("DECIMAL", 65);
          put("FIXED", 65);
          put("REAL", 65);
          put("NUMERIC", 65);
        }
      });
  public static void setup(Column c) {
    c.setMaximumLengths(MysqlColumnFactory.maximumLengths);
    c.setMinimumLengths(MysqlColumnFactory.minimumLengths);
    c.setDataTypes(MysqlNameUtils.DATA_TYPES);
  }

  /**
   * Runs setup first so the limits and type list are attached before the name, type and flags are
   * set.
   */
  public static Column createColumn(String name, String type, Boolean isNullable, Boolean isPrimaryKey) {
    Column column = new Column();
    MysqlColumnFactory.setup(column);
    column.setName(name);
    column.setType(type);
    column.setNullable(isNullable);
    column.setPrimaryKey(isPrimaryKey);
    return column;
  }
  /**
   * An explicit length wins; otherwise the default for the type is used. A TEXT column with no
   * length gives 3072, and a type missing from the table, such as INT, gives null.
   */
  public static Integer lengthOrDefault(Column column) {

    return column.getLength() == null ?
        MysqlColumnFactory.defaultLengths.get(column.getType()) : column.getLength();
  }
}
