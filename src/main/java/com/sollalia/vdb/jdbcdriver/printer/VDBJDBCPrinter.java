/*
 * Turns the VDB's stream of partial results into JDBC values by being visited once per result
 * type: metadata, row chunks, messages, warnings, errors and end markers. Each result may decorate
 * another, and every format method except the empty and exception ones visits that decorated
 * result next with accept(this). Rows, column fields, warnings, message outcomes and a chained
 * SQLException build up in instance state across these calls. getClientResult then picks what to
 * hand back: a ResultSet, an update count, a batch int[] or null. reset clears that per-response
 * state so the printer can take the next response.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EmptyResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MessageResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.WarningResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.AffectedRowsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.GeneratedKeysVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ModifiedElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RemovedElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ErroneousPlanNodeListVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ErroneousPlanNodeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *
 *	Class in charge of transforming the response from the VDB into the
 *  java.sql classes: ResultSet (SELECT  SHOW)
 *
 */
public class VDBJDBCPrinter extends Printer {

    private final static SollaliaLog logger = SollaliaLogger.getSollaliaLogger(VDBJDBCPrinter.class.getName());


    /**
     * Holds one Object[] per row, appended in arrival order across every ChunkResult and handed to
     * the result set built in getClientResult.
     */
    private ArrayList<Object[]> results = new ArrayList<Object[]>();


    /**
     * Metadata is only appended to, so a second MetadataResult before reset extends the column
     * list instead of replacing it.
     */
    private List<Field> metadata = new LinkedList<Field>();

    /**
     * Created lazily by the first WarningResult, so null means no warning arrived; an empty list
     * means warnings arrived but none had a message.
     */
    private List<String> warnings = null;

    /**
     * Array copy of metadata, rebuilt after every MetadataResult and null until the first one.
     */
    private Field[] fields = null;


    /**
     * Head of the error chain returned by getErrors and passed to the row result set. It is set by
     * the first appended error or by a handler failure in format(MessageResult).
     */
    private SQLException sqlException = null;

    private SQLException currentSQLException = null; // Head of the chain further exceptions are appended to

    private Statement statement = null;


    /**
     * Set by any ErrorResult; getClientResult then returns null unless rows were gathered.
     */
    private boolean isError = false;

   /**
    * Result set built by a MessageVOHandler; cleared whenever a message with a non-null object
    * arrives, so it always belongs to the latest such message.
    */
   private VDBJDBCResultSet messageResultSet = null;

    /**
     * Consumed by getClientResult, which sets it back to false after choosing a message outcome.
     */
    private boolean messageArrived = false;

    /**
     * Affected-row count, 0 for modified or removed elements, otherwise null.
     */
    private Long updateCount = null;

    private ResultSet generatedKeysRS = null;
    
    private int[] batchResult = null;

    /**
     * This and the three flags below are forwarded to a ViewVOHandler before it formats a view
     * description; viewName and args are only stored and returned here.
     */
    private boolean extendedDesc = false;

    private boolean pksDesc = false;
    private boolean fksDesc = false;
    private boolean indexes = false;
    private String viewName = null;
    private String[] args = null;


    /**
     * Last ExecutionPlanVO seen; it is also still passed to the handler factory like any other
     * message.
     */
    private ExecutionPlanVO executionPlan = null;


    public VDBJDBCPrinter(final Statement st) {
        super();
        this.statement = st;
    }

    public VDBJDBCPrinter(final Statement st, final boolean extended) {
        this(st);
        this.extendedDesc = extended;
    }

    public boolean isPksDesc() {
        return this.pksDesc;
    }


    /**
     * Read only when a ViewVOHandler is chosen, so it must be set before the message is formatted;
     * reset leaves it unchanged.
     */
    public void setPksDesc( final boolean pksDesc ) {
        this.pksDesc = pksDesc;
    }


    public boolean isFksDesc() {
        return this.fksDesc;
    }


    public void setFksDesc( final boolean fksDesc ) {
        this.fksDesc = fksDesc;
    }


