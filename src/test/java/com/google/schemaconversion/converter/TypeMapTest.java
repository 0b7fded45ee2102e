/*
 * Checks how the Vertica to Cloud SQL MySQL map resolves a type: first as written, then without
 * its size, and otherwise as VARCHAR flagged as needing transformation.
 */
package com.google.schemaconversion.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.converter.cloudmysql.VerticaCloudMysqlMap;
import org.junit.jupiter.api.Test;

class TypeMapTest {

  @Test
  void findsTheTypeAsWrittenThenWithoutItsSizeThenUnknown() {
    TypeMap map = VerticaCloudMysqlMap.getInstance();

    Mapping numeric = map.map("numeric(10,2)");
    assertEquals("NUMERIC", numeric.getTo());
    assertTrue(numeric.getLossOfPrecision());
    assertEquals("VARBINARY", map.map("long varbinary").getTo());
    assertFalse(map.map("varchar(80)").getTransformationNeeded());

    Mapping unknown = map.map("uuid");
    assertEquals("VARCHAR", unknown.getTo());
    assertTrue(unknown.getTransformationNeeded());
    // Text after the size stops any match, so this type is treated like an unknown one.
    assertTrue(map.map("varchar(80) extra").getTransformationNeeded());
  }
}
