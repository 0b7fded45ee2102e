/*
 * Connects to a Vertica server over JDBC and reads nine V_CATALOG system tables into typed record
 * lists. It hands each list, with a CSV file name, to persistInfoRecords, then assembles a
 * VerticaSourceDefinition. loadSourceDefinition drives the flow: connect if needed, fetch every
 * table, persist every list, then build the definition from the columns and register views,
 * projections, constraints, procedures, functions, sequences and text indexes in that order. Each
 * fetch pairs a query and a CSV name with a row factory for the base connector's fetchInfos. The
 * connection is closed at the end on success, and through disconnectAfter when an IO or SQL error
 * escapes.
 */
package com.google.schemaconversion.source.vertica;

import com.google.schemaconversion.exceptions.SourceContentsUnavailableException;
import com.google.schemaconversion.exceptions.SourceException;
import com.google.schemaconversion.source.SourceAccessConfiguration;
import com.google.schemaconversion.source.rdbms.SourceConnector;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Logger;

/*
This class represents a Vertica Source Connector. VerticaConnector download the data in the form of a .csv (comma-separated values) file.
 */

public class VerticaConnector extends SourceConnector<VerticaSourceDefinition> {

    private final static Logger logger = Logger.getLogger(VerticaConnector.class.getName());

    /**
     * Each query reads a whole catalog table. Only the column query sets an order, by
     * ordinal_position alone, so column 1 of every table comes before any column 2.
     */
    private static final String SCHEMATAS_SQL = "SELECT * FROM V_CATALOG.SCHEMATA";
    private static final String COLUMNS_SQL = "SELECT * FROM V_CATALOG.COLUMNS ORDER BY ordinal_position";
    private static final String VIEWS_SQL = "SELECT * FROM V_CATALOG.VIEWS";
    private static final String PROJECTIONS_SQL = "SELECT * FROM V_CATALOG.PROJECTIONS";
    private static final String CONSTRAINTCOLUMNS_SQL = "SELECT * FROM V_CATALOG.CONSTRAINT_COLUMNS";
    private static final String USERPROCEDURES_SQL = "SELECT * FROM V_CATALOG.USER_PROCEDURES";
    private static final String USERFUNCTIONS_SQL =  "SELECT * FROM V_CATALOG.USER_FUNCTIONS";
    private static final String SEQUENCES_SQL =  "SELECT * FROM V_CATALOG.SEQUENCES";
    private static final String TEXTINDEXES_SQL ="SELECT * FROM V_CATALOG.TEXT_INDICES";

    /**
     * Each CSV name pairs with the query of the same prefix. The same name is passed to fetchInfos
     * and later to persistInfoRecords.
     */
    private static final String SCHEMATAS_CSV_NAME = "schemata.csv";
    private static final String COLUMNS_CSV_NAME = "columns.csv";
    private static final String VIEWS_CSV_NAME ="views.csv";
    private static final String PROJECTIONS_CSV_NAME ="projections.csv";
    private static final String CONSTRAINTCOLUMNS_CSV_NAME = "constraintcolumns.csv";
    private static final String USERPROCEDURES_CSV_NAME="userprocedures.csv";
    private static final String USERFUNCTIONS_CSV_NAME = "userfunctions.csv";
    private static final String SEQUENCES_CSV_NAME = "sequences.csv";
    private static final String TEXTINDEXES_CSV_NAME = "textindexes.csv";
    private static final String JDBC_DSN_TEMPLATE = "jdbc:vertica://%s:%s/";

    public VerticaConnector(SourceAccessConfiguration sourceAccessConfiguration) {
        super(sourceAccessConfiguration);
    }

    public VerticaConnector() { super(); }

    @Override
    public void connect() throws SourceContentsUnavailableException {
        // The port is turned into text with toString(), so a null port throws a
        // NullPointerException here, before any connection attempt.
        connect(JDBC_DSN_TEMPLATE, sourceAccessConfiguration.getHost(), sourceAccessConfiguration.getPort().toString());
    }

    /**
     * Builds responseDir/vertica/fname with the platform separator; for example, responses and
     * columns.csv give responses/vertica/columns.csv on Unix.
     */
    @Override
    protected String constructResponseFilename(String fname) {
        return String.join(File.separator, sourceAccessConfiguration.getResponseDir(), "vertica", fname);
    }

    /**
     * Each fetch method binds one query, one CSV name and one fromRow factory, and returns the
     * typed list that fetchInfos produces from them.
     */
    private List<VerticaSchemataInfo> fetchSchemas() throws IOException, SQLException {
        return fetchInfos(SCHEMATAS_SQL, SCHEMATAS_CSV_NAME, VerticaSchemataInfo::fromRow);
    }

    private List<VerticaColumnInfo> fetchColumnInfos() throws IOException, SQLException {
        return fetchInfos(COLUMNS_SQL, COLUMNS_CSV_NAME, VerticaColumnInfo::fromRow);
    }

    private List<VerticaViewInfo> fetchViewsInfos() throws IOException, SQLException {
        return fetchInfos(VIEWS_SQL, VIEWS_CSV_NAME, VerticaViewInfo::fromRow);
    }

