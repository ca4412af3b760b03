/*
 * Implements a JDBC driver's data-access layer on top of one VDBConnection. connect parses the
 * driver properties, builds a VDBDataSource, opens the connection and loads session details such
 * as the i18n map and the identifier length limit. Each statement passes through filterQuery,
 * which applies escaping, batch and context clauses and the connection-wide filters. It then
 * either runs at once through a VDBJDBCPrinter (execute, executeDescSelect) or becomes a deferred
 * streaming result (executeDeferred, executeDescQueryPlan). At most one deferred result is
 * tracked, and every exec or execBatch call is preceded by readStreaming to drain it. In
 * manual-commit mode the first statement issues BEGIN, and commit, rollback, setAutoCommit and
 * close end the open transaction.
 */
package com.sollalia.vdb.jdbcdriver.dao;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.JDBCDateTimeManager;
import com.sollalia.vdb.jdbcdriver.VDBJDBCAsyncResultSet;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.VDBJDBCStatement;
import com.sollalia.vdb.jdbcdriver.conversion.filter.ContextFilter;
import com.sollalia.vdb.jdbcdriver.conversion.filter.ContextFilterPair;
import com.sollalia.vdb.jdbcdriver.conversion.filter.EscapeDatetimeSequenceFilter;
import com.sollalia.vdb.jdbcdriver.conversion.filter.EscapeOuterJoinFilter;
import com.sollalia.vdb.jdbcdriver.conversion.filter.QueryFilter;
import com.sollalia.vdb.jdbcdriver.conversion.filter.RemoveSemicolonFilter;
import com.sollalia.vdb.jdbcdriver.oauth.OAuthManager;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.jdbcdriver.printer.VDBJDBCPrinter;
import com.sollalia.vdb.jdbcdriver.printer.ViewVOHandler;
import com.sollalia.vdb.vdbinterface.client.VDBProxy;
import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardErrorVO;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardMessageVO;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardTableVO;
import com.sollalia.vdb.vdbinterface.client.shell.command.CommandsUtil;
import com.sollalia.vdb.vdbinterface.client.util.iterator.VDBResultSetIterator;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.session.SessionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.connection.ConnectionConstants;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionException;
import com.sollalia.vdb.vdbinterface.common.datasource.DataSourceException;
import com.sollalia.vdb.vdbinterface.common.datasource.VDBDataSource;