    public boolean isIndexes() {
        return this.indexes;
    }


    public void setIndexes( final boolean indexes ) {
        this.indexes = indexes;
    }


    public String[] getArgs() {
        return this.args;
    }


    public void setArgs( final String[] args ) {
        this.args = args;
    }


    public String getViewName() {
        return this.viewName;
    }


    public void setViewName( final String viewName ) {
        this.viewName = viewName;
    }


    /**
     * Null until an execution-plan message arrives and again after reset.
     */
    public ExecutionPlanVO getExecutionPlan() {
		return this.executionPlan;
	}

    /**
     * @see com.sollalia.vdb.vdbinterface.client.printer.Printer#format(com.sollalia.vdb.vdbinterface.common.clientResult.EmptyResult )
     */
    @Override
    public void format( final EmptyResult emptyResult ) {
        // Do nothing
    }


    /**
     * @see com.sollalia.vdb.vdbinterface.client.printer.Printer#format(java.lang.Exception )
     */
    @Override
    public Object format( final Exception e ) {

        // The local variable shadows the field, so the stored chain is not altered. The exception
        // is returned for the caller to throw, not thrown here.
        SQLException sqlException = null;
        this.setFinished(true);
        if ( isEmpty(e.getMessage()) && this.currentSQLException != null ) {
            // An empty message means the error was already collected through format(ErrorResult),
            // so the stored chain is copied instead.
            sqlException = new SQLException(this.currentSQLException.getLocalizedMessage(), null, this.currentSQLException.getErrorCode());
            // The copy takes the head's message and code and reuses the rest of the stored chain.
            // For a stored chain A->B, the result is a new A followed by B.
            sqlException.setNextException(this.currentSQLException.getNextException());
        } else {
            if ( e instanceof SQLException ) {
                // Only a SQLException input keeps its error code; the SQLState is left null in
                // both branches.
                sqlException = new SQLException(e.getLocalizedMessage(), null, ((SQLException) e).getErrorCode());
            } else {
                sqlException = new SQLException(e.getLocalizedMessage());
            }
            // The new exception heads the chain and the collected errors follow it. With stored
            // A->B and a message "timeout", the result is timeout->A->B.
            sqlException.setNextException(this.currentSQLException);
        }

        return sqlException;

    }

    /**
     * @see com.sollalia.vdb.vdbinterface.client.printer.Printer#format(com.sollalia.vdb.vdbinterface.common.clientResult.EndResult )
     */
    @Override
    public void format( final EndResult endResult ) throws VQLException {
        // Marks the response finished before visiting anything the end marker decorates.
        this.setFinished(true);
        if ( endResult.getDecorated() != null ) {
            endResult.getDecorated().accept(this);
        }
    }


