/*
 * Checks RDBMSCloudMysqlConverter.calculateLengthAdjustment, the factor that shrinks index column
 * lengths when a key is too long for MySQL, and checks that the DDL visitor's scaled prefixes fit
 * within MariaDB's 3072-byte key limit.
 */
package com.google.schemaconversion.converter.cloudmysql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.schemaconversion.target.cloudmysql.MysqlColumnFactory;
import com.google.schemaconversion.target.cloudmysql.MysqlCreationDDLVisitor;
import com.google.schemaconversion.target.gcpsql.Index;
import com.google.schemaconversion.target.gcpsql.Table;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class CalculateLengthAdjustmentTest {

  /**
   * Indexes all three columns a, b and n, in that order. A null length leaves that column unset.
   */
  private static Index index(Integer firstLength, Integer secondLength) {
    Table table = new Table("t");
    table.addColumn(MysqlColumnFactory.createColumn("a", "VARCHAR", true, false));
    table.addColumn(MysqlColumnFactory.createColumn("b", "VARCHAR", true, false));
    table.addColumn(MysqlColumnFactory.createColumn("n", "INTEGER", true, false));
    table.getColumns().get("a").setLength(firstLength);
    table.getColumns().get("b").setLength(secondLength);
    Index index = new Index("t_idx", "t");
    // putAll shares the table's Column objects, so the lengths set above are the ones the
    // converter reads.
    index.getColumns().putAll(table.getColumns());
    return index;
  }

  @Test
  void scalesOnlyKeysOverMysqlsLimit() {
    // 300 + 468 = 768 characters, or 3072 bytes at four per character, and the factor stays 1.
    assertEquals(1f, RDBMSCloudMysqlConverter.calculateLengthAdjustment(index(300, 468)));
    // The denominators count only the VARCHARs at four bytes each: (1000 + 1000) × 4 = 8000 and
    // (750 + 255) × 4 = 4020. The INTEGER column n adds nothing.
    assertEquals(3064f / 8000, RDBMSCloudMysqlConverter.calculateLengthAdjustment(
        index(1000, 1000)));
    // A column with no length counts at its type's default, VARCHAR's 255.
    assertEquals(3064f / 4020, RDBMSCloudMysqlConverter.calculateLengthAdjustment(
        index(750, null)));
  }

  @Test
  void scaledPrefixesStayWithinMysqlsKeyLimit() {
    Table table = new Table("t");
    String[][] columns = {{"lang", "CHAR", "2"}, {"region", "CHAR", "2"},
        {"body", "VARCHAR", "10000"}};
    for (String[] column : columns) {
      table.addColumn(MysqlColumnFactory.createColumn(column[0], column[1], true, false));
      table.getColumns().get(column[0]).setLength(Integer.valueOf(column[2]));
    }
    Index index = new Index("t_idx", "t");
    index.getColumns().putAll(table.getColumns());
    table.addIndex(index);
    MysqlCreationDDLVisitor visitor = new MysqlCreationDDLVisitor();
    visitor.visit(table);

    String ddl = visitor.getSql();
    // Only parenthesised numbers after the first INDEX are summed, so CHAR(2) and VARCHAR(10000)
    // in the column definitions are skipped.
    Matcher prefix = Pattern.compile("\\((\\d+)\\)").matcher(ddl.substring(ddl.indexOf("INDEX")));
    int characters = 0;
    while (prefix.find()) {
      characters += Integer.parseInt(prefix.group(1));
    }
    // MariaDB refuses a key over 3072 bytes; the prefixes still use nearly all of them.
    assertTrue(characters * 4 <= 3072 && characters * 4 > 3000, ddl);
  }
}