import java.net.URLDecoder;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLInvalidAuthorizationSpecException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DAOVDBProxy implements DAO {

    /**
     * Accepts both the "vdb" and "sollalia" schemes. Group 1 is the host, group 2 the port including
     * its leading colon, group 3 the database path and group 5 the query string after "?".
     */
    public static final String URL_REGEXP = "jdbc:(?:vdb|denodo)://([\\w|.|-]+)(:\\d+)?/([-a-zA-Z0-9+&*@#/%=~_|!:,.;]*)(\\?(.*))?";

    /**
     * Compiled once and shared by every instance; getServerURL uses it to rebuild a
     * //host:port/database form from the DataSource URL.
     */
    private static final Pattern urlPattern = Pattern.compile(URL_REGEXP);

    /**
     * Optional server parameter read once per authenticated connect; its value must parse as an
     * int, otherwise the default below is used.
     */
    private static final String IDENTIFIERS_MAX_LENGTH_PARAM = "com.sollalia.vdb.catalog.Catalog.deprecated.identifiersMaxLength";
    private static final int IDENTIFIERS_MAX_LENGTH_DEFAULT_VALUE = 100;

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(DAOVDBProxy.class);

    /**
     * Matched against the trimmed, upper-cased SQL, so case does not matter: "desc extended v1"
     * matches, but "DESC EXTENDED" with nothing after it does not, because a whitespace and at
     * least one more character are required.
     */
    private static final Pattern DESC_EXTENDED = Pattern.compile("DESC\\s+EXTENDED\\s.+");

    /**
     * Keys that getDataSourceId leaves out of the DataSource identifier, so connections differing
     * only in these per-client values get the same id; filled in the static block.
     */
    private static final Set<String> excludeFromDataSourceCache = new HashSet<>();

    /**
     * Replaced on every ODBC or Kerberos connect, otherwise created only once and reused by later
     * connect calls on this instance; set to null by close.
     */
    private VDBDataSource vdbDataSource = null;

    /**
     * The single server connection that every query, transaction command and session lookup in
     * this class goes through; null before connect and after close.
     */
    private VDBConnection connection = null;

    /**
     * Holds the VDBJDBCPrinter of the most recent execute or executeDescSelect, so
     * getGeneratedKeys and getExecutionPlan report on that last statement.
     */
    private Printer printer = null;

    /**
     * Built by setFilters after connect and after setI18n; filterQuery iterates it, so it must be
     * non-null before any query is filtered.
     */
    private List<QueryFilter> filters;

    private long chunkSize;

    private long chunkTimeout;

    private long queryTimeout;

    private MapVO i18n;

    private static final Map<String, VDBDataSource> datasources = new HashMap<>();

    // query used to ping the server
    private String pingQuery = null;

    // timeout for the ping query
    private int pingQueryTimeout = -1;

    // flag to execute the ping query if it is well formed
    private boolean checkPingQuery = false;

    // deferred result that may still be reading rows from the server
    private VDBJDBCAsyncResultSet streaming = null;
    // This is set to true when { identifiersUppercase = true } is added to the connection string.
    private boolean identifiersUppercase = false;

    /**
     * Stays at 100 when the connection uses noAuth, when the server does not report the parameter,
     * or when its value is not a number.
     */
    private int identifiersMaxLength = IDENTIFIERS_MAX_LENGTH_DEFAULT_VALUE;

    /**
     * With autoCommit false, activeTransaction is true from the BEGIN sent by
     * checkStartTransaction until the next COMMIT or ROLLBACK, which clear it even when they fail.
     */
    private boolean autoCommit = true;

    private boolean activeTransaction = false;

    /**
     * When true, connect skips the i18n lookup and the identifier length query, so no i18n context
     * filter is added to queries.
     */
    private boolean noAuth = false;


    // deserializer for date/time values
    private static JDBCDateTimeManager dateTimeManager = null;

    // initialize the dateTimeManager with the first deserializer class available
    static {
        // excluded parameters (parameters that do not affect the datasource, but
        // change per session or client)
        excludeFromDataSourceCache.add("accessInterface");
        // These per-session values would otherwise make each client's properties produce a
        // different DataSource identifier.
        excludeFromDataSourceCache.add("clientIp");
        excludeFromDataSourceCache.add("intermediateClientIp");
        excludeFromDataSourceCache.add("userAgent");
        excludeFromDataSourceCache.add("KRBClientToken");
        excludeFromDataSourceCache.add("clientUpdateVersion");
        excludeFromDataSourceCache.add("infrastructureProvider");
        excludeFromDataSourceCache.add("infrastructureRegion");

        // jdbc4.2 deserializer
        String jdbc42DateTimeManagerClassName = "com.sollalia.vdb.jdbcdriver.JDBC42DateTimeManager";
        // jdbc jdbc4 deserializer
        String jdbcDateTimeManagerClassName = "com.sollalia.vdb.jdbcdriver.JDBCDateTimeManager";

        // The JDBC 4.2 manager is tried first and the plain one only if that class is absent. If
        // both fail, dateTimeManager stays null and null is what the iterators and printers
        // receive.
        Class<?> deserializerClass = null;
        try {
            deserializerClass = Class.forName(jdbc42DateTimeManagerClassName);
        } catch (ClassNotFoundException e) {
            logger.debug("class not found: " + jdbc42DateTimeManagerClassName, e);
            try {
                deserializerClass = Class.forName(jdbcDateTimeManagerClassName);
            } catch (ClassNotFoundException e2) {
                logger.fatal("class not found: " + jdbcDateTimeManagerClassName, e2);
            }
        }

        if (deserializerClass != null) {
            try {
                // Uses the no-argument constructor through reflection; any failure is logged and
                // leaves dateTimeManager null.
                dateTimeManager = (JDBCDateTimeManager) deserializerClass.newInstance();
            } catch (Exception e) {
                logger.fatal("could not create instance", e);
            }
        }
    }

    public DAOVDBProxy() {
        super();
        // -1 marks the chunk size as not yet known; connect overwrites it from the chunkSize
        // property before the DataSource is built.
        this.chunkSize = -1L;
    }

    @Override
    public void connect(final Properties properties) throws SQLException {

        // This copy of properties is necessary to avoid modifying the original Properties object.
        final Properties connectionProperties = (Properties) properties.clone();

        // pingQuery before creating connection
        this.pingQuery = connectionProperties.getProperty("pingQuery");
        // Trimmed here only. The incoming SQL is not trimmed before comparison, so with pingQuery
        // "SELECT 1" a statement " SELECT 1" is not treated as a ping.
        if (this.pingQuery != null) {
            this.pingQuery = this.pingQuery.trim();
        }

        final String pqt = connectionProperties.getProperty("pingQueryTimeout");
        if (pqt != null) {
            // A non-numeric value such as "abc" leaves the timeout at -1, which disables ping
            // checking.
            try {
                this.pingQueryTimeout = Integer.parseInt(pqt);
            } catch (final Exception ex) {
                this.pingQueryTimeout = -1;
            }
        }
        // Ping checking needs a non-empty query and a positive timeout: pingQuery "SELECT 1" with
        // pingQueryTimeout "0" stays disabled.
        if (this.pingQuery != null && !this.pingQuery.isEmpty() && this.pingQueryTimeout > 0) {
            this.checkPingQuery = true;
        }

        this.noAuth = "true".equalsIgnoreCase(connectionProperties.getProperty("noAuth"));

        final String identifiersUppercaseParamValue = connectionProperties.getProperty("identifiersUppercase");
        if (identifiersUppercaseParamValue != null) {
            try {
                // Boolean.valueOf is true only for "true" in any case; "yes" or "1" give false.
                this.identifiersUppercase = Boolean.valueOf(identifiersUppercaseParamValue);
            } catch (final Exception e) {
                this.identifiersUppercase = false;
            }
        }

        final String i18nCode = connectionProperties.getProperty("i18n");
        // Must run before createDatasource, which copies this.chunkSize into the DataSource
        // properties. A missing or non-numeric chunkSize property throws NumberFormatException,
        // which is not wrapped in SQLException.
        this.chunkSize = Long.parseLong(connectionProperties.getProperty("chunkSize"));
        // Computed before the OAuth step, so an accessToken fetched below does not become part of
        // the identifier.
        final String key = getDataSourceId(connectionProperties);

        // If useOAuth2 is set to true and no accessToken parameter is provided,
        // the token is obtained using the OAuthManager
        if (Boolean.parseBoolean(connectionProperties.getProperty("useOAuth2")) && StringUtils.isBlank(connectionProperties.getProperty("accessToken"))) {
            try {
                // The fetched token is put only into the cloned properties, so the caller's
                // Properties object never receives it.
                final String accessToken = OAuthManager.getOAuthTokenByResourceOwnerPassword(connectionProperties);
                if (accessToken == null || accessToken.isEmpty()) {
                    throw new IllegalArgumentException("Access token not found in the OAuth response");
                }
                connectionProperties.put("accessToken", accessToken);
            } catch (final Exception e) {
                logger.error("Error getting OAuth access token: ", e);
                throw new SQLException("Error getting OAuth access token by Resource Owner Password Credentials: " + e.getMessage());
            }
        }

        // if it is ODBC or kerberos connection, it has to ensure it has a new DataSource
        if (ConnectionConstants.AccessInterfaceType.ODBC.getName().equals(connectionProperties.getProperty("accessInterface"))
                || connectionProperties.containsKey("KRBClientToken")) {
            // The DataSource is rebuilt for ODBC access or a Kerberos token, because these carry
            // per-client credentials; other connections reuse an existing one.
            createDatasource(connectionProperties, key);
        } else if (this.vdbDataSource == null) { // if it is not ODBC, it has to ensure there is a datasource
            createDatasource(connectionProperties, key);
        }

        try {
            this.connection = this.vdbDataSource.getConnection();
            // checkConnection throws if getConnection returned null, so the session lookups below
            // never run on a missing connection.
            checkConnection();

            if (!this.noAuth) {
                // If no i18n is specified in the url i18n will be the session i18n.
                // If no session i18n is found i18n will default to es_euro
                if (i18nCode == null) {
                    this.i18n =
                            getI18nDetails(getSessionI18n());
                } else {
                    this.i18n = getI18nDetails(i18nCode);
                }

                // Runs only for authenticated connections; with noAuth the limit keeps its default
                // of 100.
                getIdentifiersMaxLengthFromServer();
            }

            // Must follow the i18n lookup, since setFilters adds the i18n context filter only when
            // i18n is non-null.
            setFilters();
        } catch (final VDBConnectionException e) {
            switch (e.getType()) {
            // Authentication related exceptions:
            case ErrorCodes.AUTHENTICATION_DATABASE_INSUFFICIENT_PRIVILEGES:
            case ErrorCodes.AUTHENTICATION_USER_NOT_FOUND:
            case ErrorCodes.AUTHENTICATION_INVALID_PASSWORD:
            case ErrorCodes.AUTHENTICATION_USER_ACCOUNT_LOCKED:
            case ErrorCodes.AUTHENTICATION_PASSWORD_EXPIRED:
            case ErrorCodes.AUTHENTICATION_OAUTH_TOKEN_VALIDATION_ERROR:
            case ErrorCodes.AUTHENTICATION_ALL_ADMIN_ACCOUNTS_LOCKED:
                // The authentication codes listed above become
                // SQLInvalidAuthorizationSpecException with SQLState "28000"; any other code falls
                // to a plain SQLException with an empty SQLState. Both keep the server error code
                // and the original exception as cause.
                throw new SQLInvalidAuthorizationSpecException(e.getMessage(), "28000", e.getType(), e);
                // Other errors
            default:
                throw new SQLException(e.getMessage(), "", e.getType(), e);
            }
        }
    }

    /**
     * Creates a DataSource with the given properties and stores it in the vdbDataSource attribute
     * @param properties
     * @throws SQLException
     */
    private void createDatasource(final Properties properties, final String dataSourceId) throws SQLException {

        // Defaults to an empty string, so the URL is never null; an empty or unmatched URL only
        // makes getServerURL return null and leaves serverUrl unset.
        final String url = properties.getProperty("dataSourceURL", "");

        try {
            // queryTimeout and chunkTimeout must be present and numeric; otherwise
            // NumberFormatException escapes, because only DataSourceException is caught here.
            this.queryTimeout = Long.parseLong(
                    properties.getProperty("queryTimeout"));
            this.chunkTimeout = Long.parseLong(
                    properties.getProperty("chunkTimeout"));

            final String reuseSockets = String.valueOf(
                    Boolean.parseBoolean(properties.getProperty("reuseRegistrySocket")));
            // reuseRegistrySocket is copied under the name reuseSockets as "true" or "false"; a
            // missing value gives "false".
            properties.setProperty("reuseSockets", reuseSockets);

            // Identifies the DataSource
            properties.setProperty("datasourceName", dataSourceId);

            // Description informing about the DataSource set in case of error
            if (url != null) {
                properties.setProperty("description", "DataSource: " + url);

                // Getting the server url from the parameters
                final String serverUrl = getServerURL(url);
                if (serverUrl != null) {
                    properties.setProperty("serverUrl", serverUrl);
                }
            }

            // store the parsed values
            properties.setProperty("queryTimeout", String.valueOf(this.queryTimeout));
            properties.setProperty("chunkTimeout", String.valueOf(this.chunkTimeout));
            properties.setProperty("chunkSize", String.valueOf(this.chunkSize));

            this.vdbDataSource = new VDBDataSource(properties);

        } catch (final DataSourceException dse) {
            throw new SQLException(dse.getMessage());
        }
    }

    @Override
    public int getIdentifiersMaxLength(){

        // Reflects the value read at connect time, or 100 when it could not be read.
        return this.identifiersMaxLength;

    }

    private String getSessionI18n() {
        String sessionI18n = "es_euro";
        final SessionVO session = getSession();
        // When the DESC SESSION lookup fails, getSession returns null and the "es_euro" default is
        // kept.
        if (session != null) {
            sessionI18n = session.getI18n();
        }
        return sessionI18n;
    }

    private SessionVO getSession() {
        final Object result;
        try {
            final StandardPrinter p = new StandardPrinter();
            // Any pending deferred result is drained before the command, because the session
            // serves one open result at a time.
            readStreaming();
            this.connection.exec("DESC SESSION", p);
            result = p.getClientResult();
            // The session description is taken from the first message of a table result; any other
            // shape, or any exception, yields null.
            if (result != null && result instanceof StandardTableVO) {
                final StandardTableVO st = (StandardTableVO) result;
                if (st.getMessages() != null && !st.getMessages().isEmpty()) {
                    final StandardMessageVO s = st.getMessages().get(0);
                    if (s.getObject() instanceof SessionVO) {
                        return (SessionVO) s.getObject();
                    }
                }
            }
        } catch (final Exception e) {
            logger.error("Error obtaining connection session.", e);
        }
        return null;
    }

    private void getIdentifiersMaxLengthFromServer() {

        if (this.connection != null) {
            try {
                // A non-numeric value makes parseInt throw, and the catch falls back to 100.
                final Map<String, String> optionalParameters = this.connection.getOptionalParameter(Arrays.asList(IDENTIFIERS_MAX_LENGTH_PARAM));
                final String max = optionalParameters.get(IDENTIFIERS_MAX_LENGTH_PARAM);

                this.identifiersMaxLength = max == null ? IDENTIFIERS_MAX_LENGTH_DEFAULT_VALUE : Integer.parseInt(max);

            } catch (final Exception e) {
                logger.warn("Error obtaining identifiers max length. Using default value");
                this.identifiersMaxLength = IDENTIFIERS_MAX_LENGTH_DEFAULT_VALUE;
            }
        }

    }

    @Override
    public MapVO getI18nDetails(final String i18nCode) {
        final Object result;
        try {
            final StandardPrinter p = new StandardPrinter();
            readStreaming();
            // The code passes through UtilConverter.getIdentifier before it is concatenated into
            // the DESC MAP I18N command.
            this.connection.exec("DESC MAP I18N "+UtilConverter.getIdentifier(i18nCode), p);
            result = p.getClientResult();

            // Returns null when the result is not a table, has no messages or its first message is
            // not a MapVO; errors are logged rather than thrown, so callers must handle null.
            if (result != null && result instanceof StandardTableVO) {
                final StandardTableVO st = (StandardTableVO) result;
                if (st.getMessages() != null && !st.getMessages().isEmpty()) {
                    final StandardMessageVO s = st.getMessages().get(0);
                    if (s.getObject() instanceof MapVO) {
                        return (MapVO) s.getObject();
                    }
                }
            }
        } catch (final Exception e) {
            logger.error("Error obtaining i18n details", e);
        }

        return null;
    }

    private void setFilters() {
        // A new list replaces the old one, so calling this after setI18n drops the previous i18n
        // context filter.
        this.filters = new LinkedList<>();

        // Added first, so in filterQuery it always runs before any other non-context filter.
        this.filters.add(new RemoveSemicolonFilter());

        // add default context filters
        if (this.i18n != null) {
            // The i18n context lives in a ContextFilter, which filterQuery merges with the
            // statement's own context instead of running it as an ordinary filter.
            final ContextFilter ctxFilter = new ContextFilter();
            ctxFilter.addContextFilterPair(new ContextFilterPair(ContextFilterPair.I18N_KEY, this.i18n.getName()));
            this.filters.add(ctxFilter);
        }
    }

    @Override
    public void close() throws SQLException {
        try {
            if (this.connection != null) {
                // If the driver is in manual commit mode and a transaction is started, but has not been committed or rolledback, the
                // transaction will be rolledback by this actions
                if (!isAutoCommit()) {
                    rollback();
                }
                this.connection.close();
            }

            // All state is cleared, so the next connect on this instance creates a fresh
            // DataSource, connection and filter list.
            this.vdbDataSource = null;
            this.connection = null;
            this.filters = null;
            this.printer = null;
        } catch (final VDBConnectionException e) {
            throw new SQLException(e.getMessage());
        }
    }

    @Override
    public void cancel() throws SQLException {
        this.connection.cancel();
    }

    @Override
    public ResultSet executeDeferred(final String sql, final VDBJDBCStatement statement, final long queryTimeout) throws SQLException {
        // A fetch size of -1 leaves the connection's chunk size unchanged.
        return executeDeferred(sql, statement, -1, queryTimeout);
    }

    @Override
    public ResultSet executeDeferred(final String sql, final VDBJDBCStatement statement, final long fetchSize, final long queryTimeout) throws SQLException {
        try {
            // check ping query
            boolean matchPingQuery = false;

            // check if ping query
            if (this.checkPingQuery) {
                // The cheap length check comes first; the match is then exact and case-sensitive
                // on the untrimmed SQL.
                if (sql.length() == this.pingQuery.length()) {
                    matchPingQuery =
                            sql.equals(this.pingQuery);
                }
            }

            // Filtering happens before checkConnection, so on a closed connection the
            // NullPointerException from the missing filter list becomes a SQLException through the
            // RuntimeException catch.
            final String filteredQuery = filterQuery(sql, statement);

            checkConnection();
            checkStartTransaction();
            if (fetchSize > 0) {
                // The size is set on the shared connection and is not restored afterwards, so
                // later statements keep it.
                this.connection.setChunkSize(fetchSize);
            }
            final VDBResultSetIterator vdbIterator = new VDBResultSetIterator(this.connection, filteredQuery);
            // set the deserializer for date/time values
            vdbIterator.setDateTimeDeserializer(dateTimeManager);

            // A negative timeout leaves the iterator's own default in place.
            if (queryTimeout >= 0) {
                vdbIterator.setQueryTimeout(queryTimeout);
            }

            long startingTime = System.currentTimeMillis();
            long maxEndTime = -1;

            // if it has to check ping
            if (matchPingQuery) {

                // Needed to check the connection at the end of the query
                maxEndTime =
                        startingTime + this.pingQueryTimeout;

                // Ping query is thread interruptible
                final ExecutionThread et = new ExecutionThread(vdbIterator, Thread.currentThread(), this.connection);
                et.start();
                try {
                    Thread.sleep(this.pingQueryTimeout);
                    et.timeoutExpired();
                    if (!et.isFinished()) {
                        logger.warn("Ping query timed out");
                        throw new SQLException("Ping query timed out");
                    }
                } catch (final InterruptedException e) {
                    logger.debug("Execute finished in time");
                }

                // Even after an interrupt, a result closed by cancellation still counts as a
                // timeout.
                if (et.isClosed()) {
                    logger.warn("Ping query timed out (result was closed)");
                    // result has been closed and query interrupted by a cancellation
                    throw new SQLException("Ping query timed out");
                }
            } else {
                // normal mode
                vdbIterator.executeQuery();
            }

            Field[] metadata = null;
            // The column metadata is built from the iterator schema, with each name upper-cased
            // when identifiersUppercase was set on connect.
            if (vdbIterator.hasNext(statement.getFetchSize()) || vdbIterator.getSchema() != null) {
                metadata = new Field[vdbIterator.getSchema().length];
                for (int j = 0; j < vdbIterator.getSchema().length; j++) {
                    final MetadataField field = vdbIterator.getSchema()[j];
                    String fieldName;
                    if (this.identifiersUppercase) {
                        fieldName = field.getName().toUpperCase();
                    } else {
                        fieldName = field.getName();
                    }
                    metadata[j] = new Field(fieldName,
                            field.getType(),
                            field.getProperties());
                }
            }

            // No schema means the query produced nothing usable. A server error is turned into a
            // chained SQLException; otherwise a generic message is thrown.
            if (metadata == null) {
                final String errorMsg = "Internal error executing query. No results returned.";
                final StandardErrorVO error = vdbIterator.getError();
                // There is a error message that explains what went wrong.
                // SQL errors are recursively processed. If there is only one SQLException, the method returns it too.
                if (error != null && error.getMessage() != null) {
                    throw generateSQLException(null, error);
                }
                // An uncontrolled exception has been thrown, giving a generic error.
                throw new SQLException(errorMsg);
            }

            if (matchPingQuery) {
                // The result is registered as the pending stream, so the next command on this
                // connection first reads its remaining rows.
                return streaming(new VDBJDBCAsyncResultSet(statement, metadata, vdbIterator, maxEndTime));
            }
            return streaming(new VDBJDBCAsyncResultSet(statement, metadata, vdbIterator));
        } catch (VDBConnectionException | RuntimeException e) {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * Processes a StandardErrorVO recursively, to transform it and its related errors into SQLExceptions.
     * The cause of the error becomes the cause of the resulting SQLException, and the next error is
     * linked as its next exception.
     * @param previous the previous SQLException, to which the resulting one is linked as next exception, or null.
     * @param error StandardErrorVO from where to read the error message and the rest of values.
     */
    public static SQLException generateSQLException(SQLException previous, final StandardErrorVO error) {

        // Ends the recursion for a missing cause or a missing next error.
        if (error == null) {
            return null;
        }

        // The cause chain is converted depth-first, so error A caused by C becomes SQLException A
        // whose cause is SQLException C.
        final SQLException cause = generateSQLException(null, error.getCause());

        final SQLException result = new SQLException(error.getMessage(), error.getSqlState(), error.getErrorCode());
        result.initCause(cause);

        // A non-null previous is set only by the recursive call below. For errors A then B then D,
        // the result is A, with B as A's next and D as B's next.
        if (previous != null) {
            previous.setNextException(result);
        }

        if (error.getNext() != null) {
            generateSQLException(result, error.getNext());
        }

        return result;
    }

    @Override
    public ResultSet executeDescQueryPlan(final VDBJDBCStatement statement, final String sql, final long queryTimeout) throws SQLException {

        try {
            // check ping query
            boolean matchPingQuery = false;

            // check if ping query
            if (this.checkPingQuery) {
                // Same exact-match ping test as executeDeferred.
                if (sql.length() == this.pingQuery.length()) {
                    matchPingQuery =
                            sql.equals(this.pingQuery);
                }
            }

            final String filteredQuery = filterQuery(sql, statement);

            checkConnection();
            checkStartTransaction();
            final VDBResultSetIterator vdbIterator = new VDBResultSetIterator(this.connection, filteredQuery);
            // set the deserializer for date/time values
            vdbIterator.setDateTimeDeserializer(dateTimeManager);

            if (queryTimeout >= 0) {
                vdbIterator.setQueryTimeout(queryTimeout);
            }

            long startingTime = System.currentTimeMillis();
            long maxEndTime = -1;

            // if it has to check ping
            if (matchPingQuery) {

                // Needed to check the connection at the end of the query
                maxEndTime =
                        startingTime + this.pingQueryTimeout;

                // Ping query is thread interruptible
                final ExecutionThread et = new ExecutionThread(vdbIterator, Thread.currentThread(), this.connection);
                et.start();
                try {
                    Thread.sleep(this.pingQueryTimeout);
                    et.timeoutExpired();
                    if (!et.isFinished()) {
                        logger.warn("Ping query timed out");
                        throw new SQLException("Ping query timed out");
                    }
                } catch (final InterruptedException e) {
                    logger.debug("Execute finished in time");
                }

                if (et.isClosed()) {
                    logger.warn("Ping query timed out (result was closed)");
                    // result has been closed and query interrupted by a cancellation
                    throw new SQLException("Ping query timed out");
                }
            } else {
                // normal mode
                vdbIterator.executeQuery();
            }

            // Handle errors.
            if (!vdbIterator.hasNext()) {
                logger.debug("No results obtained");
            }

            // Unlike executeDeferred, a server error here becomes one SQLException carrying only
            // the message, without SQLState, code or chain.
            final StandardErrorVO error = vdbIterator.getError();
            if (error != null && error.getMessage() != null) {
                throw new SQLException(error.getMessage());
            }

            if (matchPingQuery) {
                // Null metadata is passed because a query plan result has no column schema built
                // here.
                return streaming(new VDBJDBCAsyncResultSet(statement, null, vdbIterator, maxEndTime));
            }
            return streaming(new VDBJDBCAsyncResultSet(statement, null, vdbIterator));
        } catch (VDBConnectionException | RuntimeException e) {
            throw new SQLException(e.getMessage());
        }
    }

    @Override
    public ResultSet getGeneratedKeys() throws SQLException {
        // An empty VDBJDBCResultSet is returned when no statement has run or the last printer
        // reports no keys, so callers never get null.
        if (this.printer == null) {
            return createEmptyResultSet();
        }
        final ResultSet rs = ((VDBJDBCPrinter) this.printer).getGeneratedKeys();
        if (rs == null) {
            return createEmptyResultSet();
        }
        return rs;
    }

    private ResultSet createEmptyResultSet() {
        // As we don't have metadata, we cannot create a vdbResultSet "as usual".
        return new VDBJDBCResultSet();
    }

    @Override
    public Field[] executeDescSelect(final VDBJDBCStatement stmt, final String sql) throws SQLException {

        final Field[] metadata;

        try {

            // The printer is replaced before execution, so later getGeneratedKeys and
            // getExecutionPlan calls refer to this statement.
            final String filteredQuery = filterQuery(sql, stmt);
            // Reset the printer
            this.printer = new VDBJDBCPrinter(stmt);
            // set the deserializer for date/time values
            this.printer.setDateTimeDeserializer(dateTimeManager);

            if (logger.isDebugEnabled()) {
                logger.debug("Query = " + filteredQuery);
            }

            checkConnection();
            checkStartTransaction();
            final Object result = this.connection.exec(filteredQuery, this.printer);

            if (result instanceof ResultSet) {
                final ResultSet rs = (ResultSet) result;
                final List<Field> fields = new LinkedList<>();
                // Each row describes one column: column 1 holds its name, column 2 its type name,
                // and the remaining columns hold the optional numeric properties.
                while (rs.next()) {
                    final String fieldName = rs.getString(1);
                    final String fieldType = rs.getString(2);
                    fields.add(new Field(fieldName, new TypeVO(fieldType),getPropertiesMapFromResultSet(rs)));
                }
                metadata = new Field[fields.size()];
                for (int i = 0; i < fields.size(); i++) {
                    metadata[i] = fields.get(i);
                }
            } else if (result == null && this.printer != null && ((VDBJDBCPrinter) this.printer).getErrors() != null) {
                throw ((VDBJDBCPrinter) this.printer).getErrors();
            } else {

                metadata = null;
            }

            return metadata;
        } catch (VDBConnectionException | VQLException ex) {
            throw new SQLException(ex.getMessage());
        }
    }

    @Override
    public Object execute(final String sql, final VDBJDBCStatement statement, final long queryTimeout) throws SQLException {
        // The shorter overloads all reach the twelve-argument execute; this one also sets the
        // extended flag when the SQL matches DESC_EXTENDED.
        return execute(sql, statement, -1, queryTimeout);
    }

    @Override
    public Object execute(final String sql, final List<Object[]> batchValues, final String contextClause,
            final VDBJDBCStatement statement, final long queryTimeout) throws SQLException {
        // List values go to execBatch, while the String form is appended to the query text as a
        // clause; both leave the DESC flags off.
        return this.execute(sql, batchValues, null, contextClause, statement, -1, false, false, false, false, null, queryTimeout);
    }

    @Override
    public Object execute(final String sql, final String batchValues, final String contextClause,
            final VDBJDBCStatement statement, final long queryTimeout) throws SQLException {
        return this.execute(sql, null, batchValues, contextClause, statement, -1, false, false, false, false, null, queryTimeout);
    }

    public Object execute(final String sql, final VDBJDBCStatement statement, final long fetchSize, final long queryTimeout) throws SQLException {
        // For example, "desc extended v1" becomes "DESC EXTENDED V1" here, matches, and switches
        // the printer to extended mode.
        return this.execute(sql, statement, fetchSize, DESC_EXTENDED.matcher(sql.trim().toUpperCase()).matches(), false, false, false, queryTimeout);
    }

    public Object execute(final String sql, final VDBJDBCStatement statement,
            final long fetchSize, final boolean extended, final boolean pks,  final boolean fks, final boolean indexes, final long queryTimeout)
            throws SQLException { return this.execute(sql, statement, fetchSize, extended, pks, fks, indexes, null, queryTimeout); }

    public Object execute(final String sql, final VDBJDBCStatement statement,
            final long fetchSize, final boolean extended, final boolean pks, final boolean fks, final boolean indexes, final String viewName,
            final long queryTimeout) throws SQLException {
        return this.execute(sql, null,null, null, statement, fetchSize, extended, pks, fks, indexes, viewName, queryTimeout);
    }

    public Object execute(final String sql, final List<Object[]> batchValues, final String batchValuesClause, final String contextClause,final VDBJDBCStatement statement,
            final long fetchSize, final boolean extended, final boolean pks, final boolean fks, final boolean indexes, final String viewName, final long queryTimeout)
            throws SQLException {
        Object result = null;
        // This empty exception is handed to printer.format when execution returns null, and the
        // exception format returns is the one thrown.
        SQLException e = new SQLException("");
        // Reset the printer to the JDBC printer
        this.printer = new VDBJDBCPrinter(statement, extended);
        // set the deserializer for date/time values
        this.printer.setDateTimeDeserializer(dateTimeManager);

        ((VDBJDBCPrinter) this.printer).setPksDesc(pks);
        ((VDBJDBCPrinter) this.printer).setFksDesc(fks);
        ((VDBJDBCPrinter) this.printer).setIndexes(indexes);
        ((VDBJDBCPrinter) this.printer).setViewName(viewName);
        // Filtering runs outside the try, so a null filter list on a closed connection surfaces as
        // NullPointerException rather than SQLException.
        final String filterdQuery = filterQuery(sql, batchValuesClause, contextClause, statement);
        if (logger.isDebugEnabled()) {
            logger.debug("Query = " + filterdQuery);
        }

        try {
            checkConnection();
            checkStartTransaction();
            // The chunk size is changed only when positive and different from the current one, and
            // it stays on the connection afterwards.
            if ((fetchSize > 0) && (fetchSize != this.connection.getChunkSize())) {
                this.connection.setChunkSize(fetchSize);
            }

            // A negative timeout falls back to the connection's own value: -1 uses
            // getQueryTimeout(), 30 passes 30.
            final long qt = queryTimeout >= 0 ? queryTimeout : this.connection.getQueryTimeout();
            if (batchValues != null) {
                result = this.connection.execBatch(filterdQuery, batchValues, this.printer, qt);
            } else {
                result = this.connection.exec(filterdQuery, this.printer, qt);
            }
        } catch (VDBConnectionException | VQLException ex) {
            throw new SQLException(ex.getMessage());
        }

        if (result == null) {
            try {
                e = (SQLException) this.printer.format(e);
            } catch (VQLException ex) {
                throw new SQLException(ex.getMessage());
            }

            throw e;
        }

        return result;
    }

    @Override
    public ExecutionPlanVO getExecutionPlan() {
        // Only a VDBJDBCPrinter can hold a plan, so this returns null before any execute.
        if (this.printer instanceof VDBJDBCPrinter) {
            return ((VDBJDBCPrinter) this.printer).getExecutionPlan();
        }

        return null;
    }

    @Override
    public String getUserName() {

        final String userName;
        // Falls back to the user name configured on the DataSource when DESC SESSION gives no
        // session.
        final SessionVO session = getSession();
        if (session != null) {
            userName = session.getUserName();
        } else {
            userName = this.vdbDataSource.getUserName();
        }

        return userName;
    }

    @Override
    public String getDatabaseName() {
        String database = null;

        final SessionVO session = getSession();
        if (session != null) {
            database = session.getDatabaseName();
        }

        return database;
    }

    @Override
    public String getServerUpdateName() throws SQLException {
        try {
            checkConnection();
            // checkConnection first drains any pending stream and rejects a closed connection;
            // every failure is rewrapped with just its message.
            return this.connection.getServerUpdateName();
        } catch (final Exception e) {
            throw new SQLException(e.getMessage());
        }
    }

    //this method extracts the server URL from the whole DataSource URL:
    //extract the host, port and database of the url (they must have a correct
    //syntax)
    private static String getServerURL(final String url) {
        try {
            if (logger.isDebugEnabled()) {
                logger.debug("getServerURL - url: " + url);
            }
            String host, port, db;
            final Matcher m = urlPattern.matcher(url);

            if (m.matches()) {
                host = m.group(1);
                port = m.group(2);
                db = m.group(3);
                if (db != null) {
                    // Try to decode the database name
                    db = URLDecoder.decode(db, "UTF-8");
                }

                if (logger.isDebugEnabled()) {
                    logger.debug("getServerURL - host: " + host);
                    logger.debug("getServerURL - port: " + (port != null ? port : "<none>"));
                    logger.debug("getServerURL - database: " + (db != null ? db : "<none>"));
                }

                // //host:port/database
                final StringBuilder sb = new StringBuilder("//");
                sb.append(host);
                if (port != null) {
                    sb.append(port);
                }
                if (db != null) {
                    sb.append('/').append(db);
                }

                return sb.toString();
            } else {
                // A URL that does not match returns null, and createDatasource then leaves
                // serverUrl unset.
                logger.warn("getServerURL: Malformed URL");
            }

        } catch (final Exception e) {
            logger.warn("getServerURL: Malformed URL", e);
        }

        return null;
    }

    private String filterQuery(final String query, final VDBJDBCStatement statement) {
        return filterQuery(query, null, null, statement);
    }

    private String filterQuery(final String query, final String batchValuesClause, final String contextClause, final VDBJDBCStatement statement) {
        String result = query;
         ContextFilter currentQueryCtxFilter = null;
        // The upper-cased copy with comments removed is only inspected by the filters; the text
        // actually sent keeps its original case and comments.
        String queryAux = result.trim().toUpperCase();

        queryAux = CommandsUtil.cleanComments(queryAux);

       // if statement is null, no statement context nor escaping is applied
       if (null != statement) {
              final ContextFilter contextFilter = statement.getContextFilter();
              // add filter to the query-time filters
              if (null != contextFilter) {
                     // The statement's context filter is copied so that merging the connection
                     // filters below never changes the statement's own filter.
                     currentQueryCtxFilter = new ContextFilter(contextFilter);
              }

              // apply escaping
              if (statement.isEscapeProcessing()) {
                     // Date-time escapes are rewritten before outer-join escapes, and both run
                     // only for statements with escape processing enabled.
                     result = EscapeDatetimeSequenceFilter.getInstance().filter(result, queryAux);
                     result = EscapeOuterJoinFilter.getInstance().filter(result, queryAux);
              }
       }

       if (StringUtils.isNotBlank(batchValuesClause)) {
              // The batch clause is appended after escaping, so escape filters never see it; blank
              // clauses are ignored.
              result += batchValuesClause;
       }

       if (StringUtils.isNotBlank(contextClause)) {
              result += contextClause;
              // the filters also see the context clause
              queryAux += contextClause;
       }

        // Ordinary filters run in list order on the text. Context filters are not run here; they
        // are merged into one combined filter, created if the statement had none.
        for (final QueryFilter f : this.filters) {
            if (f instanceof ContextFilter) {
                if (currentQueryCtxFilter == null) {
                    currentQueryCtxFilter = new ContextFilter();
                }
                currentQueryCtxFilter.addContextFilter((ContextFilter) f);
            } else {
                result = f.filter(result, queryAux);
            }
        }

        // The merged context is applied only when the caller passed no context clause at all; an
        // explicit clause, even a blank one, takes precedence over the statement and i18n context.
        if ((contextClause == null) && (currentQueryCtxFilter != null)) {
            result = currentQueryCtxFilter.filter(result, queryAux);
        }

        return result;
    }

    private static Map<String, Object> getPropertiesMapFromResultSet(final ResultSet rs) {
        // Insertion order keeps decimals, size, radix and type id in that order; absent or
        // non-numeric columns are left out, so "10" in the size column with null decimals gives
        // {sourcetypesize=10}.
        Map<String, Object> result = new LinkedHashMap<>(8);
        Integer value = getIntegerProperty(rs, ViewVOHandler.FIELD_DECIMALS_POS_AT_RESULT_SET);
        if (value != null) {
            result.put("sourcetypedecimals", value);
        }
        value = getIntegerProperty(rs, ViewVOHandler.FIELD_SIZE_POS_AT_RESULT_SET);
        if (value != null) {
            result.put("sourcetypesize", value);
        }
        value = getIntegerProperty(rs, ViewVOHandler.FIELD_RADIX_POS_AT_RESULT_SET);
        if (value != null) {
            result.put("sourcetyperadix", value);
        }
        value = getIntegerProperty(rs, ViewVOHandler.FIELD_TYPE_CODE_POS_AT_RESULT_SET);
        if (value != null) {
            result.put("sourcetypeid", value);
        }

        return result;
    }

    private static Integer getIntegerProperty(final ResultSet rs, final int position) {
        try {
            // A missing column throws SQLException and a non-numeric value such as "abc" throws
            // NumberFormatException; both fall through to the catch and give null.
            final String result = rs.getString(position);
            if (result == null) {
                return null;
            }
            return Integer.valueOf(result);
        } catch (Exception e) {
            //it may raise a SQLException if the position not exists or a NumberFormatException (an IllegalArgumentException) if the value is
            // not a valid number
            return null;
        }

    }

    private void checkConnection() throws VDBConnectionException {
        if (this.connection == null) {
            throw new VDBConnectionException("Unable to open connection");
        }
        // Every statement path calls this before running, so the previous deferred result is
        // always fully read before the session receives a new command.
        readStreaming();
    }

    /** The server keeps one open result per session: the last deferred one reads its rows first. */
    private void readStreaming() {
        if (this.streaming != null) {
            // The reference is cleared after reading, so a drained result is never read twice.
            this.streaming.readRest();
            this.streaming = null;
        }
    }

    private ResultSet streaming(final VDBJDBCAsyncResultSet result) {
        // Only the latest deferred result is kept; registering a new one assumes readStreaming
        // already drained the previous one.
        this.streaming = result;
        return result;
    }

    /**
     * Builds an identifier for the DataSource from all the properties, ordered by key, except those
     * excluded in excludeFromDataSourceCache, which change per session or client.
     */
    private static String getDataSourceId(final Properties properties) {
        // A TreeSet sorts the keys so the id does not depend on Properties iteration order:
        // {user=a, chunkSize=100, clientIp=x} gives "chunkSize100usera".
        final TreeSet<String> orderedKeys = new TreeSet<>(properties.stringPropertyNames());
        final StringBuilder builder = new StringBuilder(orderedKeys.size());
        for (final String key : orderedKeys) {
            if (!excludeFromDataSourceCache.contains(key)) {
                builder.append(key).append(properties.getProperty(key));
            }
        }
        return builder.toString();
    }

    @Override
    public long getChunkSize() {
        return this.chunkSize;
    }

    @Override
    public long getChunkTimeout() {
        return this.chunkTimeout;
    }

    @Override
    public long getQueryTimeout() {
        return this.queryTimeout;
    }

    @Override
    public MapVO getI18n() {
        return this.i18n;
    }

    @Override
    public void setChunkSize(final long chunkSize) {
        // The new size is pushed to both the live connection and the DataSource, each only when
        // present.
        this.chunkSize = chunkSize;
        if (this.connection != null) {
            this.connection.setChunkSize(chunkSize);
        }
        if (this.vdbDataSource != null) {
            this.vdbDataSource.setChunkSize(chunkSize);
        }
    }

    @Override
    public void setChunkTimeout(final long timeout) {
        this.chunkTimeout = timeout;
        if (this.connection != null) {
            // The timeout reaches the live connection only when one is open; otherwise only the
            // field keeps it.
            this.connection.setChunkTimeout(timeout);
        }
    }

    @Override
    public void setQueryTimeout(final long timeout) {
        this.queryTimeout = timeout;
        if (this.connection != null) {
            this.connection.setQueryTimeout(timeout);
        }
    }

    @Override
    public void setI18n(final String i18nCode) {
        // Changes the default i18n context
        this.i18n = getI18nDetails(i18nCode);
        setFilters();
    }

    @Override
    public void ping() throws VQLException {
        if (this.connection == null) {
            throw new VQLException("Connection closed");
        } else {
            // Pings by the connection's database URI through VDBProxy, not by running a statement
            // on this connection.
            VDBProxy.ping(this.connection.getDbURI());
        }
    }

    @Override
    public void resetExecution() {
        if (this.connection != null) {
            this.connection.resetExecution();
        }
    }

    @Override
    public void setAutoCommit(final boolean autoCommit) throws SQLException {
        // Any open transaction is committed before the mode changes, even when the new value
        // equals the old one. The flag is cleared whether or not COMMIT succeeds.
        if (this.activeTransaction) {
            try {
                execTransactionCommand("COMMIT");
            } catch (final Exception e) {
                throw new SQLException("Unable to commit transaction: " + e.getMessage());
            } finally {
                this.activeTransaction = false;
            }
        }
        this.autoCommit = autoCommit;
    }

    @Override
    public boolean isAutoCommit() {
        return this.autoCommit;
    }

    @Override
    public void commit() throws SQLException {
        // commit and rollback throw in auto-commit mode; in manual mode with no active transaction
        // they send nothing.
        if (this.autoCommit) {
            throw new SQLException("Auto-commit mode is enabled.");
        } else {
            try {
                if (this.activeTransaction) {
                    execTransactionCommand("COMMIT");
                }
            } catch (final Exception e) {
                throw new SQLException("Unable to commit transaction: " + e.getMessage());
            } finally {
                // The finally block clears the flag even when COMMIT fails, so the next statement
                // starts a new transaction with BEGIN.
                this.activeTransaction = false;
            }
        }
    }

    @Override
    public void rollback() throws SQLException {
        if (this.autoCommit) {
            throw new SQLException("Auto-commit mode is enabled.");
        } else {
            try {
                if (this.activeTransaction) {
                    execTransactionCommand("ROLLBACK");
                }
            } catch (final Exception e) {
                throw new SQLException("Unable to rollback transaction: " + e.getMessage());
            } finally {
                this.activeTransaction = false;
            }
        }
    }

    @Override
    public boolean isNoAuth() {
        return this.noAuth;
    }

    private void checkStartTransaction() throws SQLException {
        // Manual mode opens a transaction lazily: the first statement after connect, commit or
        // rollback sends BEGIN.
        if (!this.autoCommit && !this.activeTransaction) {
            // All this requests will be executed on a transaction
            // The first request transaction is started
            try {
                execTransactionCommand("BEGIN");
            } finally {
                // The flag is set even when BEGIN throws, so later statements do not send BEGIN
                // again until commit or rollback clears it.
                this.activeTransaction = true;
            }
        }
    }

    private void execTransactionCommand(final String command) throws SQLException {
        final Object result;
        final StandardPrinter p = new StandardPrinter();
        try {
            if (this.connection == null) {
                throw new SQLException("Connection closed");
            }
            readStreaming();
            this.connection.exec(command, p);
            result = p.getClientResult();
            // A table result carrying an error becomes a SQLException with the error's external
            // message and SQLState; any other result counts as success.
            if (result != null && result instanceof StandardTableVO) {
                final StandardErrorVO error = ((StandardTableVO) result).getError();
                if (error != null) {
                    throw new SQLException(error.getExternalMessage(), error.getSqlState());
                }
            }
        } catch (final VQLException e) {
            throw new SQLException(e.getMessage());
        }

    }

    public static JDBCDateTimeManager getDateTimeManager() {
        // May return null when neither date-time manager class could be loaded or instantiated in
        // the static block.
        return DAOVDBProxy.dateTimeManager;
    }

}