    @Override
    public void format( final MessageResult messageResult ) throws VQLException {

        // A null message object changes no state, but its decorated results are still visited.
        MessageVO msgObj = messageResult.getObject();
        if (msgObj != null) {
            this.messageResultSet = null;
            MessageVOHandler msgVOHandler = null;
            this.messageArrived = true;
            if ( msgObj instanceof AffectedRowsVO ) {
            	AffectedRowsVO affectedRowsVO = (AffectedRowsVO)msgObj;
            	// Generated keys are only built when the VO is present and non-empty; otherwise
            	// generatedKeysRS keeps its previous value.
            	if (affectedRowsVO.getGeneratedKeysVO() != null && !affectedRowsVO.getGeneratedKeysVO().isEmpty()) {
            		GeneratedKeysVO.FieldNameAlias[] columns = affectedRowsVO.getGeneratedKeysVO().getFieldColumns();
            		// Keys form a single row with one field per key column, named by its alias.
            		// Two key columns give two fields and one row of two values.
            		Field[] fields = new Field[columns.length];
            		Object[] row = new Object[columns.length];
            		for ( int i = 0; i < columns.length; i++ ) {
            			GeneratedKeysVO.FieldNameAlias column = columns[i];
            			fields[i] = new Field( column.getAlias(), new TypeVO( affectedRowsVO.getGeneratedKeysVO().getFieldType( column ) ), affectedRowsVO.getGeneratedKeysVO().getFieldPopertiesMap( column ) );
            			row[i] = affectedRowsVO.getGeneratedKeysVO().getFieldValue( column );
            		}
            		LinkedList<Object[]> resultSet = new LinkedList<>();
            		resultSet.add( row );
            		try {
            			// On failure the error is only logged, and the count below is still
            			// recorded.
            			this.generatedKeysRS = new VDBJDBCResultSet( this.statement, fields, new ArrayList<Object[]>( resultSet ), null, true );
            		} catch ( SQLException e ) {
            			logger.error( "Error reading generated keys", e );
            		}
            	}
            	
                // batchResult may be null; getClientResult prefers it over updateCount when it is
                // set.
                this.updateCount = new Long(affectedRowsVO.getAffectedRows());
                this.batchResult = affectedRowsVO.getBatchResult();
                
            } else if ( msgObj instanceof ModifiedElementsVO || msgObj instanceof RemovedElementsVO) {
                this.updateCount = 0L;
            } else {
                if (msgObj instanceof ExecutionPlanVO) {
                  this.executionPlan = (ExecutionPlanVO) msgObj;
                }
                try {
                    // A factory failure is ignored and leaves no handler. getClientResult then
                    // falls back to generated keys, the batch result or updateCount, which may be
                    // null.
                    msgVOHandler = MessageVOHandlerFactory.getInstance( msgObj );
                } catch ( SQLException e ) {
                    // Do nothing
                }
                // Create the VDBJDBCResultSet by means of the message handler if any
                if ( msgVOHandler != null ) {

                    try {
                        //For handling view description, we need to know if view properties are going to be printed
                        if (msgVOHandler instanceof ViewVOHandler) {
                            ((ViewVOHandler) msgVOHandler).setExtended(this.extendedDesc);
                            ((ViewVOHandler) msgVOHandler).setPksDesc(this.pksDesc);
                            ((ViewVOHandler) msgVOHandler).setFksDesc(this.fksDesc);
                            ((ViewVOHandler) msgVOHandler).setIndexes(this.indexes);
                        }
                        // A formatting failure is stored directly as the chain head rather than
                        // through appendSQLException.
                        this.messageResultSet = (VDBJDBCResultSet) msgVOHandler.format(this.statement, msgObj);
                    } catch ( SQLException sqle ) {
                        this.sqlException = sqle;
                    }
                }
            }
        }

        if ( messageResult.getDecorated() != null ) {
            messageResult.getDecorated().accept(this);
        }
    }

    @Override
    public void format( final ErrorResult errorResult ) throws VQLException {
        // Marks the response finished and failed, so getClientResult returns null unless rows were
        // gathered.
        this.setFinished(true);
        this.isError = true;
        // The whole cause hierarchy is turned into one SQLException chain before being appended.
        final SQLException err = createSQLException(errorResult);
        if (err != null) {
            appendSQLException(err);
        }
        if (errorResult != null && errorResult.getDecorated() != null) {
            errorResult.getDecorated().accept(this);
        }
    }

    /**
     * The first error becomes both sqlException and currentSQLException. Each later error is
     * attached with setNextException, which appends at the tail of the chain, and its code
     * replaces _errorCode; the first error does not set _errorCode.
     */
    private void appendSQLException( final SQLException err ) {
        if (this.currentSQLException != null) {
            this._errorCode = err.getErrorCode();
            this.currentSQLException.setNextException(err);
        }
        if (this.sqlException == null) {
            this.sqlException = err;
            this.currentSQLException = err;
        }
    }

