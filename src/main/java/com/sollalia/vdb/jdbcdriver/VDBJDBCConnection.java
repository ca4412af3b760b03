/*
 * Implements a JDBC Connection that hands the real session work to a DAO obtained from DAOFactory,
 * while this class checks arguments, holds per-connection options and tracks open statements. A
 * caller first constructs the object and then calls getConnection with the connection properties.
 * That call stores the driver, reads the option flags and opens the DAO session; until it runs,
 * isClosed reports true because the driver field is still null. Statement factories accept only
 * forward-only, read-only, close-at-commit cursors and build statement objects bound to this
 * connection. Transaction calls are serialized on a shared lock and skipped when transactions are
 * disabled, and close or abort releases the tracked statements and the DAO.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.dao.DAO;
import com.sollalia.vdb.jdbcdriver.dao.DAOFactory;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class VDBJDBCConnection implements Connection {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(VDBJDBCConnection.class);

    /**
     * Default for the autoCommit property. Because getConnection stores that property in
     * disableTransactions, leaving it unset makes commit, rollback and setAutoCommit return
     * without doing anything.
     */
    public static final String PARAM_AUTO_COMMIT_DEFAULT_VALUE = Boolean.TRUE.toString();

    public static final String PARAM_IDENTIFIERS_UPPERCASE_DEFAULT_VALUE = Boolean.FALSE.toString();

    public static final String PARAM_PUBLISH_VIEWS_AS_TABLES_DEFAULT_VALUE = Boolean.FALSE.toString();

    static final String PARAM_PARAM_ADJUST_SCALE_OF_DECIMAL_VALUES_DEFAULT_VALUE = Boolean.FALSE.toString();

    public static final String PARAM_PUBLISH_CATALOGS_AS_SCHEMAS_DEFAULT_VALUE =  Boolean.FALSE.toString();

    private static final String DEFAULT_PING_QUERY_VALIDATE_CONNECTION = "SELECT 1 FROM DUAL()";

    private static final String PING_QUERY_VALIDATE_CONNECTION_NO_AUTH = "CONNECT";

    /**
     * Non-null only between getConnection and close. isClosed tests this field alone, so it acts
     * as the single closed flag of the connection.
     */
    private VDBJDBCDriver driver = null;

    /**
     * Taken from the dataSourceURL property; null when the properties were null or lack that key.
     */
    private String url = null;

    private SQLWarning warning = null;

    private boolean readOnly = false;

    private static final int DEFAULT_TYPE = ResultSet.TYPE_FORWARD_ONLY;

    private static final int DEFAULT_CONCURRENCY = ResultSet.CONCUR_READ_ONLY;

    private static final int DEFAULT_HOLDABILITY = ResultSet.CLOSE_CURSORS_AT_COMMIT;

    /**
     * Replaced by reference in setTypeMap, not copied, and set to null by close, so getTypeMap
     * returns null after close.
     */
    private Map<String, Class<?>> typemap = new HashMap<String, Class<?>>();

    /**
     * Only remembered and reported back; setTransactionIsolation never passes the level on to the
     * DAO.
     */
    private int isolationLevel = Connection.TRANSACTION_SERIALIZABLE;

    private DatabaseMetaData dbmd = null;

    private DAO dao = null;

    /**
     * Statements added by registerStatement, guarded by synchronizing on the list itself, and set
     * to null once doClose has closed them.
     */
    private List<Statement> openStatements = new ArrayList<Statement>();

    /**
     * Monitor for transaction calls on the DAO; getLock hands it out so other classes of the
     * package can share it.
     */
    private final Object lock = new Object();

    private boolean publishViewsAsTables = false;

    /**
     * Chooses whether setSchema or setCatalog switches the database, and whether getSchema reports
     * the catalog name.
     */
    private boolean publishCatalogsAsSchemas = false;

    private boolean publishTimestamptzAsTimestamp = false;

    /**
     * Set from the autoCommit property; when true, commit, rollback and setAutoCommit return
     * without touching the DAO and getAutoCommit reports true.
     */
    private boolean disableTransactions = false;

    private boolean adjustScaleOfDecimalValues = false;

    /**
     * False until the first database switch in modifyConnectionDatabase; it decides whether a
     * CLOSE must be sent before the next CONNECT.
     */
    private boolean alreadyConnected = false;

    private Properties clientInfo = new Properties();

    /**
     * True except during abort, where it stops close from running doClose synchronously so that
     * the cleanup can run on the executor instead.
     */
    private final AtomicBoolean closeStatements = new AtomicBoolean(true);

    public VDBJDBCConnection() {
        // The metadata object is built once and keeps a reference back to this connection;
        // getMetaData returns it even after close.
        dbmd = new VDBJDBCDatabaseMetaData(this);
    }

    /**
     * Initializes this instance in place and returns it rather than a new connection. Each flag
     * falls back to its default only when the properties object exists but lacks the key; with
     * null properties every flag is false. Boolean.parseBoolean treats only "true", in any case,
     * as true, so "yes" or "1" yields false.
     */
    public VDBJDBCConnection getConnection(Properties properties,
            VDBJDBCDriver newDriver) throws SQLException {
        this.driver = newDriver;
        this.url = properties != null ? properties.getProperty("dataSourceURL") : null;

        this.dao = DAOFactory.getInstance();

        this.publishViewsAsTables = properties != null && Boolean.parseBoolean(
            properties.getProperty("publishViewsAsTables", PARAM_PUBLISH_VIEWS_AS_TABLES_DEFAULT_VALUE));

        this.publishCatalogsAsSchemas = properties != null && Boolean.parseBoolean(
            properties.getProperty("publishCatalogsAsSchemas", PARAM_PUBLISH_CATALOGS_AS_SCHEMAS_DEFAULT_VALUE));

        this.publishTimestamptzAsTimestamp = properties != null && Boolean.parseBoolean(
            properties.getProperty("publishTimestamptzAsTimestamp", Boolean.FALSE.toString()));

        // With properties present and the autoCommit key missing, the default "true" applies and
        // disableTransactions becomes true; an explicit autoCommit=false keeps transaction calls
        // active.
        this.disableTransactions = properties != null && Boolean.parseBoolean(
            properties.getProperty("autoCommit", PARAM_AUTO_COMMIT_DEFAULT_VALUE));

        this.adjustScaleOfDecimalValues = properties != null && Boolean.parseBoolean(
            properties.getProperty("adjustScaleOfDecimalValues", PARAM_PARAM_ADJUST_SCALE_OF_DECIMAL_VALUES_DEFAULT_VALUE));

        // An SQLException from the DAO is rethrown unchanged; any other exception is wrapped in a
        // new SQLException that keeps only its message, so the original is not chained as a cause.
        try {
            this.dao.connect(properties);

            return this;
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * Package-private so statement classes can add themselves; holding the list monitor keeps
     * additions from interleaving with closeOpenStatements.
     */
    void registerStatement(Statement stmt) {
        synchronized (this.openStatements) {
            this.openStatements.add(stmt);
        }
    }

    void unregisterStatement(Statement stmt) {
        synchronized (this.openStatements) {
            this.openStatements.remove(stmt);
        }
    }

    /**
     * Closes every registered statement while holding the list monitor. The loop runs over a copy
     * because a statement's close may call unregisterStatement, which re-enters the same monitor
     * from this thread and removes from the original list; iterating the original would then fail.
     * An SQLException from one statement is swallowed so the rest are still closed.
     */
    private void closeOpenStatements() {
        synchronized (this.openStatements) {
            List<Statement> aux = new ArrayList<Statement>(this.openStatements);

            for (Statement stmt : aux) {
                try {
                    stmt.close();
                } catch (SQLException e) {
                }
            }
        }
    }

    Object getLock() {
        return this.lock;
    }

    @Override
	public Statement createStatement() throws SQLException {
        return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    @Override
	public Statement createStatement(int type, int concurrency)
            throws SQLException {
        // Validation runs in two stages: values that are not JDBC constants are reported as
        // invalid, and valid constants other than forward-only and read-only are reported as
        // unsupported. For example, TYPE_SCROLL_INSENSITIVE passes the first check and fails with
        // "Unsupported ResultSet type.", while 999 fails the first.
        if (type != ResultSet.TYPE_FORWARD_ONLY &&
                type != ResultSet.TYPE_SCROLL_INSENSITIVE &&
                type != ResultSet.TYPE_SCROLL_SENSITIVE) {
            throw new SQLException("Invalid ResultSet type value.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY &&
                concurrency != ResultSet.CONCUR_UPDATABLE) {
            throw new SQLException("Invalid ResultSet concurrency value.");
        }

        if (type != ResultSet.TYPE_FORWARD_ONLY) {
            throw new SQLException("Unsupported ResultSet type.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY) {
            throw new SQLException("Unsupported ResultSet concurrency.");
        }

        // The new statement is not added to openStatements here. Holdability is fixed to
        // CLOSE_CURSORS_AT_COMMIT because this overload takes none.
        VDBJDBCStatement s = new VDBJDBCStatement(this);

        s.setResultSetType(type);
        s.setResultSetConcurrency(concurrency);
        s.setResultSetHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);

        return s;
    }

    @Override
	public Statement createStatement(int type, int concurrency, int holdability)
            throws SQLException {
        if (type != ResultSet.TYPE_FORWARD_ONLY &&
                type != ResultSet.TYPE_SCROLL_INSENSITIVE &&
                type != ResultSet.TYPE_SCROLL_SENSITIVE) {
            throw new SQLException("Invalid ResultSet type value.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY &&
                concurrency != ResultSet.CONCUR_UPDATABLE) {
            throw new SQLException("Invalid ResultSet concurrency value.");
        }

        // Holdability follows the same two stages: HOLD_CURSORS_OVER_COMMIT is a valid constant
        // but is rejected by the unsupported check below.
        if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT &&
                holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Invalid ResultSet holdability value.");
        }

        if (type != ResultSet.TYPE_FORWARD_ONLY) {
            throw new SQLException("Unsupported ResultSet type.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY) {
            throw new SQLException("Unsupported ResultSet concurrency.");
        }

        if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Unsupported ResultSet holdability.");
        }

        VDBJDBCStatement stmt = new VDBJDBCStatement(this);

        stmt.setResultSetType(type);
        stmt.setResultSetConcurrency(concurrency);
        stmt.setResultSetHoldability(holdability);

        return stmt;
    }

    @Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
        return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    @Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
            throws SQLException {
        // Only RETURN_GENERATED_KEYS and NO_GENERATED_KEYS are accepted. With
        // RETURN_GENERATED_KEYS the SQL text is rewritten by
        // VDBJDBCStatement.queryWithReturningAllKeys, and the result is prepared like any
        // forward-only statement.
        if (autoGeneratedKeys != Statement.RETURN_GENERATED_KEYS &&
                autoGeneratedKeys != Statement.NO_GENERATED_KEYS) {
            throw new SQLException("Invalid autogenerated keys constant.");
        }

        String clause = sql;

        if (autoGeneratedKeys == Statement.RETURN_GENERATED_KEYS) {
            clause = VDBJDBCStatement.queryWithReturningAllKeys(sql);
        }

        return prepareStatement(clause, ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
    }

    @Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes)
            throws SQLException {
        // The requested columns are folded into the SQL text by queryWithReturningClause, so the
        // prepared statement sees only the rewritten query and never the column indexes.
        String clause = VDBJDBCStatement.queryWithReturningClause(sql, columnIndexes);

        return prepareStatement(clause, ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
    }

    @Override
	public PreparedStatement prepareStatement(String sql, int type,
            int concurrency) throws SQLException {
        if (type != ResultSet.TYPE_FORWARD_ONLY &&
                type != ResultSet.TYPE_SCROLL_INSENSITIVE &&
                type != ResultSet.TYPE_SCROLL_SENSITIVE) {
            throw new SQLException("Invalid ResultSet type value.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY &&
                concurrency != ResultSet.CONCUR_UPDATABLE) {
            throw new SQLException("Invalid ResultSet concurrency value.");
        }

        if (type != ResultSet.TYPE_FORWARD_ONLY) {
            throw new SQLException("Unsupported ResultSet type.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY) {
            throw new SQLException("Unsupported ResultSet concurrency.");
        }

        // The SQL string reaches the prepared statement as given; any rewriting by the overloads
        // above has already happened.
        VDBJDBCPreparedStatement s = new VDBJDBCPreparedStatement(this, sql);

        s.setResultSetType(type);
        s.setResultSetConcurrency(concurrency);
        s.setResultSetHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);

        return s;
    }

    @Override
	public PreparedStatement prepareStatement(String sql, int type,
            int concurrency, int holdability) throws SQLException {
        if (type != ResultSet.TYPE_FORWARD_ONLY &&
                type != ResultSet.TYPE_SCROLL_INSENSITIVE &&
                type != ResultSet.TYPE_SCROLL_SENSITIVE) {
            throw new SQLException("Invalid ResultSet type value.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY &&
                concurrency != ResultSet.CONCUR_UPDATABLE) {
            throw new SQLException("Invalid ResultSet concurrency value.");
        }

        if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT &&
                holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Invalid ResultSet holdability value.");
        }

        if (type != ResultSet.TYPE_FORWARD_ONLY) {
            throw new SQLException("Unsupported ResultSet type.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY) {
            throw new SQLException("Unsupported ResultSet concurrency.");
        }

        if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Unsupported ResultSet holdability.");
        }

        VDBJDBCPreparedStatement s = new VDBJDBCPreparedStatement(this, sql);

        s.setResultSetType(type);
        s.setResultSetConcurrency(concurrency);
        s.setResultSetHoldability(holdability);

        return s;
    }

    @Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames)
            throws SQLException {
        // As with the index overload, the column names survive only inside the rewritten SQL text.
        String clause = VDBJDBCStatement.queryWithReturningClause(sql, columnNames);

        return prepareStatement(clause, ResultSet.TYPE_FORWARD_ONLY,
                ResultSet.CONCUR_READ_ONLY);
    }

    @Override
	public CallableStatement prepareCall(String sql) throws SQLException {
        return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    @Override
	public CallableStatement prepareCall(String sql, int type, int concurrency)
            throws SQLException {
        // Same two-stage checks as createStatement; only a forward-only, read-only callable
        // statement is built.
        if (type != ResultSet.TYPE_FORWARD_ONLY &&
                type != ResultSet.TYPE_SCROLL_INSENSITIVE &&
                type != ResultSet.TYPE_SCROLL_SENSITIVE) {
            throw new SQLException("Invalid ResultSet type value.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY &&
                concurrency != ResultSet.CONCUR_UPDATABLE) {
            throw new SQLException("Invalid ResultSet concurrency value.");
        }

        if (type != ResultSet.TYPE_FORWARD_ONLY) {
            throw new SQLException("Unsupported ResultSet type.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY) {
            throw new SQLException("Unsupported ResultSet concurrency.");
        }

        VDBJDBCCallableStatement s = new VDBJDBCCallableStatement(this, sql);

        s.setResultSetType(type);
        s.setResultSetConcurrency(concurrency);
        s.setResultSetHoldability(ResultSet.CLOSE_CURSORS_AT_COMMIT);

        return s;
    }

    @Override
	public CallableStatement prepareCall(String sql, int type,
            int concurrency, int holdability) throws SQLException {
        if (type != ResultSet.TYPE_FORWARD_ONLY &&
                type != ResultSet.TYPE_SCROLL_INSENSITIVE &&
                type != ResultSet.TYPE_SCROLL_SENSITIVE) {
            throw new SQLException("Invalid ResultSet type value.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY &&
                concurrency != ResultSet.CONCUR_UPDATABLE) {
            throw new SQLException("Invalid ResultSet concurrency value.");
        }

        if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT &&
                holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Invalid ResultSet holdability value.");
        }

        if (type != ResultSet.TYPE_FORWARD_ONLY) {
            throw new SQLException("Unsupported ResultSet type.");
        }

        if (concurrency != ResultSet.CONCUR_READ_ONLY) {
            throw new SQLException("Unsupported ResultSet concurrency.");
        }

        if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Unsupported ResultSet holdability.");
        }

        VDBJDBCCallableStatement s = new VDBJDBCCallableStatement(this, sql);

        s.setResultSetType(type);
        s.setResultSetConcurrency(concurrency);
        s.setResultSetHoldability(holdability);

        return s;
    }

    @Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        // A null map is rejected, so getTypeMap does not return null while the connection is open.
        // The given map is kept by reference, so later changes made by the caller are visible
        // here.
        if (map == null) {
            throw new SQLException("The given parameter can not be null");
        }

        this.typemap = map;
    }

    @Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
        return this.typemap;
    }

    @Override
	public void clearWarnings() throws SQLException {
        this.warning = null;
    }

    @Override
	public SQLWarning getWarnings() throws SQLException {
        // Unlike clearWarnings, this refuses to run once close has cleared the driver field.
        if (isClosed()) {
            throw new SQLException("getWarnings method can not "
                    + "be called with the connection closed.");
        }

        return this.warning;
    }

    @Override
	public int getTransactionIsolation() throws SQLException {
        return this.isolationLevel;
    }

    @Override
	public void setTransactionIsolation(int level) throws SQLException {
        // All five JDBC levels are accepted and stored; any other int, such as 3, throws. The
        // value only changes what getTransactionIsolation returns.
        switch (level) {
            case Connection.TRANSACTION_NONE:
            case Connection.TRANSACTION_READ_UNCOMMITTED:
            case Connection.TRANSACTION_READ_COMMITTED:
            case Connection.TRANSACTION_REPEATABLE_READ:
            case Connection.TRANSACTION_SERIALIZABLE:
                this.isolationLevel = level;
                break;
            default:
                throw new SQLException("Unsupported isolation level.");

        }
    }

    @Override
	public String getCatalog() throws SQLException {
        // Reads the database name from the DAO; getSchema reuses this when catalogs are published
        // as schemas.
        return this.dao.getDatabaseName();
    }

    @Override
	public void setCatalog(String catalog) throws SQLException {
        // When catalogs are published as schemas, setSchema performs the switch instead and this
        // call does nothing, so only one of the two setters ever changes the database.
        if (!this.publishCatalogsAsSchemas) {
            modifyConnectionDatabase(catalog);
        }
    }

    /**
     * Switches the session database by running statements on this same connection, and does
     * nothing when the DAO is gone or reports no-auth mode. The first switch sends only CONNECT
     * DATABASE and records alreadyConnected; every later switch sends CLOSE first. For example,
     * setCatalog("a") and then setCatalog("b") issues CONNECT DATABASE for a, and then CLOSE
     * followed by CONNECT DATABASE for b.
     */
    private void modifyConnectionDatabase(String catalog) throws SQLException {
        if (this.dao == null || this.dao.isNoAuth()) {
            return;
        }

        // The catalog name goes through UtilConverter.getIdentifier before it is appended to the
        // command text.
        String connectQuery = "CONNECT DATABASE " + UtilConverter.getIdentifier(catalog);

        // try-with-resources closes the helper statement even when executeUpdate throws.
        try (Statement statement = this.createStatement()) {
            if (this.alreadyConnected) {
                statement.executeUpdate("CLOSE");
                statement.executeUpdate(connectQuery);
            } else {
                statement.executeUpdate(connectQuery);
                this.alreadyConnected = true;
            }
        }
    }

    @Override
	public boolean isReadOnly() throws SQLException {
        return this.readOnly;
    }

    /**
     * Only stored; nothing in this class consults it when statements are created.
     */
    @Override
	public void setReadOnly(boolean ro) throws SQLException {
        this.readOnly = ro;
    }

    @Override
	public DatabaseMetaData getMetaData() throws SQLException {
        return dbmd;
    }

    @Override
	public boolean isClosed() throws SQLException {
        // True before getConnection runs and after close or abort, since both leave driver null.
        return this.driver == null;
    }

    /**
     * Releases the statements first and the DAO second. Each field is nulled after release, so a
     * second call finds nothing to do. Afterwards the chunk and timeout accessors throw because
     * dao is null.
     */
    private void doClose() throws SQLException {
        if (this.openStatements != null) {
            closeOpenStatements();

            this.openStatements = null;
        }

        if (this.dao != null) {
            this.dao.close();

            this.dao = null;
        }
    }

    @Override
	public void close() throws SQLException {
        // Repeated close calls return here, so this path runs its cleanup at most once per
        // connection.
        if (isClosed()) {
            return;
        }

        // Clearing the driver first makes isClosed true before any cleanup, so getWarnings fails
        // from this point on even if doClose throws.
        this.driver = null;

        // abort sets this flag to false to skip the synchronous cleanup and run doClose on its
        // executor instead.
        if (this.closeStatements.get()) {
            doClose();
        }

        this.warning = null;
        this.typemap = null;
    }

    @Override
	public void commit() throws SQLException {
        // With transactions disabled, commit is a no-op; otherwise the DAO call runs under the
        // shared lock so it does not interleave with other locked work.
        if (disableTransactions) {
            return;
        }

        synchronized (getLock()) {
            this.dao.commit();
        }
    }

    @Override
	public boolean getAutoCommit() throws SQLException {
        // When dao is null, as before getConnection or after doClose, auto-commit is reported as
        // on.
        if (this.disableTransactions) {
            return true;
        } else {
            return this.dao == null || this.dao.isAutoCommit();
        }
    }

    @Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
        if (this.disableTransactions) {
            return;
        }

        synchronized (getLock()) {
            this.dao.setAutoCommit(autoCommit);
        }
    }

    @Override
	public String nativeSQL(String sql) throws SQLException {
         // Returned unchanged; no translation of JDBC escape syntax happens here.
         return sql;
    }

    @Override
	public int getHoldability() throws SQLException {
        // Fixed, since setHoldability accepts no other value without throwing.
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
	public void rollback() throws SQLException {
        if (this.disableTransactions) {
            return;
        }

        synchronized (getLock()) {
            this.dao.rollback();
        }
    }

    @Override
	public void rollback(Savepoint savepoint) throws SQLException {
        // A savepoint rollback is silently ignored when transactions are disabled but fails
        // otherwise, since setSavepoint never yields a savepoint.
        if (this.disableTransactions) {
            return;
        }

        throw new SQLException("This driver does not support savepoints.");
    }

    @Override
	public void setHoldability(int holdability) throws SQLException {
        // HOLD_CURSORS_OVER_COMMIT is valid but unsupported and throws
        // SQLFeatureNotSupportedException; CLOSE_CURSORS_AT_COMMIT is accepted and changes
        // nothing.
        if (holdability != ResultSet.HOLD_CURSORS_OVER_COMMIT &&
                holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLException("Invalid ResultSet holdability value.");
        }

        if (holdability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
            throw new SQLFeatureNotSupportedException();
        }
    }

    @Override
	public Savepoint setSavepoint() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
	public Savepoint setSavepoint(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Returns null once the connection is closed.
     */
    protected VDBJDBCDriver getDriver() {
        return this.driver;
    }

    protected String getURL() {
        return this.url;
    }

    protected DAO getDAO() {
        return this.dao;
    }

    protected boolean isPublishViewsAsTables() {
        return this.publishViewsAsTables;
    }

    protected boolean isPublishCatalogsAsSchemas() {
        return this.publishCatalogsAsSchemas;
    }

    protected boolean isPublishTimestamptzAsTimestamp() {
        return this.publishTimestamptzAsTimestamp;
    }

    boolean isAdjustScaleOfDecimalValues() {
        return this.adjustScaleOfDecimalValues;
    }

    /**
     * Chunk and timeout settings live in the DAO. Each accessor and setter below throws once dao
     * is null, that is, before getConnection or after doClose.
     */
    public long getChunkSize() throws SQLException {

        if (this.dao != null) {

            return this.dao.getChunkSize();

        } else {

            throw new SQLException("getChunkSize: connection closed.");

        }
    }

    public long getChunkTimeout() throws SQLException {

        if (this.dao != null) {

            return this.dao.getChunkTimeout();

        } else {

            throw new SQLException("getChunkTimeout: connection closed.");

        }
    }

    public long getQueryTimeout() throws SQLException {

        if (this.dao != null) {

            return this.dao.getQueryTimeout();

        } else {

            throw new SQLException("getQueryTimeout: connection closed.");

        }
    }

    public void setChunkSize(long chunkSize) throws SQLException {

        if (this.dao != null) {

            this.dao.setChunkSize(chunkSize);

        } else {

            throw new SQLException("setChunkSize: connection closed.");

        }
    }

    public void setChunkTimeout(long timeout) throws SQLException {

        if (this.dao != null) {

            this.dao.setChunkTimeout(timeout);

        } else {

            throw new SQLException("setChunkTimeout: connection closed.");

        }
    }

    public void setQueryTimeout(long timeout) throws SQLException {

        if (this.dao != null) {

            this.dao.setQueryTimeout(timeout);

        } else {

            throw new SQLException("setQueryTimeout: connection closed.");

        }
    }

    /**
     * Passes the value to the DAO as given; like the chunk accessors, it needs a live DAO.
     */
    public void setI18n(String i18n) throws SQLException {

            if (this.dao != null) {

                this.dao.setI18n(i18n);

            } else {

                throw new SQLException("setI18n: connection closed.");

            }
        }

    @Override
    public SQLXML createSQLXML() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns this connection whenever the requested class is one of its supertypes. For
        // example, unwrap(Connection.class) or unwrap(VDBJDBCConnection.class) returns this, while
        // an unrelated interface throws.
        if (isWrapperFor(iface)) {
            return (T) this;
        }
        throw new SQLException("Class is not a wrapper for " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isAssignableFrom(this.getClass());
    }

    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        // A null value removes the entry instead of storing it, since Properties, as a Hashtable,
        // cannot hold null values.
        if (value != null) {
            // set/change the property
            clientInfo.setProperty(name, value);
        } else {
            // remove the property
            clientInfo.remove(name);
        }
    }

    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        if (properties != null) {
            // The given properties become defaults of a fresh Properties rather than being copied.
            // getProperty finds them, but setClientInfo(name, null) cannot remove them, and later
            // changes to the caller's object remain visible.
            clientInfo = new Properties(properties);
        } else {
            // safety operation just in case that a null properties are sent
            clientInfo = new Properties();
        }
    }

    @Override
    public String getClientInfo(String name) throws SQLException {
        return this.clientInfo.getProperty(name);
    }

        @Override
    public Properties getClientInfo() throws SQLException {
        // Returns a new Properties backed by the current one as defaults, so getProperty on the
        // result sees the stored values while writes to the result do not reach this connection.
        return new Properties(this.clientInfo);
    }

    /*
     * LOBs creation is not supported.
     */
    @Override
    public Clob createClob() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

        @Override
    public Blob createBlob() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

        @Override
    public NClob createNClob() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

        @Override
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Runs a validation query on a separate thread and waits up to the given number of seconds
     * for it to finish. A timeout of zero or less waits without limit.
     */
    @Override
    public boolean isValid(int timeout) throws SQLException {
        // Worked values: a timeout of 5 gives 5000 ms of sleep, and 0 or -1 gives Long.MAX_VALUE.
        long timeOutInMillis = timeout <= 0 ? Long.MAX_VALUE : timeout * 1000;
        // The validation thread receives the calling thread and the DAO. An interrupt of this
        // thread during the sleep ends the wait early, and the catch branch logs that case as
        // completing in time.
        final ConnectionValidationThread queryExecutionThread = new ConnectionValidationThread(Thread.currentThread(), this.dao);
        queryExecutionThread.start();
        try {
            Thread.sleep(timeOutInMillis);
            // Reached only when the full timeout elapsed without an interrupt; the thread is told
            // its time is up before the result is read.
            queryExecutionThread.timeoutExpired();
        } catch (InterruptedException e) {
            if (log.isDebugEnabled()) {
                log.debug("isValid executed in time");
            }
        }
        // Valid only if the thread reports that it finished without error, so a thread still
        // running after the timeout makes this false.
        return queryExecutionThread.isFinished() && !queryExecutionThread.isError();
    }

        @Override
    public void setSchema(String schema) throws SQLException {
        // Counterpart of setCatalog: the database is switched here only when catalogs are
        // published as schemas.
        if (publishCatalogsAsSchemas) {
            modifyConnectionDatabase(schema);
        }
    }

    @Override
    public String getSchema() throws SQLException {
        if (publishCatalogsAsSchemas) {
            return getCatalog();
        }
        // Without that option, the connection reports no schema.
        return null;

    }

    @Override
    public void abort(final Executor executor) throws SQLException {
        // Clearing the flag makes close mark the connection closed and clear the warnings and type
        // map without touching statements or the DAO. The flag is restored before scheduling. The
        // cleanup itself runs later on the executor, and any SQLException there is logged rather
        // than thrown to the caller of abort.
        closeStatements.set(false);
        close();
        closeStatements.set(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doClose();
                } catch (SQLException e) {
                    log.error(e, e);
                }
            }
        });
    }
 }
