/*
 * Runs one VQL statement and exposes its result rows as an Iterator. executeQuery must come first:
 * it creates a StandardPrinter if none was given, opens a connection from the stored login,
 * password and URI if none was given, starts deferred execution and keeps the printer's
 * StandardTableVO, whose row list hasNext and next then share. hasNext asks the connection for
 * more results whenever that list is empty and the printer is not finished, and next removes rows
 * from its front. Failures are not thrown to the caller; they set hasErrors and errorMessage,
 * which getError turns into an error object.
 */
package com.sollalia.vdb.vdbinterface.client.util.iterator;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.client.printer.standard.RowConverter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardErrorVO;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardMessageVO;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardRowConverter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardTableVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.DateTimeDeserializer;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.connection.ProxyVDBConnectionUtil;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionException;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

public class VDBResultSetIterator implements Iterator<Object> {
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(VDBResultSetIterator.class.getName());

    /**
     * Credentials and server URI are only used when executeQuery has to build a connection itself,
     * as with the deprecated constructors.
     */
    private String login;
    private String passwd;
    private String dbUri;
    /**
     * Zero means no timeout: only positive values are added to the execution properties and passed
     * to the fetch calls in hasNext.
     */
    private long queryTimeout = 0;
    /**
     * Chunk timeout and size only reach the connection properties built in executeQuery; the
     * connection-based constructors leave them at 0 and never use them.
     */
    private long chunkTimeout = 0;
    private long chunkSize = 0;
    private RowConverter rowConverter;
    private VDBConnection vdbConnection;
    private String vqlSentence;
    private Printer printer;
    /**
     * Null until executeQuery succeeds; its row list is the buffer that hasNext fills and next
     * drains.
     */
    private StandardTableVO standardVO;
    private boolean hasErrors = false;
    private String errorMessage;

    /**
     * When not null it is sent as the LIMIT execution parameter, so it has to be set before
     * executeQuery to take effect.
     */
    private Integer limit = null;

    private Properties executionProperties = null; 

    // Deserializer for DateTime Fields
    DateTimeDeserializer dateTimeDeserializer = null;

    @Deprecated
    public VDBResultSetIterator(String login, String passwd, String dburi, String vqlSentence, long queryTimeout,
            long chunkTimeout, long chunkSize, RowConverter rowConverter) {
        this.login = login;
        this.passwd = passwd;
        this.dbUri = dburi;
        this.vqlSentence = vqlSentence;
        this.queryTimeout = queryTimeout;
        this.chunkTimeout = chunkTimeout;
        this.chunkSize = chunkSize;
        this.rowConverter = rowConverter;
    }

    /**
     * Same as the full constructor with a chunk size of Long.MAX_VALUE.
     */
    @Deprecated
    public VDBResultSetIterator(String login, String passwd, String dburi, String vqlSentence, long queryTimeout,
            long chunkTimeout, RowConverter rowConverter) {
        this(login, passwd, dburi, vqlSentence, queryTimeout, chunkTimeout, Long.MAX_VALUE, rowConverter);
    }

    /**
     * Ends up with zero query and chunk timeouts, a Long.MAX_VALUE chunk size through the
     * constructor above, and a StandardRowConverter.
     */
    @Deprecated
    public VDBResultSetIterator(String login, String passwd, String dburi, String vqlSentence) {
        this(login, passwd, dburi, vqlSentence, 0, 0, new StandardRowConverter());
    }

    public VDBResultSetIterator(VDBConnection vdbConnection, String vqlSentence, RowConverter rowConverter) {
        this.vdbConnection = vdbConnection;
        this.rowConverter = rowConverter;
        this.vqlSentence = vqlSentence;
    }

    /**
     * A printer given here is used as is; executeQuery then neither creates one nor passes it the
     * stored date-time deserializer.
     */
    public VDBResultSetIterator(VDBConnection vdbConnection, String vqlSentence, RowConverter rowConverter,
            Printer printer) {
        this.vdbConnection = vdbConnection;
        this.rowConverter = rowConverter;
        this.vqlSentence = vqlSentence;
        this.printer = printer;

    }

    public VDBResultSetIterator(VDBConnection vdbConnection, String vqlSentence) {
        this(vdbConnection, vqlSentence, new StandardRowConverter());
    }