    private List<VerticaProjectionInfo> fetchProjectionsInfos() throws IOException, SQLException {
        return fetchInfos(PROJECTIONS_SQL, PROJECTIONS_CSV_NAME, VerticaProjectionInfo::fromRow);
    }

    private List<VerticaConstraintcolumnInfo> fetchConstraintInfos() throws IOException, SQLException {
        return fetchInfos(CONSTRAINTCOLUMNS_SQL, CONSTRAINTCOLUMNS_CSV_NAME, VerticaConstraintcolumnInfo::fromRow);
    }

    private List<VerticaUserprocedureInfo> fetchProceduresInfos() throws IOException, SQLException{
        return  fetchInfos(USERPROCEDURES_SQL, USERPROCEDURES_CSV_NAME, VerticaUserprocedureInfo::fromRow);
    }

    private List<VerticaUserfunctionInfo> fetchFunctionsInfos() throws IOException, SQLException{
        return  fetchInfos(USERFUNCTIONS_SQL, USERFUNCTIONS_CSV_NAME, VerticaUserfunctionInfo::fromRow);
    }

    private List<VerticaSequenceInfo> fetchSequencesInfos() throws IOException, SQLException{
        return  fetchInfos(SEQUENCES_SQL, SEQUENCES_CSV_NAME,VerticaSequenceInfo::fromRow);
    }

    /**
     * Reads the TEXT_INDICES table only, producing the records later registered as indexes.
     */
    private  List<VerticaTextIndexesInfo> fetchIndexInfos() throws IOException, SQLException{
        return  fetchInfos(TEXTINDEXES_SQL, TEXTINDEXES_CSV_NAME,VerticaTextIndexesInfo::fromRow);
    }

    @Override
    public VerticaSourceDefinition loadSourceDefinition() throws SourceException {
        try {
            // Connects only when not already connected, so a connection opened earlier by the
            // caller is reused.
            if (!connected()) connect();

            // Every fetch finishes before any list is persisted. An IOException or SQLException
            // from any step, fetch or persist, jumps straight to the catch block.
            List<VerticaSchemataInfo> schemataInfoList = fetchSchemas();
            List<VerticaColumnInfo> columnInfoList = fetchColumnInfos();
            List<VerticaViewInfo> viewInfoList= fetchViewsInfos();
            List<VerticaProjectionInfo> projectionInfoList = fetchProjectionsInfos();
            List<VerticaConstraintcolumnInfo> constraintInfoList=fetchConstraintInfos();
            List<VerticaUserprocedureInfo> userProcedureInfoList=fetchProceduresInfos();
            List<VerticaUserfunctionInfo> userFunctionInfoList=fetchFunctionsInfos();
            List<VerticaSequenceInfo> sequenceInfoList=fetchSequencesInfos();
            List<VerticaTextIndexesInfo> textIndexInfoList=fetchIndexInfos();

            // Schemata are persisted here but are not registered into the definition below.
            persistInfoRecords(schemataInfoList, SCHEMATAS_CSV_NAME);
            persistInfoRecords(columnInfoList, COLUMNS_CSV_NAME);
            persistInfoRecords(viewInfoList,VIEWS_CSV_NAME);
            persistInfoRecords(projectionInfoList,PROJECTIONS_CSV_NAME);
            persistInfoRecords(constraintInfoList, CONSTRAINTCOLUMNS_CSV_NAME);
            persistInfoRecords(userProcedureInfoList, USERPROCEDURES_CSV_NAME);
            persistInfoRecords(userFunctionInfoList, USERFUNCTIONS_CSV_NAME);
            persistInfoRecords(sequenceInfoList, SEQUENCES_CSV_NAME);
            persistInfoRecords(textIndexInfoList,TEXTINDEXES_CSV_NAME);

            // The definition starts from the column list alone. Each loop after it adds one kind
            // of object to this same instance, in a fixed order.
            VerticaSourceDefinition vsd = VerticaSourceDefinition.fromColumnInfos(columnInfoList);

            for (VerticaViewInfo info : viewInfoList) {
                vsd.registerView(info);
            }

            for(VerticaProjectionInfo info :projectionInfoList){
                vsd.registerProjection(info);
            }

            for(VerticaConstraintcolumnInfo info :constraintInfoList){
                vsd.registerConstraint(info);
            }


            for(VerticaUserprocedureInfo info :userProcedureInfoList){
                vsd.registerUserProcedure(info);
            }

            for(VerticaUserfunctionInfo info :userFunctionInfoList){
                vsd.registerUserFunction(info);
            }

            for(VerticaSequenceInfo info : sequenceInfoList){
                vsd.registerSequence(info);
            }

            for(VerticaTextIndexesInfo info : textIndexInfoList){
                vsd.registerIndex(info);
            }

            // The catch path disconnects too, when a step fails.
            disconnect();

            return vsd;

        } catch (IOException | SQLException cause) {
            // disconnectAfter receives the original cause before it is wrapped. Callers only see
            // the SourceContentsUnavailableException that wraps it.
            disconnectAfter(cause);
            throw new SourceContentsUnavailableException(cause);
        }
    }

}