    /**
     * Recurses down getCause() first, so the chain runs from the outermost error to the innermost.
     * For E caused by C, the result is E->C.
     */
    private SQLException createSQLException(final ErrorResult errorResult) {

        if (errorResult == null) {
            return null;
        }

        final ErrorResult childErrorResult = errorResult.getCause();
        SQLException child = this.createSQLException(childErrorResult);
        // Plan-node errors are read only at the deepest level, where there is no cause. The nodes
        // are chained in list order, each followed by its own cause chain. For nodes N1 (cause
        // N1c) and N2, the result is N1->N1c->N2.
        if (child == null && errorResult.getDecorated() != null) {
            final ErroneousPlanNodeListVO planNodeList = VDBJDBCPrinter.extractErroneousPlanNodeList(errorResult.getDecorated());
            if (planNodeList != null) {
                SQLException previous = null;
                for (ErroneousPlanNodeVO node : planNodeList.getNodes()) {
                    final SQLException e = VDBJDBCPrinter.createSQLExceptionFromNode(node);
                    if (child == null) {
                        child = e;
                    } else {
                        // previous may already have a next exception from its cause chain, and
                        // setNextException adds e after the end of that chain.
                        previous.setNextException(e);
                    }
                    previous = e;
                }
            }
        }

        final int code = errorResult.getErrorCode();
        final String message = errorResult.getMessage();

        // HY000 is the general-error SQLState; each level keeps its own message and code.
        final SQLException sqlException = new SQLException(message, "HY000", code);
        sqlException.setNextException(child);

        return sqlException;
    }

    /**
     * It extracts the ErroneousPlanNodeListVO from the partial results
     *
     * @param partialResult
     *            may be {@code null} or an ErroneousPlanNodeListVO inside.
     * @return a list of errors, or null of there is no list of errors
     */
    private static ErroneousPlanNodeListVO extractErroneousPlanNodeList(final PartialResult partialResult) {
        // Walks the decorated chain one link per recursion and returns the first MessageResult
        // carrying an ErroneousPlanNodeListVO, or null at the end of the chain.
        PartialResult pr = partialResult;
        if (pr != null) {
            if (pr instanceof MessageResult) {
                final MessageResult mr = (MessageResult) pr;
                if ( mr.getObject() instanceof ErroneousPlanNodeListVO ) {
                    return (ErroneousPlanNodeListVO) mr.getObject();
                }
            }

            if (pr.getDecorated() != null) {
                pr = pr.getDecorated();
                return VDBJDBCPrinter.extractErroneousPlanNodeList(pr);
            }

        }
        return null;
    }

     /**
     * Creates a SQLException object.
     *
     * @param node {@link ErroneousPlanNodeVO}
     * @return {@link SQLException}
     */
    private static SQLException createSQLExceptionFromNode(final ErroneousPlanNodeVO node) {
        // This creates recursive SQLException instances from the hierarchy of ErroneousPlanNodeVOList
        SQLException result;
        SQLException parent = null;
        if (node.getCause() != null) {
            parent = VDBJDBCPrinter.createSQLExceptionFromNode(node.getCause());
        }
        // The node's own exception comes first, followed by its causes, so the chain reads
        // node->cause->cause of cause.
        result = new SQLException(node.getMessage(), node.getSQLState(), node.getCode());
        if (parent != null) {
            result.setNextException(parent);
        }
        return result;
    }


    /**
     * @see com.sollalia.vdb.vdbinterface.client.printer.Printer#format(com.sollalia.vdb.vdbinterface.common.clientResult.WarningResult )
     */
    @Override
    public void format( final WarningResult warningResult ) throws VQLException {
        // The list is created even when the message is null, so null messages are dropped without
        // leaving the list null.
        if ( this.warnings == null ) {
            this.warnings = new LinkedList<String>();
        }
        if ( warningResult.getMessage() != null ) {
            this.warnings.add(warningResult.getMessage());
        }
        if ( warningResult.getDecorated() != null ) {
            warningResult.getDecorated().accept(this);
        }
    }

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.client.printer.Printer#format(com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult)
     */
    @Override
    public void format( final ChunkResult chunkResult ) throws VQLException {
        // The printer's date/time deserializer is set before the rows are read.
        chunkResult.setDateTimeDeserializer(getDateTimeDeserializer());
        final Iterator<Object[]> iterator = chunkResult.getResults().iterator();
        Object[] row;
        while ( iterator.hasNext() ) {
            row = iterator.next();
            this.results.add(row);
        }
        if ( chunkResult.getDecorated() != null ) {
            chunkResult.getDecorated().accept(this);
        }
    }

