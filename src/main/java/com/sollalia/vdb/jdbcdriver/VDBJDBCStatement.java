/*
 * Runs SQL text for a JDBC connection by trimming it, cleaning it with CommandsUtil.cleanComments
 * to decide how to route it, and passing the trimmed text to the connection's DAO. The DAO returns
 * a result set, an update count boxed as a Long, or an SQLException object. execute, executeQuery
 * and executeUpdate hold the connection lock and leave the outcome in the shared result and
 * updateCount fields, which getResultSet, getUpdateCount, executeBatch and isClosed read
 * afterward. The generated-key overloads rewrite INSERT and UPDATE text with a RETURNING clause
 * placed before any CONTEXT or TRACE suffix. A positive max rows value is kept as a query-limit
 * pair in a lazily built context filter, and close releases the result, detaches from the
 * connection and clears the shared references.
 */
package com.sollalia.vdb.jdbcdriver;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.conversion.filter.ContextFilter;
import com.sollalia.vdb.jdbcdriver.conversion.filter.ContextFilterPair;
import com.sollalia.vdb.jdbcdriver.dao.DAO;
import com.sollalia.vdb.vdbinterface.client.shell.command.CommandsUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.sql.BatchUpdateException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VDBJDBCStatement implements Statement {
    private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger(VDBJDBCStatement.class);
	protected VDBJDBCConnection con;
	protected DAO dao = null;
	private int resultsettype = ResultSet.TYPE_FORWARD_ONLY;
	private int resultsetconcurrency = ResultSet.CONCUR_READ_ONLY;
	private int resultsetholdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;
	protected int timeout = 0;
    private int maxrows = 0;
	private SQLWarning warnings = null;
	/**
	 * Last result set produced; while it is non-null, getUpdateCount reports -1 even if a count is
	 * pending.
	 */
	protected ResultSet result = null;
    /**
     * Pending update count, null when there is none; getUpdateCount hands it out once and then
     * resets it to null.
     */
    private Integer updateCount;
    /**
     * Seeded from the DAO chunk size; kept as a long, so getFetchSize clamps it to the int range.
     */
    private long fetchSize = 0;
    private List<String> batchCommands = null;
    private boolean closeOnCompletion = false;
    /**
     * Case-insensitive match of the whole text starting, after optional whitespace, with DESC
     * QUERYPLAN; DOTALL lets the rest span several lines.
     */
    private static Pattern descQueryPlanPattern = Pattern.compile("(?i)(?m)\\s*desc\\s+queryplan\\s+.*", Pattern.DOTALL);
    /**
     * Matches SELECT ... INTO name-or-quoted-name FROM ...; isDeferred uses it to keep SELECT INTO
     * statements off the deferred path.
     */
    private static Pattern selectIntoPattern = Pattern.compile("(?i)(?m)\\s*select\\s+.*\\s+into\\s+(\\w+|\\\".*\\\")\\s+from\\s+.*", Pattern.DOTALL);
    /**
     * Case-sensitive and tested against upper-cased text: needs a space before CONTEXT and one or
     * more 'word'='word' pairs in parentheses; without DOTALL, .* stops at line breaks, so
     * matches() fails on text spanning lines.
     */
    protected static Pattern contextPattern = Pattern.compile("(?m).* CONTEXT\\s*\\((\\s*\\'\\w+'\\s*\\=\\s*\\'\\w+'\\s*)(\\s*,\\s*\\'\\w+'\\s*\\=\\s*\\'\\w+'\\s*)*\\).*");
    /**
     * Whole-word TRACE, case-sensitive, so it is only applied to upper-cased text.
     */
    private static Pattern tracePattern = Pattern.compile("\\bTRACE\\b");
    /**
     * INSERT INTO target, an optional OPTIONS(...) block, then SELECT with an optional opening
     * parenthesis; such statements are never given a RETURNING clause.
     */
    private static Pattern insertIntoSelectPattern = Pattern.compile("(?i)(?m)INSERT\\s+INTO\\s+(([^\"\\s]+)|(\"[^\"\\s]+\"))\\s+(OPTIONS\\s*\\([^)]+\\)\\s*)?\\(?SELECT\\s+.*", Pattern.DOTALL);
    /**
     * Null until setMaxRows is called with a positive value; close sets it back to null.
     */
    private ContextFilter contextFilter = null;

	boolean escapeProcessing = true;
	/**
	 * Set at the start of close, before the result set is closed, and exposed through isClosing().
	 */
	boolean isClosing = false;

	public VDBJDBCStatement(VDBJDBCConnection connection) {
		this(connection, false);
	}

	/**
	 * With a null connection nothing is registered, and con and dao stay null.
	 */
	public VDBJDBCStatement(VDBJDBCConnection connection, boolean closeOnCompletion) {
		super();
		this.closeOnCompletion = closeOnCompletion;
		if (connection != null) {
			this.con = connection;
			this.con.registerStatement(this);
			this.dao = connection.getDAO();
			// Resets the DAO's execution state before this statement first uses it.
			dao.resetExecution();
	        // The chunk size is cast to int before it is stored in the long field.
	        this.fetchSize = (int) dao.getChunkSize();
		}
	}

	public VDBJDBCConnection getConnection() {
		return con;
	}

    public boolean execute(String sql) throws SQLException {
        synchronized (con.getLock()) {
            _log.debug( "execute(String)" );
            // Both outcome fields are cleared first so that a failed call leaves neither a stale
            // result nor a stale count.
            result = null;
            updateCount = null;

            final String trimSql = sql.trim();
            // The cleaned text is used only for routing; the DAO always receives trimSql.
            final String cleanSql = cleanSql(trimSql);

            // Routing order: deferred statements (CALL, QUERY WRAPPER, CREATE SUMMARY
            // RECOMMENDATION, or a SELECT that is not SELECT INTO), then DESC QUERYPLAN, then the
            // generic DAO path.
            if (isDeferred(cleanSql)) {
                // The timeout is given in seconds and the DAO receives milliseconds; the default 0
                // is passed as 0.
                result = dao.executeDeferred(trimSql, this, timeout * 1000);
            } else if (isDescQueryPlan(cleanSql)) {
                result = dao.executeDescQueryPlan(this, trimSql, timeout * 1000);
            } else {
                final Object obj = dao.execute(trimSql, this, timeout * 1000);
                if (obj instanceof ResultSet) {
                    result = (ResultSet) obj;
                } else {
                    // The DAO reports failures by returning an SQLException instead of throwing
                    // it, so it is rethrown here.
                    if (obj instanceof SQLException) {
                        throw (SQLException)obj;
                    }
                    final long longCount = ((Long) obj).longValue();
                    // Counts are clamped to int: 5 stays 5, while 3,000,000,000 becomes
                    // Integer.MAX_VALUE.
                    if (longCount < Integer.MAX_VALUE) {
                        updateCount = Integer.valueOf((int) longCount);
                    } else {
                        updateCount = Integer.valueOf(Integer.MAX_VALUE);
                    }
                }
            }

            // True only when a result set was produced; otherwise the count waits for
            // getUpdateCount.
            return result != null;
        }
    }

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		String clause = queryWithReturningClause(sql, columnIndexes);
		return execute(clause);
	}

	public boolean execute(String sql, String[] columnNames) throws SQLException {
		String clause = queryWithReturningClause(sql, columnNames);
		return execute(clause);
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		// Only RETURN_GENERATED_KEYS rewrites the SQL; any other value runs it unchanged.
		String clause = autoGeneratedKeys == Statement.RETURN_GENERATED_KEYS ? queryWithReturningAllKeys(sql) : sql;
		return execute(clause);
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		synchronized (con.getLock()) {
			final String trimSql = sql.trim();
			this.result = null;
			this.updateCount = null;

			String cleanSql = cleanSql(trimSql);
			if (isDeferred(cleanSql)) {
				this.result = dao.executeDeferred(trimSql, this, timeout * 1000);
			} else if (isDescQueryPlan(cleanSql)) {
				this.result = dao.executeDescQueryPlan(this, trimSql, timeout * 1000);
			} else {
				// Any outcome that is not a ResultSet, whether a count or a returned SQLException,
				// is dropped here and ends in the generic exception below.
				Object obj = dao.execute(trimSql, this, timeout * 1000);
				if (obj instanceof ResultSet) {
					this.result = (ResultSet) obj;
				}
			}
			if (this.result == null) {
				throw new SQLException("This SQL statement does not return a single ResultSet");
			}
			return this.result;
		}
	}

	public int executeUpdate(String sql) throws SQLException {
		synchronized (con.getLock()) {
			result = null;
			updateCount = null;

			final String trimSql = sql.trim();

			// No routing here: every statement goes straight to DAO.execute.
			Object obj = dao.execute(trimSql, this, timeout * 1000);
			if (obj instanceof Long) {
				long longCount = ((Long) obj).longValue();
				if (longCount < Integer.MAX_VALUE) {
					updateCount = Integer.valueOf((int) longCount);
				} else {
					updateCount = Integer.valueOf(Integer.MAX_VALUE);
				}
			} else if (obj instanceof SQLException) {
				throw (SQLException) obj;
			} else if (!(obj instanceof ResultSet) || obj == dao.getGeneratedKeys()) {
				updateCount = Integer.valueOf(0);
			}
			// Only an ordinary result set reaches this point with no count and is rejected.
			if (updateCount == null) {
				throw new SQLException("This SQL statement produces a ResultSet object");
			}
			return updateCount.intValue();
		}
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
	    switch (autoGeneratedKeys) {
        case  Statement.RETURN_GENERATED_KEYS:
            return executeUpdate(queryWithReturningAllKeys(sql));
        case Statement.NO_GENERATED_KEYS:
            break;
        // An unknown value is logged and the SQL then runs as plain executeUpdate.
        default:
            _log.error("Invalid autoGeneratedKeys value. Only Statement.NO_GENERATED_KEYS "
                    + "or Statement.RETURN_GENERATED_KEYS supported");
            break;
        }
		return executeUpdate(sql);
	}

	@Override
	public int executeUpdate(String sql, int[] columnsIndexes) throws SQLException {
		String clause = queryWithReturningClause(sql, columnsIndexes);
		return executeUpdate(clause);
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		String clause = queryWithReturningClause(sql, columnNames);
		return executeUpdate(clause);
	}

	/**
	 * Each of the three entry points funnels into the private builder below with a different
	 * argument set.
	 */
	protected static String queryWithReturningClause(String query, String... columnNames) {
	    return queryWithReturningClause(query, false, null, columnNames);
	}

    protected static String queryWithReturningAllKeys(String query) {
        return queryWithReturningClause(query, true, null);
    }

	protected static String queryWithReturningClause(String query, int... columnIndexes) {
	    return queryWithReturningClause(query, false, columnIndexes);
	}

	/**
	 * Rewrites only when keys or columns are requested, the cleaned, upper-cased text starts with
	 * INSERT or UPDATE, and it is not INSERT INTO ... SELECT; otherwise the original query is
	 * returned, including anything cleanSql would remove.
	 */
	private static String queryWithReturningClause(String query, boolean returnGeneratedKeys, int[] columnIndexes, String... columnNames) {
		String clause;
		final String trimSql = cleanSql(query);
		// Positions found in upperSql are later used to cut trimSql.
		final String upperSql = trimSql.toUpperCase();
        final boolean isInsertIntoSelect = insertIntoSelectPattern.matcher(upperSql).matches();
		if ((returnGeneratedKeys || ArrayUtils.isNotEmpty(columnIndexes) || ArrayUtils.isNotEmpty(columnNames))
				&& StringUtils.startsWithAny(upperSql, "INSERT", "UPDATE") && !isInsertIntoSelect) {
			final Matcher traceMatcher = tracePattern.matcher(upperSql);
			// Position of the first whole-word TRACE, or -1 if there is none.
			final int indexOfTrace = traceMatcher.find() ? traceMatcher.start() : -1;
			final int indexOfContext;
			// The last occurrence of CONTEXT is the insertion point, but only when the whole text
			// matches contextPattern.
			if (contextPattern.matcher(upperSql).matches()) {
			    indexOfContext = upperSql.lastIndexOf("CONTEXT");
			} else {
			    indexOfContext = -1;
			}
			StringBuilder sqlWithReturningBuilder = new StringBuilder(" RETURNING ");
			// Precedence is generated keys, then column indexes, then column names.
			if (returnGeneratedKeys) {
			    sqlWithReturningBuilder.append("ALL GENERATED KEYS ");
			} else if (ArrayUtils.isNotEmpty(columnIndexes)) {
				// Example: indexes {1, 3} give " RETURNING (1, 3) ".
				sqlWithReturningBuilder.append('(');
				for (int i = 0; i < columnIndexes.length; i++) {
					sqlWithReturningBuilder.append(columnIndexes[i]);
					if (i < columnIndexes.length - 1) {
						sqlWithReturningBuilder.append(", ");
					}
				}
				sqlWithReturningBuilder.append(") ");
			} else if (ArrayUtils.isNotEmpty(columnNames)) {
				for (int i = 0; i < columnNames.length; i++) {
					// Each name is passed through UtilConverter.surroundAndEscapeDoubleQuote;
					// names are joined by ", " and a single space follows the last one.
					String esacapedColumn = UtilConverter.surroundAndEscapeDoubleQuote(columnNames[i]);
					sqlWithReturningBuilder.append(esacapedColumn);
					if (i < columnNames.length - 1) {
						sqlWithReturningBuilder.append(", ");
					} else {
						sqlWithReturningBuilder.append(' ');
					}
				}
			}
			String returningClause = sqlWithReturningBuilder.toString();
			// CONTEXT wins over TRACE; substring(0, index - 1) drops the character just before the
			// keyword and the clause supplies its own spaces, e.g. "UPDATE T SET A=1
			// CONTEXT('x'='y')" becomes "UPDATE T SET A=1 RETURNING ALL GENERATED KEYS
			// CONTEXT('x'='y')".
			if (indexOfContext > -1) {
				// Insert before CONTEXT
				clause = trimSql.substring(0, indexOfContext - 1) + returningClause
						+ trimSql.substring(indexOfContext);
			} else if (indexOfTrace > -1) {
				// Insert before TRACE
				clause = trimSql.substring(0, indexOfTrace - 1) + returningClause
						+ trimSql.substring(indexOfTrace);
			} else {
				// With no suffix the clause is appended, e.g. "INSERT INTO t VALUES (1)" with
				// index {1} becomes "INSERT INTO t VALUES (1) RETURNING (1) ".
				clause = trimSql + returningClause;
			}
		} else {
			clause = query;
		}
		return clause;
	}

	public int getResultSetType() throws SQLException {
		return resultsettype;
	}

	public int getResultSetConcurrency() throws SQLException {
		return resultsetconcurrency;
	}

	public void addBatch(String sql) throws SQLException {
        // The list is created on first use; commands are stored unchecked and run only by
        // executeBatch.
        if (batchCommands == null) {
            batchCommands = new ArrayList<String>();
        }
        batchCommands.add(sql);
	}

	public void clearBatch() throws SQLException {
        if (batchCommands != null) {
            try {
                // If the list rejects clear(), it is replaced with an empty one.
                batchCommands.clear();
            } catch (UnsupportedOperationException e) {
                //use a new one
                batchCommands = new ArrayList<String>();
            }
        }
	}

	public int[] executeBatch() throws SQLException {
	    synchronized (con.getLock()) {
	        // An empty or never-used batch returns null rather than an empty array.
	        if (batchCommands == null || batchCommands.isEmpty()) {
	            return null;
	        }
	        boolean commandErrors = false;
	        int[] results = new int[batchCommands.size()];
	        for (int i = 0; i < batchCommands.size(); i++) {
	            String batchCommand = batchCommands.get(i);
	            try {
	                // Each command goes through execute; a command that produces a result set is
	                // marked EXECUTE_FAILED.
	                if (execute(batchCommand)) {
	                    commandErrors = true;
	                    results[i] = Statement.EXECUTE_FAILED;
	                } else {
	                    // Execute returned false, so a count is pending; reading it here also
	                    // consumes it.
	                    results[i] = getUpdateCount();
	                }
	            } catch (Exception e) {
	                commandErrors = true;
	                results[i] = Statement.EXECUTE_FAILED;
	            }
	        }
	        if (commandErrors) {
	            // On any failure the per-command array goes into the exception and the batch is
	            // kept; only a fully successful run clears it.
	            throw new BatchUpdateException(results);
	        } else {
	            if (_log.isInfoEnabled()) {
	                _log.info("Clearing batch after execute");
	            }
	            clearBatch();
	            return results;
	        }
	    }
	}

    public ResultSet getGeneratedKeys() throws SQLException {
        return this.dao.getGeneratedKeys();
    }

	public int getFetchSize() throws SQLException {
		if (fetchSize > Integer.MAX_VALUE) {
			return Integer.MAX_VALUE;
		} else {
			return (int) fetchSize;
		}
	}

	/**
	 * Negative sizes are rejected, but a new size is stored only while the current one is
	 * positive: from 1000, setting 50 gives 50; from 0, setting 50 leaves 0, and once 0 is set,
	 * later calls keep 0.
	 */
	public void setFetchSize(int rows) throws SQLException {
		if (0 > rows) {
			throw new SQLException(
					"Condition 0 <=rows <=this.getMaxRows() is not satisfied while setting fetch size.");
		}
		if (fetchSize != rows) {
			if (fetchSize > 0) {
				fetchSize = rows;
			}
		}
	}

	public int getFetchDirection() throws SQLException {
		return ResultSet.FETCH_FORWARD;
	}

	public void setFetchDirection(int dir) throws SQLException {
		if (dir != ResultSet.FETCH_FORWARD) { // dir must be FETCH_FORWARD
			throw new SQLException("Unsupported operation.");
		}
	}

	/**
	 * Each execution yields at most one result, so there is never a further result.
	 */
	public boolean getMoreResults() throws SQLException {
		return false;
	}

	public boolean getMoreResults(int i) throws SQLException {
		return false;
	}

	/**
	 * Returns -1 after a result set or when no count is pending; a count is returned only once.
	 */
	public int getUpdateCount() throws SQLException {
	    _log.debug( "getUpdateCount" );
        if (result != null) {
            return -1;
        }
        if (updateCount == null) {
            return -1;
        }
        final int count = updateCount.intValue();
        updateCount = null;
        return count;
	}

	// stmt must be executed before - otherwise it will return null. It
	// works,if stmt returns a single Resultset only :
	public ResultSet getResultSet() throws SQLException {
	    _log.debug( "getResultSet" );
	    return result;
	}

	/**
	 * Retrieves the result set holdability for <code>ResultSet</code> objects
	 * generated by this <code>Statement</code> object.
	 */

	public int getResultSetHoldability() throws SQLException {
		return resultsetholdability;
	}

	/**
	 * Named cursors are not supported.
	 * 
	 * @throws SQLException
	 *             always
	 */
	public void setCursorName(String name) throws SQLException {
	    throw new SQLFeatureNotSupportedException();
	}

	public void clearWarnings() throws SQLException {
		warnings = null;
	}

	public SQLWarning getWarnings() throws SQLException {
		return warnings;
	}

	public void cancel() throws SQLException {
	    _log.debug( "cancel" );
		// After close, dao is null and this does nothing.
		if (dao != null)
			dao.cancel();
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		if (seconds < 0) {
			throw new SQLException("The specified query timeout is not valid.");
		}
		timeout = seconds;
	}

	public int getQueryTimeout() throws SQLException {
		return timeout;
	}

	public void setEscapeProcessing(boolean enable) {
		escapeProcessing = enable;
	}

	public boolean isEscapeProcessing() {
		return escapeProcessing;
	}

	/**
	 * A positive limit adds a QUERYLIMIT_KEY pair with its value (100 becomes "100"); zero removes
	 * that pair and keeps the filter object.
	 */
	public void setMaxRows(int max) throws SQLException {
        if (max < 0) {
            throw new SQLException("The specified max rows value is not valid.");
        }
        this.maxrows = max;
        if (this.maxrows > 0) {
            if (this.contextFilter == null) {
                this.contextFilter = new ContextFilter();
            }
            this.contextFilter.addContextFilterPair(new ContextFilterPair(ContextFilterPair.QUERYLIMIT_KEY, String.valueOf(max))); 
        } else {
            if (this.contextFilter != null) {
                this.contextFilter.removeContextFilterPair(ContextFilterPair.QUERYLIMIT_KEY);
            }
        }
	}

	public int getMaxRows() throws SQLException {
		return maxrows;
	}

	public void setMaxFieldSize(int max) throws SQLException {
		throw new SQLException("Unsupported operation.");
	}

	public int getMaxFieldSize() throws SQLException {
		// No limit on field size
		return 0;
	}

	public void close() throws SQLException {
	    this.isClosing = true;
		if (result != null) {
			result.close();
		}
		// A VDBJDBCAsyncResultSet that is not positioned after its last row makes the DAO cancel;
		// this check runs after result.close().
		if (dao != null && result instanceof VDBJDBCAsyncResultSet && !result.isAfterLast()) {
		    // Cancel an asynchronous result that has not been fully read
		    dao.cancel();
		}
		if (con != null) {
			con.unregisterStatement(this);
		}
		// Clearing these four fields is exactly what makes isClosed report true.
		result = null;
		updateCount = null;
		con = null;
		dao = null;
		contextFilter = null;
	}

	/**
	 * Validates the requested result set type; only
	 * <code>TYPE_FORWARD_ONLY</code> is supported.
	 */
	public void setResultSetType(int value) throws SQLException {
		if (value != ResultSet.TYPE_FORWARD_ONLY
				&& value != ResultSet.TYPE_SCROLL_INSENSITIVE
				&& value != ResultSet.TYPE_SCROLL_SENSITIVE) {
			throw new SQLException("The given parameter is not a ResultSet "
					+ "constant indicating type.");
		}
		if (value != ResultSet.TYPE_FORWARD_ONLY) {
			throw new SQLException("Unsupported ResultSet type.");
		} 
	}

	/**
	 * Validates the requested result set concurrency; only
	 * <code>CONCUR_READ_ONLY</code> is supported.
	 */
	public void setResultSetConcurrency(int value) throws SQLException {
		if (value != ResultSet.CONCUR_READ_ONLY
				&& value != ResultSet.CONCUR_UPDATABLE) {
			throw new SQLException("The given parameter is not a ResultSet "
					+ "constant indicating concurrency.");
		}
		if (value != ResultSet.CONCUR_READ_ONLY) {
			throw new SQLException("Unsupported ResultSet concurrency.");
		}
	}

	/**
	 * Validates the requested result set holdability; only the connection's
	 * holdability is supported.
	 */
	public void setResultSetHoldability(int value) throws SQLException {
		if (value != ResultSet.HOLD_CURSORS_OVER_COMMIT
				&& value != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
			throw new SQLException("The given parameter is not a ResultSet "
					+ "constant indicating holdability.");
		}
		// The value must equal the connection's holdability, so con must still be set.
		if (value != con.getHoldability()) {
			throw new SQLException("Unsupported ResultSet holdability.");
		}
	}

	public String getI18n() {
		// Returns the DAO's i18n name, or "" after close or when the DAO has none.
		if ((dao != null) && (dao.getI18n() != null))
			return dao.getI18n().getName();
		else {
			return "";
		}
	}

	public static boolean isInsertStatement(String sql) {
		// Prefix test on the trimmed text, or one or more parentheses or whitespace before insert,
		// e.g. "(INSERT INTO t ...)".
		return (StringUtils.startsWithIgnoreCase(sql.trim(), "insert") || sql
				.matches("(?i)^[\\(\\s]+insert[\\W\\w]+"));
	}

	/**
	 * Checks if the query is a UPDATE <table>, but not if the query is a UPDATE
	 * SCRIPTS
	 */
	public static boolean isUpdateStatement(String sql) {
		if (StringUtils.startsWithIgnoreCase(sql.trim(), "update")
				|| sql.matches("(?i)^[\\(\\s]+update[\\W\\w]+")) {
			// UPDATE SCRIPTS starts with update too, so it is excluded here.
			return !isUpdateScriptsStatement(sql);
		} else {
			return false;
		}
	}

	public static boolean isUpdateScriptsStatement(String sql) {
		// Only the whole text UPDATE SCRIPTS with an optional trailing semicolon counts: "update
		// scripts;" matches, "UPDATE SCRIPTS x" does not.
		return sql.matches("(?i)^\\s*UPDATE\\s+SCRIPTS\\s*;?$");
	}
	
	public static boolean isDeleteStatement(String sql) {
		return (StringUtils.startsWithIgnoreCase(sql.trim(), "delete") || sql
				.matches("(?i)^[\\(\\s]+delete[\\W\\w]+"));
	}
	
	public static boolean isIDUStatement(String sql) {
		return (isInsertStatement(sql) || isDeleteStatement(sql) || isUpdateStatement(sql));
	}
	
	public static boolean isBatchIDUStatement(String sql) {
		return (StringUtils.startsWithIgnoreCase(sql.trim(), "batch_prepared_statement") || sql
				.matches("(?i)^[\\(\\s]+batch_prepared_statement[\\W\\w]+"));
	}
	
	private static boolean isDescQueryPlan(String sql) {
		return descQueryPlanPattern.matcher(sql).matches();
	}
	
	private static boolean isDeferred(String sql) {
	    // Statements that match are sent to DAO.executeDeferred by execute and executeQuery.
	    return StringUtils.startsWithIgnoreCase(sql.trim(), "call") ||
                StringUtils.startsWithIgnoreCase(sql.trim(), "query wrapper") ||
                StringUtils.startsWithIgnoreCase(sql.trim(), "CREATE SUMMARY RECOMMENDATION") ||
                (UtilConverter.isSelectStatement(sql) && !isSelectIntoStatement(sql));
	}
	
    public static boolean isSelectIntoStatement(String sql) {
        return selectIntoPattern.matcher(sql).matches();
    }

    private static String cleanSql(String command) {
		return CommandsUtil.cleanComments(command);
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (isWrapperFor(iface)) {
			// Returns this statement itself, cast to the requested interface.
			return (T) this;
		} else {
			throw new SQLException("Class is not a wrapper for "
					+ iface.getName());
		}
	}

	@Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
		// True for this class and every class or interface it extends or implements, including
		// Statement.
		return iface.isAssignableFrom(getClass());
	}
	
	// From JDBC4
	
	public void setPoolable(boolean poolable) throws SQLException {
		// The pooling hint is ignored; isPoolable always answers false.
		return;
	}

	public boolean isPoolable() throws SQLException {
		return false;
	}

	@Override
	public boolean isClosed() throws SQLException {
		// True only when all four fields are null: after close, or for a statement built with a
		// null connection that has no pending outcome.
		return this.result == null && this.updateCount == null &&
				this.con == null && this.dao == null;
	}

	@Override
	public void closeOnCompletion() throws SQLException {
        this.closeOnCompletion = true;
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return this.closeOnCompletion;
	}

	public ContextFilter getContextFilter() {
        return this.contextFilter;
    }

	public ExecutionPlanVO getExecutionPlan() {
        return this.dao.getExecutionPlan();
    }

    public boolean isClosing() {
        return this.isClosing;
    }
}