    @Deprecated
    public boolean execute() {
        return executeQuery();
    }

    /**
     * Returns false instead of throwing; on failure it marks any printer finished and keeps the
     * exception message for getError.
     */
    public boolean executeQuery() {
        try {
            if (this.printer == null) {
                this.printer = new StandardPrinter(this.rowConverter);
                this.printer.setDateTimeDeserializer(dateTimeDeserializer);
            }

            // When no connection was given, this builds one from queryTimeout, chunkTimeout,
            // chunkSize and whichever of user, password and serverUrl are set.
            if (this.vdbConnection == null) {
                final Properties properties = new Properties();
                properties.setProperty("queryTimeout", String.valueOf(this.queryTimeout));
                properties.setProperty("chunkTimeout", String.valueOf(this.chunkTimeout));
                properties.setProperty("chunkSize", String.valueOf(this.chunkSize));
                if (this.login != null) {
                    properties.setProperty("user", this.login);
                }
                if (this.passwd != null) {
                    properties.setProperty("password", this.passwd);
                }
                if (this.dbUri != null) {
                    properties.setProperty("serverUrl", this.dbUri);
                }

                this.vdbConnection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties);
            }
            
            // The timeout is written into the properties given to setExecutionProperties, changing
            // the caller's object, or into a new one if none were given.
            if (queryTimeout > 0) {
                if (executionProperties == null) { 
                    executionProperties = new Properties(); 
                } 
                executionProperties.setProperty("queryTimeout", String.valueOf(this.queryTimeout));
            }
            this.vdbConnection.execDeferred(this.vqlSentence, this.printer, getExecutionParameters(), this.executionProperties);
            // The cast assumes the printer produces a StandardTableVO; any other result type
            // raises ClassCastException, which the catch below turns into a false return.
            this.standardVO = (StandardTableVO) this.printer.getClientResult();
            return true;
        } catch (final Exception e) {
            this.hasErrors = true;
            this.errorMessage = e.getMessage();
            logger.error("Exception in execute ", e);
            if (this.printer != null) {
                this.printer.setFinished(true);
                // 6: unable to connect
                if (this.printer.getErrorCode() == ErrorCodes.UNABLE_TO_CONNECT) {
                    logger.error("Unable to connect to the server");
                }
            }
            return false;
        }

    }

    public MetadataField[] getSchema() {
        logger.debug("getSchema()");
        if (this.standardVO != null) {
            return this.standardVO.getSchema();
        }
        return null;
    }

    public QueryMetadataVO getQueryMetadata() {
        logger.debug("getQueryMetadata()");
        if (this.standardVO != null) {
            return this.standardVO.getQueryMetadata();
        }
        return null;
    }

    public List<StandardMessageVO> getMessages() {
        logger.debug("getMessage()");
        if (this.standardVO != null) {
            return this.standardVO.getMessages();
        }
        return null;
    }

    public List<StandardMessageVO> getWarnings() {
        logger.debug("getWarnings()");
        if (this.standardVO != null) {
            return this.standardVO.getWarnings();
        }
        return null;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public ExecutionPlanVO getExecutionPlan() {
        logger.debug("getExecutionPlan()");
        if (this.standardVO != null) {
            return this.standardVO.getTrace();
        }
        return null;
    }

    /**
     * Looks in three places in order: the error on the stored result, then the printer's current
     * client result, which also refreshes the stored one, then a generic error with code 99 and
     * the caught message if any failure was recorded. Null means none of these found an error.
     */
    public StandardErrorVO getError() {
        logger.debug("getError()");
        if (this.standardVO != null && this.standardVO.getError() != null) {
            return this.standardVO.getError();
        }

        if (this.printer != null && this.printer.getClientResult() != null) {
            this.standardVO = (StandardTableVO) this.printer.getClientResult();
            if (this.standardVO != null && this.standardVO.getError() != null) {
                return this.standardVO.getError();
            }
        }

        if (this.hasErrors) {
            return new StandardErrorVO(99, this.errorMessage);
        }

        return null;
    }

    public boolean hasNext(int fetchSize) {
        if (logger.isDebugEnabled()) {
            logger.debug("hasNext() with fetchSize = " + fetchSize);
        }

        // Before a successful executeQuery there is nothing to fetch from, so this returns false
        // rather than failing.
        if ((this.standardVO == null) || (this.standardVO.getRows() == null)) {
            return false;
        }

        boolean bNext = false;
        // The assignment records whether rows are buffered, and the loop keeps fetching while the
        // buffer is empty and the printer is not finished. For example, with an empty buffer and
        // an unfinished printer it fetches once; if that adds three rows it returns true, and if
        // it marks the printer finished with no rows it returns false.
        while (!(bNext = !this.standardVO.getRows().isEmpty()) && !this.printer.isFinished()) {
            try {
                // A fetchSize of 0 or more is passed on to the connection; a negative one, as used
                // by hasNext(), fetches without a size.
                if (fetchSize >= 0) {
                    if (queryTimeout > 0) {
                        this.vdbConnection.getNextResult(printer, fetchSize, queryTimeout); 
                    }
                    else {
                        this.vdbConnection.getNextResult(printer, fetchSize);
                    }
                }
                else {
                    if (queryTimeout > 0) {
                        this.vdbConnection.getNextResultWithTimeout(printer, queryTimeout);
                    }
                    else {
                        this.vdbConnection.getNextResult(printer);
                    }
                }

            } catch (final Exception e) {
                logger.error("Exception ...", e);
                this.hasErrors = true;
                this.errorMessage = e.getMessage();
                // Marking the printer finished ends the loop, so a failing fetch makes hasNext
                // return false instead of retrying.
                this.printer.setFinished(true);
                if (this.printer.getErrorCode() == ErrorCodes.UNABLE_TO_CONNECT) {
                    logger.error("Unable to connect to the server");
                }
            }
        }
        return bNext;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext(-1);
    }

    @Override
    public Object next() throws NoSuchElementException {
        logger.debug("next()");

        Object tuple = null;
        final List<Object> allTuples = this.standardVO.getRows();
        if (allTuples.size() > 0) {
            tuple = this.standardVO.removeFirstRow();
            if (logger.isDebugEnabled()) {
                logger.debug("Row: " + tuple);
            }
            if (tuple != null) {
                return tuple;
            }
        }
        throw new NoSuchElementException();
    }

    /**
     * Returns null when no limit is set, otherwise a one-entry map from LIMIT to the limit.
     */
    private Map<String, Object> getExecutionParameters() {
        Map<String, Object> executionParameters = null;

        if (this.limit != null) {
            executionParameters = new LinkedHashMap<>(1);
            executionParameters.put("LIMIT", getLimit());
        }

        return executionParameters;
    }

    @Override
    public void remove() throws UnsupportedOperationException, IllegalStateException {
        throw new UnsupportedOperationException();
    }

    /**
     * Closes and forgets the connection; a second call, or a call before any connection exists,
     * throws VDBConnectionException.
     */
    @Deprecated
    public void close() throws VDBConnectionException {
        if (this.vdbConnection != null) {
            this.vdbConnection.close();
            this.vdbConnection = null;
        } else {
            throw new VDBConnectionException("Unable to close Async Iterator.");
        }
    }

    public void setQueryTimeout(long queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    /**
     * Register a {@link DateTimeDeserializer} containing callbacks
     * for DateTime values deserialization.
     * 
     * @param dateTimeDeserializer
     *            A {@link DateTimeDeserializer} implementation.
     */
    public void setDateTimeDeserializer(DateTimeDeserializer dateTimeDeserializer) {
        // Stored for a printer that executeQuery creates later, and also passed straight to a
        // printer that already exists, such as one given to the constructor.
        this.dateTimeDeserializer = dateTimeDeserializer;
        if (this.printer != null) {
            this.printer.setDateTimeDeserializer(dateTimeDeserializer);
        }
    }

    /**
     * Sets properties related to the VQL execution.
     * 
     * @param executionProperties
     *            properties.
     */
    public void setExecutionProperties(Properties executionProperties) {
        // Replaces any earlier properties; executeQuery adds queryTimeout to this same object when
        // the timeout is positive.
        this.executionProperties = executionProperties;
    }

    /**
     * Set by a failed executeQuery or fetch and never cleared.
     */
    public boolean hasErrors() {
        return this.hasErrors;
    }
}