    @Override
    public void format( final MetadataResult result ) throws VQLException {
        // Each column keeps only its name and the name of its type.
        final Iterator<MetadataField> i = result.getFields().iterator();
        while ( i.hasNext() ) {
            final MetadataField element = i.next();
            this.metadata.add(new Field(element.getName(), element.getType().getName()));
        }
        // Fill the fields array
        final Object[] arrayFields = this.metadata.toArray();
        this.fields = new Field[this.metadata.size()];
        for ( int j = 0; j < this.metadata.size(); j++ ) {
            this.fields[ j ] = (Field) arrayFields[ j ];
        }
        if ( result.getDecorated() != null ) {
            result.getDecorated().accept(this);
        }
    }


    public ResultSet getGeneratedKeys() {
        return this.generatedKeysRS;
    }

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.client.printer.Printer#getClientResult()
     */
    @Override
    public Object getClientResult() {

        // An error with no rows yields null, and the caller reads the failure from getErrors.
        if ( this.isError ) {
            if ( this.results.isEmpty() ) {
                return null;
            }
        }


        VDBJDBCResultSet result;
        // With no columns and no message there is no result set, and 0L is returned.
        if ( this.metadata.isEmpty() && !this.messageArrived ) {	// update count -> no result set
            return 0L;

        } else if ( !this.results.isEmpty() || !this.messageArrived ) {
            try {
                // Covers rows, or metadata alone with no message, which gives an empty result set;
                // collected errors and warnings travel with it.
                result = new VDBJDBCResultSet(this.statement, this.fields, this.results, this.sqlException);
                // get the warnings if any
                if ( this.warnings != null ) {
                    result.setWarnings(this.warnings);
                }
                return result;
            } catch ( final SQLException e ) {
                // A failure while building the result set joins the error chain instead of
                // propagating.
                this.appendSQLException(e);
                return null;
            }


        } else if ( this.messageArrived ) {
            // Clearing the flag makes the message outcome a one-time answer. A second call without
            // reset and without metadata returns 0L.
            this.messageArrived = false;
            // Order of preference: handler result set, then generated keys, then batch counts,
            // then the update count.
            if ( this.messageResultSet != null ) {
                return this.messageResultSet;
            } else if ( this.generatedKeysRS != null ) {
            	return this.generatedKeysRS;
            } else if ( this.batchResult != null ) {
            	return this.batchResult;
            } else {
                return this.updateCount;
            }
        }
        return null;
    }


    /**
     * Returns the head of the chain, whose later links are reached through getNextException.
     */
    public SQLException getErrors() {
        if ( this.sqlException != null ) {
            return this.sqlException;
        }
        return null;
    }


    /**
     * Clears per-response state; warnings are kept across reset.
     */
    @Override
    public void reset() {
        // New collections are assigned rather than cleared, so a list already passed to a result
        // set is left intact. The describe flags, extendedDesc, viewName and args also survive
        // reset.
        super.reset();
        this.results = new ArrayList<Object[]>();
        this.sqlException = null;
        this.currentSQLException = null;
        this.generatedKeysRS = null;

        this.metadata = new LinkedList<Field>();

        this.isError = false;
        this.messageArrived = false;
        this.updateCount = null;
        this.batchResult = null;
        this.messageResultSet = null;

        this.fields = null;

        this.executionPlan = null;
    }

    /**
     * Return true if  string is null or string is empty.
     *
     * @param str
     * @return {@code true if string is null or string is empty}
     */
    private static boolean isEmpty(final String str ) {
        return str == null || str.isEmpty();
    }

}
