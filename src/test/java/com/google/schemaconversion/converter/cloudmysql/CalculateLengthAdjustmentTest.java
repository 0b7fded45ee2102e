package com.google.schemaconversion.converter.cloudmysql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.schemaconversion.target.cloudmysql.MysqlColumnFactory;
import com.google.schemaconversion.target.gcpsql.Index;
import com.google.schemaconversion.target.gcpsql.Table;

import org.junit.jupiter.api.Test;

class CalculateLengthAdjustmentTest {

  private static Index index(Integer firstLength, Integer secondLength) {
    Table table = new Table("t");
    table.addColumn(MysqlColumnFactory.createColumn("a", "VARCHAR", true, false));
    table.addColumn(MysqlColumnFactory.createColumn("b", "VARCHAR", true, false));
    table.addColumn(MysqlColumnFactory.createColumn("n", "INTEGER", true, false));
    table.getColumns().get("a").setLength(firstLength);
    table.getColumns().get("b").setLength(secondLength);
    Index index = new Index("t_idx", "t");
    index.getColumns().putAll(table.getColumns());
    return index;
  }

  @Test
  void scalesOnlyKeysOverMysqlsLimit() {
    assertEquals(1f, RDBMSCloudMysqlConverter.calculateLengthAdjustment(index(300, 468)));
    assertEquals(3072f / 8000, RDBMSCloudMysqlConverter.calculateLengthAdjustment(
        index(1000, 1000)));
    // A column with no length counts at its type's default, VARCHAR's 255.
    assertEquals(3072f / 4020, RDBMSCloudMysqlConverter.calculateLengthAdjustment(
        index(750, null)));
  }
}
