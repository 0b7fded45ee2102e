/*
 * Builds target columns configured for Spanner: setup attaches shared per-type length limits and
 * the allowed type names to a column, and createColumn applies that setup first and then fills in
 * name, type, nullability and primary key.
 */
package com.google.schemaconversion.target.spanner;

import com.google.schemaconversion.target.gcpsql.Column;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpannerColumnFactory {
  
  /**
   * Lower length bounds keyed by type name; only STRING and BYTES have entries.
   */
  private static final Map<String, Integer> minimumLengths = Collections.unmodifiableMap(new HashMap<String, Integer>(){
    {
      put("STRING", 1);
      put("BYTES", 1);
    }
  });

  /**
   * Upper length bounds for the same two types; both maps are wrapped read-only because every
   * column set up here receives the same instances.
   */
  private static final Map<String, Integer> maximumLengths = Collections.unmodifiableMap(new HashMap<String, Integer>(){
    {
      put("STRING", 2_621_440);
      put("BYTES", 10_485_760);
    }
  });

  public static void setup(Column c) {

    c.setMaximumLengths(maximumLengths);

    c.setMinimumLengths(minimumLengths);

    c.setDataTypes(SpannerNameUtils.DATA_TYPES);
  }

  public static Column createColumn(
      String name,
      String type,
      Boolean isNullable,
      Boolean isPrimaryKey) {
    Column column = new Column();
    setup(column);
    column.setName(name);
    column.setType(type);
    column.setNullable(isNullable);
    column.setPrimaryKey(isPrimaryKey);
    return column;
  }
}
