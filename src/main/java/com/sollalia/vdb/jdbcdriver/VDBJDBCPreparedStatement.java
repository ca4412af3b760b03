/*
 * Implements a JDBC PreparedStatement by building text. The constructor splits the SQL at each ?
 * that is outside quotes into template fragments. Each setter stores a value for its slot, plus a
 * flag saying whether to render it as a quoted literal. inProgress joins fragments and rendered
 * values into one VQL string, which the inherited string-based execute methods run. addBatch
 * copies the current values into a list, and executeBatch sends that list to the DAO in one call.
 * Dates, times and timestamps are rendered with a timezone taken once, at preparation, from the
 * query's i18n context or the DAO's default i18n.
 */
package com.sollalia.vdb.jdbcdriver;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.configuration.ConfigurationParametersManager;
import com.sollalia.vdb.jdbcdriver.configuration.MissingConfigurationParameterException;
import com.sollalia.vdb.jdbcdriver.dao.DAOVDBProxy;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapValueVO;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VDBJDBCPreparedStatement extends VDBJDBCStatement implements
		PreparedStatement {

	private static final SollaliaLog _log = SollaliaLogger
			.getSollaliaLogger(VDBJDBCPreparedStatement.class.getName());

	private static final String LANGUAGE_STR = "language";
	private static final String COUNTRY_STR = "country";
	/**
	 * Name of the i18n entry whose value gives the timezone; getTimezoneForQuery matches it
	 * ignoring case.
	 */
	private static final String TIMEZONE_STR = "timezone";

	/**
	 * Only occurrences outside quoted text split the SQL into fragments.
	 */
	static final char PARAM_SYMBOL = '?';

	/**
	 * Prefix that executeBatch puts, followed by a space, before the statement text.
	 */
	protected static final String BATCH_PRE_STMT = "Batch_Prepared_Statement";

	protected static final String BATCH_VALUES = "Batch_Values";

	/**
	 * Keyword that executeBatch appends, with the number of queued rows, when no queued row
	 * carries any value.
	 */
	protected static final String BATCH_COUNT = "BatchCount";

	/**
	 * States of the constructor's quote scanner: a '...' text literal, a "..." identifier and a
	 * `...` identifier.
	 */
	private static final int SINGLE_QUOTE_LITERAL = 1;
	private static final int DOUBLE_QUOTE_IDENTIFIER = 2;
	private static final int SINGLE_QUOTE_IDENTIFIER = 3;
	private static final char SINGLE_QUOTE = '\'';
	private static final char DOUBLE_QUOTE = '"';
	static final String DOUBLE_QUOTE_STR = String.valueOf(DOUBLE_QUOTE);
	private static final char FRENCH_QUOTE = '`';

	/**
	 * Read once per class load from configuration. The static block also keeps a copy passed
	 * through surroundAndEscapeLiteral.
	 */
	private static final String JDBC_DATE_PATTERN;
	private static final String SURROUNDED_AND_ESCAPED_JDBC_DATE_PATTERN;
	private static final String JDBC_DATE_PATTERN_PARAMETER = "com.sollalia.vdb.jdbcdriver.PreparedStatement.datePattern";
	private static final String JDBC_DATE_PATTERN_DEFAULT = "yyyy-MM-dd'T'HH:mm:ss";

	static {
		String datePattern;
		try {
			// A missing parameter is not an error: it is logged at trace level and the default
			// pattern is used.
			datePattern = ConfigurationParametersManager
					.getParameter(JDBC_DATE_PATTERN_PARAMETER);
		} catch (MissingConfigurationParameterException e) {
			_log.trace(e);
			datePattern = JDBC_DATE_PATTERN_DEFAULT;
		}

		JDBC_DATE_PATTERN = datePattern;
		SURROUNDED_AND_ESCAPED_JDBC_DATE_PATTERN =
				UtilConverter.surroundAndEscapeLiteral(JDBC_DATE_PATTERN);

		_log.trace("Using '" + JDBC_DATE_PATTERN + "' as date pattern");
	}

	private Locale locale = null;

	/**
	 * Taken from the i18n in force when the statement was prepared, or null when that i18n names
	 * no timezone. It is passed to the date-time manager for every date-time literal.
	 */
	private TimeZone timezone = null;

	/**
	 * Filled in by getMetaData and then reused. Nothing else assigns it.
	 */
	private ResultSetMetaData metadata = null;
	/**
	 * The SQL as given. executeBatch trims it and drops a trailing semicolon in place, but
	 * templateStrings keep the original text.
	 */
	private String sqlQuery = null;

	/**
	 * Set by setParam. clearParameters and each addBatch clear it again, and inProgress and
	 * addBatch check it before using a slot.
	 */
	private boolean[] setParams = null;
	/**
	 * True where inProgress must quote and escape the value; false for numbers, booleans and
	 * literals that are already rendered.
	 */
	private boolean[] parametersQuotes = null;
	/**
	 * Current value of each parameter, already converted by its setter. A null slot is rendered as
	 * NULL.
	 */
	private Object[] parameters = null;

	/**
	 * One copied parameter array per addBatch call. executeBatch sends them as batch values.
	 */
	private List<Object[]> batchParametersList;

	/**
	 * Always one element longer than parameters. Fragment i comes before parameter i, and the last
	 * fragment follows the final parameter.
	 */
	private String[] templateStrings = null;

	private ParameterMetaData pm = null;

	/**
	 * Scans the SQL once with a small quote state machine. Outside quotes, each ? closes a
	 * fragment, and a quote character enters the matching quoted state, where ? is plain text.
	 * Inside, a doubled closing quote is an escaped quote, while a single one leaves the state.
	 * Example: WHERE a = ? AND b = 'x?' yields the fragments "WHERE a = " and " AND b = 'x?'", so
	 * there is one parameter.
	 */
	public VDBJDBCPreparedStatement(VDBJDBCConnection conexion, String sql)
			throws SQLException {
		super(conexion);
		if (sql == null)
			throw new SQLException("SQL String can not be NULL");

		int lastParamEnd = 0;
		boolean inQuotes = false;
		boolean ignoreNextChar = false;
		int quotesType = 0;

		ArrayList<String> v = new ArrayList<String>();
		this.sqlQuery = new String(sql);

		for (int i = 0; i < sqlQuery.length(); i++) {

			// Set after a doubled quote, so that its second character is not read as the closing
			// quote.
			if (ignoreNextChar) {
				ignoreNextChar = false;

			} else {

				char c = sqlQuery.charAt(i);
				if (!inQuotes) {
					switch (c) {
					case PARAM_SYMBOL:
						// The fragment runs from just after the previous placeholder up to this
						// one.
						v.add(sql.substring(lastParamEnd, i));
						lastParamEnd = i + 1;
						break;

					case SINGLE_QUOTE:
						inQuotes = true;
						quotesType = SINGLE_QUOTE_LITERAL;
						break;

					case DOUBLE_QUOTE:
						inQuotes = true;
						quotesType = DOUBLE_QUOTE_IDENTIFIER;
						break;

					case FRENCH_QUOTE:
						inQuotes = true;
						quotesType = SINGLE_QUOTE_IDENTIFIER;
						break;
					default:
						break;

					}

				} else {

					switch (quotesType) {
					case SINGLE_QUOTE_LITERAL:
						if (c == SINGLE_QUOTE) {
							// getChar returns 0 past the end, so a quote that is the last
							// character of the query still ends the quoted state.
							char next = getChar(sqlQuery, i, 1);
							if (next == SINGLE_QUOTE) {
								ignoreNextChar = true;
							} else {
								inQuotes = false;
							}
						}
						break;

					case DOUBLE_QUOTE_IDENTIFIER:
						if (c == DOUBLE_QUOTE) {
							char next = getChar(sqlQuery, i, 1);
							if (next == DOUBLE_QUOTE) {
								ignoreNextChar = true;
							} else {
								inQuotes = false;
							}
						}

						break;

					case SINGLE_QUOTE_IDENTIFIER:
						if (c == FRENCH_QUOTE) {
							char next = getChar(sqlQuery, i, 1);
							if (next == FRENCH_QUOTE) {
								ignoreNextChar = true;
							} else {
								inQuotes = false;
							}
						}

						break;
					default:
						break;
					}

				}

			}
		}

		// The tail after the last placeholder. With no placeholders it is the whole SQL, and all
		// parameter arrays have length zero.
		v.add(sql.substring(lastParamEnd));
		this.templateStrings = new String[v.size()];
		// n fragments mean n-1 parameters.
		this.parameters = new Object[v.size() - 1];
		this.parametersQuotes = new boolean[v.size() - 1];
		this.setParams = new boolean[v.size() - 1];
		this.batchParametersList = new ArrayList<Object[]>();
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = null;
			setParams[i] = false;
		}
		for (int i = 0; i < templateStrings.length; i++) {
			templateStrings[i] = v.get(i);
		}

		// Resolved once, here. Every date literal rendered later by this statement uses this
		// value.
		this.timezone = getTimezoneForQuery(sqlQuery);

		pm = new VDBJDBCParameterMetaData(
				this.parameters.length);
	}

	/**
	 * Starts from the DAO's default i18n. If the query has a CONTEXT clause containing 'i18n' =
	 * 'name' and a closing parenthesis, that name replaces the default; details are fetched from
	 * the DAO unless the name equals the default's name ignoring case. Because matching runs on
	 * the lowercased query, the name passed to the DAO is lowercase. The first entry named
	 * timezone gives the result, and null means no timezone applies.
	 */
	private TimeZone getTimezoneForQuery(String sqlQuery) {
		MapVO defaultI18n = this.dao.getI18n();
		MapVO i18n = defaultI18n;
		// Extract i18n used from context options and get detailed information
		String regex = ".*context\\s*\\(.*'i18n'\\s*=\\s*'([^']*)'.*\\)";
		String lowerSqlQuery = sqlQuery.toLowerCase();
		int index = lowerSqlQuery.indexOf("context");
		if (index >= 0) {
			// Matching starts at the first "context", so text before it cannot match the pattern.
			String contextStr = lowerSqlQuery.substring(index);
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(contextStr);
			if (m.find()) {
				if (m.group(1) != null) {
					if (defaultI18n != null
							&& m.group(1).equalsIgnoreCase(
									defaultI18n.getName())) {
						i18n = defaultI18n;
					} else {
						i18n = this.dao.getI18nDetails(m.group(1));
					}
				}
			}
		}
		// Now calculate the timezone we need
		if (i18n != null) {
			for (MapValueVO mapValueVO : i18n.getValues()) {
				if (mapValueVO.getName().equalsIgnoreCase(TIMEZONE_STR)) {
					// TimeZone.getTimeZone returns GMT, not null, for an id it does not recognise.
					return TimeZone.getTimeZone(mapValueVO.getValue());
				}
			}
		}
		return null;
	}

	/**
	 * Peeks at index+shift and returns the char 0 when that position lies outside the string, so
	 * callers need no bounds checks of their own.
	 */
	private static char getChar(final String query, final int index,
			final int shift) {
		char result = 0;

		// Test limits before trying to get the character
		if ((index + shift) >= 0 && (index + shift) < query.length()) {
			result = query.charAt(index + shift);
		}
		return result;
	}

	@Override
	public void addBatch() throws SQLException {
		enqueueBatchParameters();
	}

	/**
	 * Enqueues the current batch parameters
	 * @throws SQLException if the current parameter configuration is not valid
	 */
	private void enqueueBatchParameters() throws SQLException {
		boolean traceEnabled = _log.isTraceEnabled();
		if (traceEnabled) {
			_log.trace("Enqueueing batch parameters");
		}
		Object[] params2Append = new Object[parameters.length];

		for (int i = 0; i < parameters.length; i++) {
			// Check if all parameters have been set
			if (!setParams[i]) {
				throw new SQLException("The value for the parameter " + (i + 1)
						+ " has not been set");
			}
			params2Append[i] = parameters[i];
			// Resetting means every row of a batch must set every parameter again.
			setParams[i] = false;
			parameters[i] = null;
			if (traceEnabled) {
				_log.trace("Parameter value: " + params2Append[i]);
			}
		}

		batchParametersList.add(params2Append);
	}

	/**
	 * @return the update counts returned by the server, or a single
	 * SUCCESS_NO_INFO entry if none were returned
	 */
	public int[] executeBatch() throws SQLException {
		StringBuilder batchQuery = new StringBuilder(BATCH_PRE_STMT).append(' ');

		String contextString = null;
		// Original query without semicolon at the end
		sqlQuery = sqlQuery.trim();
		if (sqlQuery.endsWith(";")) {
			sqlQuery = sqlQuery.substring(0, sqlQuery.length() - 1);
		}

		// Extract the context string in case it exists
		String upperSql = sqlQuery.toUpperCase();
		// contextPattern is inherited. The split uses the last " CONTEXT", and the clause keeps
		// its original case because it is cut from sqlQuery, not from the uppercased copy.
		if (upperSql.contains(" CONTEXT") && contextPattern.matcher(upperSql).matches()) {
			int indexOfContext = upperSql.lastIndexOf(" CONTEXT");
			contextString = sqlQuery.substring(indexOfContext);
			batchQuery.append(sqlQuery, 0, indexOfContext);
		} else {
			batchQuery.append(sqlQuery);
		}

		if (_log.isDebugEnabled()) {
			_log.debug("Preparing batch query: " + batchQuery);
		}

		boolean hasBatchValues = false;
		new StringBuilder(" ");
		if (batchParametersList != null && !batchParametersList.isEmpty()) {
			for (final Object[] batchParams : batchParametersList) {
				// Every row has parameters.length elements, so this is true as soon as the list is
				// non-empty and the statement has a parameter.
				hasBatchValues = (batchParams.length > 0);
				if (hasBatchValues) {
					// There is at least one set of batch parameters
					break;
				}
			}
		}
		
		if (!hasBatchValues) {
			batchQuery.append(' ').append(BATCH_COUNT).append(' ')
			.append(batchParametersList == null ? 0 : batchParametersList.size());
		}

		if (_log.isTraceEnabled()) {
			_log.trace("Final batch query: " + batchQuery);
		}

		// Send the query to be executed as an update, but pass the values
		Object batchResult = this.dao.execute(batchQuery.toString(),
				hasBatchValues ? batchParametersList : null, contextString,
				this, (long) this.timeout * 1000);

		int[] result;

		if (batchResult instanceof int[]) {
			// Value returned will be the real array of integers
			if (_log.isInfoEnabled()) {
				_log.info("Clearing batch after execute");
			}
			clearBatch();
			result = (int[]) batchResult;
		} else {
			if (_log.isInfoEnabled()) {
				_log.info("Clearing batch after execute");
			}
			clearBatch();
			// Any other result is reported as a single SUCCESS_NO_INFO, not as one entry per row.
			result = new int[] { Statement.SUCCESS_NO_INFO };
		}
		return result;
	}

	/**
	 * Quote flags are left as they are; the next setter for a slot rewrites them.
	 */
	public void clearParameters() throws SQLException {
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = null;
			setParams[i] = false;
		}
	}

	public void clearBatch() throws SQLException {
		super.clearBatch();

		try {
			batchParametersList.clear();
		} catch (UnsupportedOperationException e) {
			batchParametersList = new ArrayList<Object[]>();
		}
	}

	/**
	 * After the inherited close, the parameter arrays, batch list and template fragments are all
	 * null.
	 */
	public void close() throws SQLException {
		super.close();

		pm = null;

		parameters = null;
		parametersQuotes = null;
		batchParametersList = null;
		setParams = null;
		templateStrings = null;

	}

	/**
	 * Like executeQuery and executeUpdate, builds the full SQL with inProgress(true), so every
	 * parameter must have been set, and hands the text to the inherited method.
	 */
	public boolean execute() throws SQLException {

		String Sql = inProgress(true);

		_log.debug("Sentence: " + Sql);

		_log.debug("Executing preparedStatement EXECUTE().");

		return super.execute(Sql);

	}

	public ResultSet executeQuery() throws SQLException {
		String sql = inProgress(true);

		_log.debug("Executing preparedStatement executeQuery().");

		return super.executeQuery(sql);
	}

	public int executeUpdate() throws SQLException {

		String sql = inProgress(true);

		_log.debug("Executing preparedStatement executeUpdate().");

		return super.executeUpdate(sql);
	}

	/**
	 * Compose the final SQL request
	 * @param failOnMissingValues if false the missing values will not raise an
	 * error and the NULL value will be used
	 * @return the composed SQL query
	 * @throws SQLException if one value has not been provided AND failOnMisingValue
	 * is set to true
	 */
	public String inProgress(final boolean failOnMissingValues) throws SQLException {
		int i = 0;
		StringBuilder sqlinProgress = new StringBuilder();

		for (i = 0; i < parameters.length; i++) {

			// The missing value is logged as an error even when failOnMissingValues is false. An
			// unset slot holds null, so NULL is rendered.
			if (!setParams[i]) {
				final int paramNum = i + 1;
				final String msg = "The value for the parameter " + paramNum + " has not been set";
				_log.error(msg);
				if (failOnMissingValues) {
					throw new SQLException(msg);
				} else {
					_log.warn("Using NULL value for parameter " + paramNum);
				}
			}

			final String parameterContext = this.templateStrings[i];
			sqlinProgress.append(parameterContext);

			final String value;
			if (null != parameters[i]) {

				// String values are surrounded by quotes
				if (parametersQuotes[i]) {

					// Escape any embedded quote with its doubling
					value = UtilConverter.surroundAndEscapeLiteral(parameters[i].toString());
				} else {
					
					final String parameterToString = parameters[i].toString();
					
					// Enclose negative values within brackets for arithmetic sentences (i.e. a - -3)
					if (StringUtils.endsWith(parameterContext, "-") && StringUtils.startsWith(parameterToString , "-")) {
						value = '(' + parameterToString + ')';
					} else {
						value = parameterToString;
					}
				}
			} else {
				value = "NULL";
			}
			sqlinProgress.append(value);
		}

		// templateStrings is one element longer than parameters, so this index is the tail
		// fragment.
		sqlinProgress.append(this.templateStrings[this.parameters.length]);
		return sqlinProgress.toString();
	}

	/**
	 * Returns the live array, not a copy, so writes through it change what inProgress renders.
	 */
	public Object[] getParametersValues() {
		return this.parameters;
	}

	/**
	 * Computed once. Before execution, a SELECT is described by sending DESC plus the text from
	 * inProgress(false), so unset parameters become NULL. After execution, the result set's
	 * metadata is used. In any other case it stays null, and the next call tries again.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		if (this.metadata == null && this.sqlQuery != null) {
			ResultSet rs = super.getResultSet();
			if (rs == null
					&& UtilConverter.isSelectStatement(this.sqlQuery)) {
				// El statement todavia no se ha ejecutado, mandamos un desc
				String sql = "DESC " + inProgress(false);

				Field[] fields = dao.executeDescSelect(this, sql);

				metadata = new VDBJDBCResultSetMetaData(fields);

			} else if (rs != null) {
				this.metadata = rs.getMetaData();
			}
		}
		return this.metadata;
	}

	public ParameterMetaData getParameterMetaData() throws SQLException {

		return this.pm;
	}

	/**
	 * Rendered to a literal now and stored unquoted, because getStringLiteral has already quoted
	 * its text parts.
	 */
	public void setArray(int index, java.sql.Array arr) throws SQLException {
		setString(index, getStringLiteral(arr), false);
	}

	/**
	 * Renders a value as a VQL literal. A struct becomes ROW(a,b), an array becomes
	 * {ROW(a),ROW(b)}, and text is quoted and escaped. Any SQLException raised while rendering,
	 * including an unsupported Ref, is rethrown.
	 */
	private String getStringLiteral(Object ob) throws SQLException {
		try {
			if (ob == null) {
				return "NULL";
			} else if (ob instanceof java.sql.Ref) {
				throw new SQLFeatureNotSupportedException();
			} else if (ob instanceof Blob) {
				char[] b;
				try {
					// The whole stream is read into memory and hex-encoded before quoting.
					b = Hex.encodeHex(toByteArray(((Blob) ob)
							.getBinaryStream()));
				} catch (IOException e) {
					throw new SQLException(e.getMessage());
				}
				return UtilConverter.surroundAndEscapeLiteral(new String(b));
			} else if (ob instanceof Clob) {

				Reader reader = ((Clob) ob).getCharacterStream();

				try {
					StringBuilder sb = new StringBuilder();
					char[] chars = new char[1024];
					int nchars = 0;
					// Reads in 1024-character chunks until the reader reports no more characters.
					// The finally block closes the reader even when reading fails.
					while ((nchars = reader.read(chars)) > 0) {
						sb.append(chars, 0, nchars);
					}
					return UtilConverter.surroundAndEscapeLiteral(sb
							.toString());
				} catch (IOException e) {
					throw new SQLException("Error processing input reader", e);
				} finally {
					try {
						reader.close();
					} catch (IOException e) {
						_log.error("Error closing reader", e);
					}
				}
			} else if (ob instanceof Struct) {
				StringBuilder result = new StringBuilder("ROW(");
				for (Object attribute : ((Struct) ob).getAttributes()) {
					result.append(getStringLiteral(attribute)).append(',');
				}
				// Removes the comma after the last attribute.
				result.deleteCharAt(result.length() - 1);
				result.append(')');
				return result.toString();

			} else if (ob instanceof java.sql.Array) {
				java.sql.Array arr = (java.sql.Array) ob;
				StringBuilder array = new StringBuilder("{");
				for (Object o : (Object[]) arr.getArray()) {
					array.append("ROW(").append(getStringLiteral(o))
							.append("),");
				}
				// Guards the empty array, which renders as {}.
				if (array.charAt(array.length() - 1) == ',') {
					array.deleteCharAt(array.length() - 1);
				}
				array.append('}');
				return array.toString();
			} else if (ob instanceof String) {
				return UtilConverter.surroundAndEscapeLiteral(ob
						.toString());
			} else if (ob instanceof Integer) {
				return ob.toString();
			} else if (ob instanceof Float) {
				return ob.toString();
			} else if (ob instanceof Double) {
				return ob.toString();
			} else if (ob instanceof BigDecimal) {
				return ob.toString();
			} else if (ob instanceof Long) {
				return ob.toString();
			} else if (ob instanceof Boolean) {
				return ob.toString();
			} else if (ob instanceof Short) {
				return ob.toString();
			} else if (ob instanceof byte[]) {
				// Bytes are sent as quoted hexadecimal text, like a Blob above.
				return UtilConverter.surroundAndEscapeLiteral(new String(Hex.encodeHex((byte[]) ob)));
			} else {
				// Types not listed above go to the date-time manager first. A null answer sends
				// the value's toString through as quoted text.
				final String dateLiteral = DAOVDBProxy
						.getDateTimeManager()
						.getDateTimeObjectLiteral(ob, null, timezone);
				if (dateLiteral != null) {
					return dateLiteral;
				}
				return UtilConverter.surroundAndEscapeLiteral(ob
						.toString());
			}
		} catch (SQLException e) {
			// Nested structs and arrays call this method again, so each nesting level adds one
			// wrapping SQLException.
			throw new SQLException("Error rendering parameter value", e);
		}
	}

	/**
	 * Reads up to length bytes and decodes them with the platform default
	 * charset. The value is stored as quoted text.
	 */
	public void setAsciiStream(int index, InputStream is, int length)
			throws SQLException {
		checkParameterIndex(index);

		final byte[] b = new byte[length];
		try {
			is.readNBytes(b, 0, length);
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(b);
		setObjectParameter(index, s, Types.VARCHAR, true, false);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		// intValue keeps only the low 32 bits of the long length.
		setAsciiStream(parameterIndex, x, Long.valueOf(length).intValue());
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x)
			throws SQLException {
		checkParameterIndex(parameterIndex);
		byte[] b;
		try {
			b = toByteArray(x);
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(b);
		setObjectParameter(parameterIndex, s, Types.VARCHAR, true, false);
	}

	public void setBigDecimal(int index, BigDecimal d) throws SQLException {
		setObjectParameter(index, d, java.sql.Types.NUMERIC, false);
	}

	/**
	 * Bytes become lowercase hex text stored as a quoted literal. For example, the bytes 0x0A and
	 * 0xFF become '0aff'.
	 */
	public void setBinaryStream(int index, InputStream is, int length)
			throws SQLException {
		checkParameterIndex(index);

		byte[] b = new byte[length];
		try {
			is.readNBytes(b, 0, length);
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(Hex.encodeHex(b));
		setObjectParameter(index, s, Types.VARCHAR, true, false);

	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		setBinaryStream(parameterIndex, x, Long.valueOf(length).intValue());
	}

	/**
	 * Reads the stream to its end, with no length limit, before hex-encoding.
	 */
	public void setBinaryStream(int parameterIndex, InputStream x)
			throws SQLException {
		checkParameterIndex(parameterIndex);
		char[] b;
		try {
			b = Hex.encodeHex(toByteArray(x));
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(b);
		setObjectParameter(parameterIndex, s, Types.VARCHAR, true, false);
	}

	/**
	 * The Blob's whole binary stream is read and hex-encoded, as in the overload above.
	 */
	public void setBlob(int index, Blob b) throws SQLException {
		this.setBinaryStream(index, b.getBinaryStream());
	}

	public void setBlob(int parameterIndex, InputStream inputStream, long length)
			throws SQLException {
		setBinaryStream(parameterIndex, inputStream);

	}

	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		setBinaryStream(parameterIndex, inputStream);

	}

	public void setBoolean(int index, boolean b) throws SQLException {
		setObjectParameter(index, Boolean.valueOf(b), java.sql.Types.BOOLEAN,
				false);
	}

	/**
	 * Stored as an unquoted Byte, so inProgress renders its decimal toString.
	 */
	public void setByte(int index, byte b) throws SQLException {
		setObjectParameter(index, Byte.valueOf(b), java.sql.Types.TINYINT,
				false);
	}

	public void setBytes(int index, byte[] bts) throws SQLException {
		// The bytes are sent as a quoted hexadecimal string, as setBinaryStream sends them.
		setObjectParameter(index, bts == null ? null : new String(Hex.encodeHex(bts)), java.sql.Types.BINARY, true);
	}

	/**
	 * Loops because one read may return fewer characters than requested. It stops at length
	 * characters or at the end of the reader.
	 */
	public void setCharacterStream(int index, Reader rdr, int length)
			throws SQLException {
		checkParameterIndex(index);

		final char[] cbuf = new char[length];
		try {
			int off = 0;
			int n;
			while (off < length && (n = rdr.read(cbuf, off, length - off)) != -1) {
				off += n;
			}
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(cbuf);
		setObjectParameter(index, s, Types.VARCHAR, true, false);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader,
			long length) throws SQLException {
		setCharacterStream(parameterIndex, reader, Long.valueOf(length)
				.intValue());
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		checkParameterIndex(parameterIndex);
		char[] cbuf;
		try {
			cbuf = toCharArray(reader);
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(cbuf);
		setObjectParameter(parameterIndex, s, Types.VARCHAR, true, false);
	}

	/**
	 * Same path as setCharacterStream; no separate national type is kept for stream input.
	 */
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value,
			long length) throws SQLException {
		setCharacterStream(parameterIndex, value, length);

	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {
		setCharacterStream(parameterIndex, value);
	}

	/**
	 * Passes Long.MAX_VALUE and matchLength false, so a Clob of any size is accepted.
	 */
	public void setClob(int index, Clob c) throws SQLException {
		this.setClob(index, c.getCharacterStream(), Long.MAX_VALUE, false, false);

	}

	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		setClob(parameterIndex, reader, length, true, false);
	}

	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		setClob(parameterIndex, reader, Long.MAX_VALUE, false, false);
	}

	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		setClob(parameterIndex, reader, length, true, true);
	}

	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		setClob(parameterIndex, reader, Long.MAX_VALUE, false, true);
	}

	public void setNClob(int parameterIndex, NClob nClob) throws SQLException {
		setClob(parameterIndex, nClob.getCharacterStream(), Long.MAX_VALUE, false, true);
	}

	/**
	 * Reads the reader in 1024-character chunks and stops once the total exceeds length; the
	 * reader is always closed. More than length characters fails, and with matchLength so do
	 * fewer. Example: length 5 and "abcdef" reads all 6 in one chunk, then throws.
	 */
	private void setClob(int parameterIndex, Reader reader, long length, 
			boolean matchLength, boolean unicode) throws SQLException {
		checkParameterIndex(parameterIndex);
		

		try {
			StringBuilder sb = new StringBuilder();
			char[] chars = new char[1024];
			int nchars = 0;
			
			long readCharsTotal = 0;
			while ((nchars = reader.read(chars)) > 0
					&& readCharsTotal <= length) {
				sb.append(chars, 0, nchars);
				readCharsTotal += nchars;
			}
			if (readCharsTotal > length) {
				throw new SQLException(
						"Reader has more characters than the expected length");
			}
			if (matchLength && readCharsTotal != length) {
				throw new SQLException(
						"Reader has different number of characters than the expected length");
			}
			// The built string is never null here, so the value is always stored and quoted.
			setObjectParameter(parameterIndex, sb.toString(), unicode ? Types.NCLOB : Types.CLOB, 
					true, false);
		} catch (IOException e) {
			throw new SQLException("Error processing input reader", e);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				_log.error("Error closing reader", e);
			}
		}
	}

	public void setDate(int index, Date d) throws SQLException {
		this.setDate(index, d, null);
	}

	/**
	 * Stores the complete literal from the date-time manager, unquoted. cal may be null, and the
	 * statement's timezone is passed alongside it.
	 */
	public void setDate(int index, Date d, Calendar cal) throws SQLException {
		checkParameterIndex(index);

		if (d == null) {
			setNull(index, Types.DATE);
		} else {
			parameters[index - 1] = DAOVDBProxy
					.getDateTimeManager()
					.getDateTimeObjectLiteral(d, cal, timezone);
			parametersQuotes[index - 1] = false;
			setParam(index);
		}
	}

	public void setDouble(int index, double x) throws SQLException {
		setObjectParameter(index, Double.valueOf(x), java.sql.Types.DOUBLE,
				false);
	}

	public void setFloat(int index, float f) throws SQLException {
		setObjectParameter(index, Float.valueOf(f), java.sql.Types.FLOAT, false);
	}

	public void setInt(int index, int x) throws SQLException {
		setObjectParameter(index, Integer.valueOf(x), java.sql.Types.INTEGER,
				false);
	}

	public void setLong(int index, long x) throws SQLException {
		setObjectParameter(index, Long.valueOf(x), java.sql.Types.BIGINT, false);
	}

	/**
	 * type is not used: every null renders as NULL, and the quote flag is cleared.
	 */
	public void setNull(int index, int type) throws SQLException {
		checkParameterIndex(index);

		parameters[index - 1] = null;
		parametersQuotes[index - 1] = false;
		setParam(index);
	}

	public void setNull(int index, int type, String tname) throws SQLException {
		this.setNull(index, type);

	}

	/**
	 * Dispatches on runtime type, sending each case to its typed setter; a Ref throws through
	 * setRef. Byte is not listed, so a Byte goes to the date-time manager and, failing that, is
	 * stored as quoted text through setString.
	 */
	public void setObject(int index, Object ob) throws SQLException {
		checkParameterIndex(index);

		if (ob != null) {

			if (ob instanceof Ref) {

				setRef(index, (Ref) ob);

			} else if (ob instanceof Blob) {

				setBlob(index, (Blob) ob);

			} else if (ob instanceof byte[]) {

				setBytes(index, (byte[]) ob);

			} else if (ob instanceof Clob) {

				setClob(index, (Clob) ob);

			} else if (ob instanceof Struct) {

				setStruct(index, (Struct) ob);

			} else if (ob instanceof java.sql.Array) {

				setArray(index, (java.sql.Array) ob);

			} else if (ob instanceof String) {

				setString(index, (String) ob);

			} else if (ob instanceof Integer) {

				setInt(index, (Integer) ob);

			} else if (ob instanceof Float) {

				setFloat(index, (Float) ob);

			} else if (ob instanceof Double) {

				setDouble(index, (Double) ob);

			} else if (ob instanceof BigDecimal) {

				setBigDecimal(index, (BigDecimal) ob);

			} else if (ob instanceof Long) {

				setLong(index, (Long) ob);

			} else if (ob instanceof Boolean) {

				setBoolean(index, (Boolean) ob);

			} else if (ob instanceof Short) {

				setShort(index, (Short) ob);

			} else {
				final String dateLiteral = DAOVDBProxy
						.getDateTimeManager()
						.getDateTimeObjectLiteral(ob, null, timezone);
				if (dateLiteral != null) {
					// A date-time literal comes complete, so it is stored without quoting.
					parameters[index - 1] = dateLiteral;
					parametersQuotes[index - 1] = false;
					this.setParam(index);
				} else {
					setString(index, ob.toString());
				}
			}

		} else {

			setNull(index, Types.JAVA_OBJECT); // there is no need to put a type to the
						// vql query when executing a prepare statement
		}
	}

	/**
	 * type matters only for a null value, which goes to setNull; anything else follows setObject's
	 * dispatch.
	 */
	public void setObject(int index, Object ob, int type) throws SQLException {
		checkParameterIndex(index);
		if (ob != null) {
			this.setObject(index, ob);
		} else {
			this.setNull(index, type);
		}
	}

	/**
	 * Same as the three-argument form; only a null value uses type.
	 */
	public void setObject(int index, Object ob, int type, int scale) throws SQLException {
		checkParameterIndex(index);
		if (ob != null){
			this.setObject(index, ob);
		} else {
			this.setNull(index, type);
		}
	}

	public void setStruct(int index, Struct struct) throws SQLException {
		setString(index, getStringLiteral(struct), false);
	}

	public void setRef(int index, Ref ref) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void setShort(int index, short s) throws SQLException {
		setObjectParameter(index, Short.valueOf(s), java.sql.Types.SMALLINT,
				false);
	}

	/**
	 * Text is always stored with the quote flag set, so inProgress quotes and escapes it.
	 */
	public void setString(int index, String str) throws SQLException {
		setObjectParameter(index, str, Types.VARCHAR, true);
	}

	/**
	 * Lets callers store a rendered VQL fragment, such as ROW(...), exactly as written and without
	 * quotes.
	 */
	public void setString(int index, String str, boolean quote) throws SQLException {
		setObjectParameter(index, str, Types.VARCHAR, quote);
	}

	public void setNString(int parameterIndex, String value)
			throws SQLException {
		setObjectParameter(parameterIndex, value, Types.NCHAR, true);
	}

	public void setTime(int index, Time t) throws SQLException {
		this.setTime(index, t, null);

	}

	/**
	 * Same scheme as setDate: an unquoted literal built with cal and the statement's timezone.
	 */
	public void setTime(int index, Time t, Calendar cal) throws SQLException {
		checkParameterIndex(index);

		if (t == null) {
			setNull(index, Types.TIME);
		} else {
			parameters[index - 1] = DAOVDBProxy
					.getDateTimeManager()
					.getDateTimeObjectLiteral(t, cal, timezone);
			parametersQuotes[index - 1] = false;
			setParam(index);
		}

	}

	public void setTimestamp(int index, Timestamp ts) throws SQLException {
		this.setTimestamp(index, ts, null);
	}

	/**
	 * Same scheme as setDate, with timestamp values.
	 */
	public void setTimestamp(int index, Timestamp ts, Calendar cal)
			throws SQLException {
		checkParameterIndex(index);

		if (ts == null) {
			setNull(index, Types.TIMESTAMP);
		} else {
			parameters[index - 1] = DAOVDBProxy
					.getDateTimeManager()
					.getDateTimeObjectLiteral(ts, cal, timezone);
			parametersQuotes[index - 1] = false;
			setParam(index);
		}

	}

	/**
	 * Decoded with the platform default charset, like setAsciiStream. The index is checked before
	 * the stream is read.
	 */
	public void setUnicodeStream(int index, InputStream is, int length)
			throws SQLException {
		checkParameterIndex(index);

		final byte[] b = new byte[length];
		try {
			is.readNBytes(b, 0, length);
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}

		final String s = new String(b);
		setObjectParameter(index, s, -9, true, false); // -9 is Types.NVARCHAR
	}

	/**
	 * Stored quoted and rendered through the URL's toString.
	 */
	public void setURL(int parameterIndex, URL x) throws SQLException {
		setObjectParameter(parameterIndex, x, 70, true);
	}

	/**
	 * Valid indexes run from 1 to parameters.length. A statement without placeholders rejects
	 * every index with its own message.
	 */
	private void checkParameterIndex(int index) throws SQLException {

		if (index < 1 || index > parameters.length) {
			String message = null;
			if (parameters.length > 0) {
				message = "Parameter out of range in PreparedStatement: "
						+ index + ". Index must be between 1 and "
						+ parameters.length;
			} else {
				message = "This statement has no parameters";
			}
			throw new SQLException(message);
		}

	}

	private void setParam(int index) {
		setParams[index - 1] = true;

	}

	/**
	 * This form always checks the index. The five-argument form lets a caller that has already
	 * checked skip the check.
	 */
	private void setObjectParameter(int index, Object object, int type,
			boolean quote) throws SQLException {
		setObjectParameter(index, object, type, quote, true);
	}

	private void setObjectParameter(int index, Object object, int type,
			boolean quote, boolean checkIndex) throws SQLException {
		if (checkIndex) {
			checkParameterIndex(index);
		}
		// Written before the null test, but setNull then sets the flag back to false for a null
		// value.
		parametersQuotes[index - 1] = quote;
		if (object != null) {
			parameters[index - 1] = object;
			setParam(index);
		} else {
			setNull(index, type);
		}
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		// The JDBC specification of RowId indicates that these are persistently stored. As we do not need
		// any unique reference to a row in Sollalia Platform, we will not allow this
		throw new SQLFeatureNotSupportedException();		
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		// The XML text is stored as a quoted string literal.
		setString(parameterIndex, xmlObject.getString());
	}
	
	/**
	 * Convertidor de clase InputStream en un array de bytes
	 * 
	 * @param x
	 *            inputstream a convertir
	 * @return el array de bytes equivalente al inputstream
	 * @throws IOException
	 */
	private static byte[] toByteArray(InputStream x) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		int nRead;
		byte[] data = new byte[1024];

		while ((nRead = x.read(data, 0, data.length)) != -1) {
			buffer.write(data, 0, nRead);
		}

		buffer.flush();

		return buffer.toByteArray();
	}

	/**
	 * Reads the reader to its end in 1024-character chunks and returns every character. The reader
	 * is left open.
	 */
	private static char[] toCharArray(Reader reader) throws IOException {
		CharArrayWriter buffer = new CharArrayWriter();

		int nRead;
		final char[] data = new char[1024];

		while ((nRead = reader.read(data, 0, data.length)) != -1) {
			buffer.write(data, 0, nRead);
		}

		buffer.flush();

		return buffer.toCharArray();
	}

}
