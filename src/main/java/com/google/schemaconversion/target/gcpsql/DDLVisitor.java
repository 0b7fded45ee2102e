/*
 * Walks a target database's tables, columns and indexes to accumulate DDL, readable as a statement
 * list or as one string, and picks the creation visitor for a target type.
 */
package com.google.schemaconversion.target.gcpsql;

import com.google.schemaconversion.target.TargetType;
import com.google.schemaconversion.target.cloudmysql.MysqlCreationDDLVisitor;
import com.google.schemaconversion.target.cloudpostgres.PostgresCreationDDLVisitor;
import com.google.schemaconversion.target.spanner.SpannerCreationDDLVisitor;

import java.util.List;

public interface DDLVisitor {
    public List<String> getSqlStatements();
    public String getSql();
    public void visit(Database database);
    public void visit(Table table);
    public void visit(Column column);
    public void visit(Index index);
    /**
     * Builds a new visitor on each call; a type other than the three listed throws
     * IllegalArgumentException, and a null type throws NullPointerException.
     */
    public static DDLVisitor forTargetType(TargetType targetType) {
        switch (targetType) {
            case SPANNER:
                return new SpannerCreationDDLVisitor();
            case CLOUDMYSQL:
                return new MysqlCreationDDLVisitor();
            case CLOUDPOSTGRES:
                return new PostgresCreationDDLVisitor();
            default:
                throw new IllegalArgumentException();
        }
    }
}
