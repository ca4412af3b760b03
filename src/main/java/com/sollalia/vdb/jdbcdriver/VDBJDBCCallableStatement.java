/*
 * Runs stored-procedure calls written as {call proc(...)} on top of the prepared-statement
 * superclass, with named input parameters but no OUT parameters. The constructor strips the
 * braces, passes the text to the superclass, and then init splits out the procedure name, which
 * may carry a catalog and may be double quoted. init then reads the procedure's IN and INOUT
 * columns from the connection metadata and records which JDBC position each unquoted '?' fills.
 * Most name-based setters turn a name into that position through getParamIndex and forward to the
 * positional superclass setter. Getters return no values: they throw either a SQLException
 * pointing to getResultSet() or SQLFeatureNotSupportedException.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Callable statement whose parameter names are resolved once, at construction, against the
 * procedure's metadata columns.
 */
public class VDBJDBCCallableStatement extends VDBJDBCPreparedStatement implements
       CallableStatement {

    /**
     * Used only for trace output while resolving the procedure, and each call is guarded by
     * isTraceEnabled.
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(VDBJDBCCallableStatement.class);
    
    /** Maps each input parameter name (in lower case) to its position in the SQL statement. */
    private Map<String, Integer> paramPositions;

    /**
     * process is static, so it can run inside the super(...) argument list, which must be the
     * first statement. Both the superclass and init therefore receive the text without braces, for
     * example "call p(?)" from "{call p(?)}".
     */
    public VDBJDBCCallableStatement(VDBJDBCConnection conn, String sql) throws SQLException {
        super(conn, process(sql));
        init(conn, process(sql));
    }
    
    // Internal token used to replace doubled double quotes within the procedure's name
    private static String DOUBLE_QUOTES_PLACEHOLDER = "__93dd2b4115454b54f22bf87f59b50014_DQPH__";
    
    /**
     * Returns the catalog from the procedure's name. If there is no catalog
     * returns <b>null</b>. 
     * 
     * @param procName the procedure name, optionally qualified with a catalog
     *                 and optionally using double quoted identifiers.
     */
    private static String getCatalogFromProcName(String procName) throws SQLException {
        
        // The guard avoids building the concatenated message when tracing is off.
        if (log.isTraceEnabled()) {
            log.trace("Getting catalog from: " + procName);
        }
        
        // A name with no '.' at all returns null without any quote checking, so the whole name is
        // taken as the procedure.
        if (procName.contains(".")) {
            // The first and last characters of the procedure cannot be '.'
            if (procName.startsWith(".") || procName.endsWith(".")) {
                // For example ".p" or "cat." is rejected here before scanning.
                throw new SQLException("Invalid stored procedure call syntax. Missing catalog or procedure name");
            }
            
            // Before checking double quotes we replace double double quotes ("") with a placeholder 
            // A double quoted delimited identifier may contain pairs of double quotes character
            String procNameAux = procName.replace("\"\"", DOUBLE_QUOTES_PLACEHOLDER);
            
            // Collects the characters before the first '.' that lies outside double quotes; that
            // prefix becomes the catalog text.
            StringBuilder sb = new StringBuilder();
            // True between an opening and a closing double quote. Because escaped "" pairs were
            // already swapped for the placeholder, a lone '"' here is always a delimiter.
            boolean isEscape = false;
            
            for (int i = 0; i < procNameAux.length(); i++) {
                char c = procNameAux.charAt(i);
                // Inside quotes every character, dots included, is copied, and only a '"' ends the
                // quoted section. So "my.cat".p keeps my.cat whole.
                if (isEscape) {
                    if (c == '"') {
                        isEscape = false;
                        sb.append(c);
                    } else {
                        // Any other quoted character is kept in the buffer
                        sb.append(c);
                    }    
                } else if (c == '"') {
                    // An opening quote is copied as well, so the returned catalog keeps its
                    // quotes; unquoteIdentifier removes them later.
                    isEscape = true;
                    sb.append(c);
                } else {
                    // The first unquoted dot ends the catalog. Restoring "" makes the result
                    // exactly as long as the original prefix, which init relies on when it cuts
                    // the catalog off procName. Example: "a""b".p gives "a""b" (6 chars), then
                    // substring(7) leaves p.
                    if (c == '.') {
                        return sb.toString().replace(DOUBLE_QUOTES_PLACEHOLDER, "\"\"");
                    } else {
                        sb.append(c);
                    }
                }
            }
            
            // Integrity check
            if (isEscape) {
                // The scan ended inside an unclosed quote, for example "cat.p with no closing
                // quote.
                throw new SQLException("Invalid stored procedure call syntax. Wrong escaped sequence");
            }
            
            // Every dot was inside quotes, for example "a.b", so there is no catalog and the whole
            // text is the procedure name.
            return null;
        }

        return null;
    }
    
    /**
     * Unquote an identifier (such as catalog or procedure
     * name). Ex: "ID" -> ID
     */
    private static String unquoteIdentifier(String identifier) throws SQLException {
        // Only a name both starting and ending with '"' is unquoted; a partly quoted name such as
        // a"b is returned unchanged.
        if (identifier.startsWith("\"") && identifier.endsWith("\"")) {
            // Integrity check: the number of double quotes must be even
            boolean isEscape = false;
            // Counts quote characters by flipping a flag; it ends true when the count is odd, for
            // example "a"b" has three.
            for (int i = 0; i < identifier.length(); i++) {
                if (identifier.charAt(i) == '"') {
                    isEscape = !isEscape;
                }
            }
            
            // An odd count means an unpaired quote, which is reported as a syntax error.
            if (isEscape) {
                throw new SQLException("Invalid stored procedure call syntax. Wrong escaped sequence");
            }
            
            // Before unquoting the identifier we must change the double double quotes ("") 
            // to a placeholder in order to avoid problems when removing the quotes
            identifier = identifier.replace("\"\"", DOUBLE_QUOTES_PLACEHOLDER);
            
            // Remove the remaining (delimiting) double quotes
            identifier = identifier.replace("\"", "");
            
            // Finally recover single double quotes (previously double double quotes)
            return identifier.replace(DOUBLE_QUOTES_PLACEHOLDER, "\"");
        } else {
            // Unquoted names keep their case and characters as written.
            return identifier;
        }
    }
    
    /**
     * Initializes this statement.
     * 
     * @param conn The connection with the server.
     * @param sql The clear escape sequence, without the enclosing {}.
     * @throws java.sql.SQLException
     */
    private void init(VDBJDBCConnection conn, String sql) throws SQLException {
        // Starts null; catalog stays null when the name has no catalog, which makes
        // getProcedureColumns match any catalog.
        String procName = null;
        String params = null;
        String catalog = null;
        
        // First get the procedure name and the parameters from the string
        String withoutParams = sql.substring(0, sql.indexOf('('));
        // Takes the text between the first '(' and the last character. Example: "call p(?, 'x',
        // ?)" gives "?, 'x', ?".
        params = sql.substring(sql.indexOf('(') + 1, sql.length() - 1);
        
        // Splitting on spaces collapses repeated spaces, so "call  p" still yields exactly the two
        // tokens "call" and "p".
        StringTokenizer st = new StringTokenizer(withoutParams, " ");
        // A procedure name containing a space, or a missing keyword, gives a token count other
        // than two and is rejected.
        if (st.countTokens() != 2) {
            throw new SQLException("Invalid stored procedure call syntax. The correct syntax is: " +
                                   "{call <procedure> ([?, ?, .. ?]) }");
        }
        // Skips the leading keyword, for example "call", without checking what it says.
        st.nextToken();
        procName = st.nextToken();
        
        // Extract catalog name from procedure name
        String catalogName = getCatalogFromProcName(procName);
        // A catalog was found, so it is removed from procName together with the dot that follows
        // it.
        if (null != catalogName) {
            // catalogName still has its quotes and "" pairs, so its length matches the prefix in
            // procName exactly.
            procName = procName.substring(catalogName.length() + 1);
            catalog = unquoteIdentifier(catalogName);  
        }
        
        // Unquote procedure name (if needed)
        procName = unquoteIdentifier(procName);
        
        // Get the input column names for this procedure
        List<String> inputColumns = new LinkedList<>();
        // Logs the unquoted names that are about to be passed to the metadata lookup.
        if (log.isTraceEnabled()) {
            log.trace("Getting procedure columns. Catalog = '" + catalog + "' Procedure = '" + procName + "'"); 
        }
        // Schema and column pattern are null, so columns from any schema with this procedure name
        // are returned. try-with-resources closes the result set even if reading fails.
        try (ResultSet rs = conn.getMetaData().getProcedureColumns(catalog, null, procName, null)) {
            // Columns are kept in the order the result set returns them. The i-th comma-separated
            // argument in the call text is matched to the i-th entry.
            while (rs.next()) {
                String columnName = rs.getString("COLUMN_NAME");            
                int type = rs.getInt("COLUMN_TYPE");
                // OUT and return-value columns are skipped, because only inputs can be bound
                // through this statement.
                if (type == DatabaseMetaData.procedureColumnIn
                    || type == DatabaseMetaData.procedureColumnInOut) {
                    // Names are lowercased so that getParamIndex can match them regardless of
                    // case.
                    inputColumns.add(columnName.toLowerCase());
                }
            }
        }
        
        // Flipped by either a single or a double quote, so '?' and ',' inside a literal argument
        // are ignored.
        boolean inQuotes = false;
        // Zero-based index of the current call argument, advanced at each unquoted comma; it
        // selects the entry in inputColumns.
        int totalParamIndex = 0;
        // Counts only '?' markers, so literal arguments do not take up a JDBC position.
        int paramIndex = 0;
            
        // Rebuilt on each init; a duplicate column name keeps the position of its later '?'.
        paramPositions = new HashMap<>();
        
        // Worked trace for "?, 'x', ?": the first '?' maps column 0 to 1, the commas move to
        // argument 2, and the last '?' maps column 2 to 2. Column 1 is filled by the literal and
        // gets no entry.
        for (int i = 0; i < params.length(); i++) {
            int c = params.charAt(i);
            // Don't allow a '?' character in a string quotation
            // Both double quotation or simple quotation characters can be used
            if (c == '\'' || c == '\"') {
                // Quote tracking is a single toggle, so the opening and closing quote are not
                // required to be the same character.
                inQuotes = !inQuotes;
            }
            
            // Commas inside quotes belong to a literal and are not counted as argument separators.
            if (c == ',' && !inQuotes) {
                // Moves to the next procedure column even when that argument turns out to be a
                // literal rather than '?'.
                totalParamIndex++;
            }
            
            if (c == '?' && !inQuotes) {
            	// JDBC parameter positions start at 1
            	paramPositions.put(inputColumns.get(totalParamIndex), new Integer(paramIndex + 1));
            	// The next '?' gets the next JDBC position, because the superclass numbers the
            	// markers in order of appearance.
            	paramIndex++;
            }
        }
    }
    
    /**
     * Makes any needed changes in the clear escape sequence.
     */
    private static String process(String sql) throws SQLException {
        // Works on a copy of the caller's text; the trim and substring below return new strings in
        // any case.
        String result = new String(sql);
        try {
            // Whitespace outside the braces is allowed, for example "  {call p}  ".
            result = result.trim();
            // Both braces are required; for example "call p(?)" without braces is rejected.
            if (!result.startsWith("{") || !result.endsWith("}")) {
                throw new SQLException("Invalid stored procedure call syntax. The correct syntax is: " +
                                       "{call <procedure> ([?, ?, .. ?]) }");
            }
            
            // For example "{call p(?)}" becomes "call p(?)"; whitespace just inside the braces is
            // kept.
            result = result.substring(1, result.length() - 1); // remove '{' and '}'
        } catch (Exception e) {
            // Any failure in the block, including the brace check above, is reported with this
            // single syntax message.
            throw new SQLException("Invalid stored procedure call syntax. The correct syntax is: " +
                                   "{call <procedure> ([?, ?, .. ?]) }");
        }
        
        return result;
    }

    @Override
    public void close() throws SQLException {
        // The superclass is closed first, and then the name map is dropped.
        super.close();
        paramPositions = null;
    }
    
    /**
     * {@inheritDoc}
     */
    public Array getArray(int index) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Array getArray(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public BigDecimal getBigDecimal(int index) throws SQLException {
        // Index-based getters for common value types throw a plain SQLException whose message
        // points to getResultSet(), because procedure results come back as rows.
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public BigDecimal getBigDecimal(int index, int scale) throws SQLException {
        // The scaled BigDecimal variant is reported as an unsupported feature rather than with the
        // OUT-parameter message.
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public BigDecimal getBigDecimal(String name) throws SQLException {
        // Every name-based getter in this class throws SQLFeatureNotSupportedException, a subclass
        // of SQLException, so callers catching SQLException still see it.
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Blob getBlob(int index) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Blob getBlob(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public boolean getBoolean(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public boolean getBoolean(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public byte getByte(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public byte getByte(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytes(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getBytes(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Clob getClob(int index) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Clob getClob(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Date getDate(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public Date getDate(int index, Calendar cal) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public Date getDate(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
    
    /**
     * {@inheritDoc}
     */
    public Date getDate(String name, Calendar cal) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }


    /**
     * {@inheritDoc}
     */
    public double getDouble(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public double getDouble(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public float getFloat(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public float getFloat(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public int getInt(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public int getInt(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public long getLong(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public long getLong(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Object getObject(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }
    
    /**
     * {@inheritDoc}
     */
    public Object getObject(int index, Map map) throws SQLException {
        // Custom type-map lookups are not supported for any parameter form.
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Object getObject(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T getObject(int parameterIndex, Class<T> type)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public <T> T getObject(String parameterName, Class<T> type)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Object getObject(String name, Map map) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Ref getRef(int index) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Ref getRef(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public short getShort(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public short getShort(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public String getString(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }
    
    @Override
    public String getNString(int parameterIndex) throws SQLException {
        // Delegates to getString(int), so it fails with the same OUT-parameter message.
        return getString(parameterIndex);
    }

    /**
     * {@inheritDoc}
     */
    public String getString(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public String getNString(String parameterName) throws SQLException {
        // Delegates to getString(String), so it throws SQLFeatureNotSupportedException.
        return getString(parameterName); 
    }
    
    /**
     * {@inheritDoc}
     */
    public Time getTime(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public Time getTime(int index, Calendar cal) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public Time getTime(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Time getTime(String name, Calendar cal) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
    
    /**
     * {@inheritDoc}
     */
    public Timestamp getTimestamp(int index) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp getTimestamp(int index, Calendar cal) throws SQLException {
        throw new SQLException(getOutParamsNotSupportedMessage());
    }
    
    /**
     * {@inheritDoc}
     */
    public Timestamp getTimestamp(String name) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public Timestamp getTimestamp(String name, Calendar cal) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
    
    @Override
    public java.net.URL getURL(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public java.net.URL getURL(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public NClob getNClob(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public NClob getNClob(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public Reader getNCharacterStream(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public Reader getNCharacterStream(String parameterName)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public Reader getCharacterStream(int parameterIndex) throws SQLException {
        // Unlike the national-character variant, this one uses the OUT-parameter message.
        throw new SQLException(getOutParamsNotSupportedMessage());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Reader getCharacterStream(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAsciiStream(String parameterName, InputStream x,
            int length) throws SQLException {
        // Name-based setters share one pattern: getParamIndex turns the name into the 1-based
        // position recorded by init, or throws "Parameter not found". The value is then bound by
        // the superclass.
        super.setAsciiStream(getParamIndex(parameterName), x, length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
        // Same lookup; the long length is passed through unchanged.
        super.setAsciiStream(getParamIndex(parameterName), x, length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
        // The variant without a length leaves length handling to the superclass.
        super.setAsciiStream(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
        super.setBigDecimal(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBinaryStream(String parameterName, InputStream x,
            int length) throws SQLException {
        super.setBinaryStream(getParamIndex(parameterName), x, length);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
        super.setBinaryStream(getParamIndex(parameterName), x, length);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
        super.setBinaryStream(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBoolean(String parameterName, boolean x) throws SQLException {
        super.setBoolean(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setByte(String parameterName, byte x) throws SQLException {
        super.setByte(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBytes(String parameterName, byte[] x) throws SQLException {
        super.setBytes(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCharacterStream(String parameterName, Reader reader,
            int length) throws SQLException {
        super.setCharacterStream(getParamIndex(parameterName), reader, length);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
        // Goes through this class's setCharacterStream(String, Reader, long), so the value is
        // bound as an ordinary character stream.
        setCharacterStream(parameterName, value, length);
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDate(String parameterName, Date x) throws SQLException {
        super.setDate(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
        super.setDate(getParamIndex(parameterName), x, cal);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDouble(String parameterName, double x) throws SQLException {
        super.setDouble(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFloat(String parameterName, float x) throws SQLException {
        super.setFloat(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInt(String parameterName, int x) throws SQLException {
        super.setInt(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLong(String parameterName, long x) throws SQLException {
        super.setLong(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNull(String parameterName, int sqltype) throws SQLException {
        super.setNull(getParamIndex(parameterName), sqltype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNull(String parameterName, int sqltype, String typename) throws SQLException {
        super.setNull(getParamIndex(parameterName), sqltype, typename);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObject(String parameterName, Object x) throws SQLException {
        super.setObject(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
        super.setObject(getParamIndex(parameterName), x, targetSqlType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObject(String parameterName, Object x, int targetSqlType,
            int scale) throws SQLException {
        super.setObject(getParamIndex(parameterName), x, targetSqlType, scale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setShort(String parameterName, short x) throws SQLException {
        super.setShort(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setString(String parameterName, String x) throws SQLException {
        super.setString(getParamIndex(parameterName), x);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setNString(String parameterName, String value) throws SQLException {
        // Delegates to setString(String, String), so national strings are bound exactly like
        // ordinary strings.
        setString(parameterName, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTime(String parameterName, Time x) throws SQLException {
        super.setTime(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
        super.setTime(getParamIndex(parameterName), x, cal);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
        super.setTimestamp(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
        super.setTimestamp(getParamIndex(parameterName), x, cal);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setURL(String parameterName, java.net.URL x)
            throws SQLException {
        super.setURL(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    public void registerOutParameter(int index, int type) throws SQLException {
        // OUT parameters cannot be registered in any form; results must be read from the result
        // set instead.
        throw new SQLFeatureNotSupportedException();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void registerOutParameter(String parameterName, int type) throws SQLException {
        throw new SQLFeatureNotSupportedException();        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerOutParameter(String parameterName, int type,
            int scale) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
    
    /**
     * {@inheritDoc}
     */
    public void registerOutParameter(int index, int type, int scale) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    public void registerOutParameter(int index, int type, String typename) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void registerOutParameter(String parameterName, int type,
            String typeName) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean wasNull() throws SQLException {
        // No getter ever returns a value, so there is no last value whose nullness could be
        // reported.
        throw new SQLException(getOutParamsNotSupportedMessage());
    }
    
    /**
     * Returns the index associated with a parameter name.
     * 
     * @param paramName The parameter name.
     * @return The index.
     */
    private int getParamIndex(String paramName) throws SQLException {
        // Lowercasing the requested name matches the lowercased keys stored by init, so "ID" and
        // "id" find the same parameter.
        Integer pos = paramPositions.get(paramName.toLowerCase());
        if (pos != null) {
            return pos.intValue();
        } else {
            // Raised both for names the procedure lacks and for input columns filled by a literal
            // argument, since neither has an entry.
            throw new SQLException("Parameter not found: " + paramName);
        }
    }
    
    /**
     * Returns the text explaining the output parameters are not supported.
     * 
     * @return The text.
     */
    private static String getOutParamsNotSupportedMessage() {
        // Shared by the OUT-parameter getters so that they all give the same advice.
        return "OUT parameters are not supported. Use the method " +
               "getResultSet() to obtain the stored procedure results.";
    }

    @Override
    public void setRowId(int parameterIndex, RowId x) throws SQLException {
        // ROWID values cannot be set or read, by index or by name.
        throw new SQLFeatureNotSupportedException();
    }
    
    @Override
    public RowId getRowId(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    public RowId getRowId(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
    
    public void setRowId(String parameterName, RowId x) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
        // SQLXML is not supported by name, and the getters below reject it as well.
        throw new SQLFeatureNotSupportedException(); 
    }

    @Override
    public SQLXML getSQLXML(int parameterIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException(); 
    }

    @Override
    public SQLXML getSQLXML(String parameterName) throws SQLException {
        throw new SQLFeatureNotSupportedException(); 
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNClob(String parameterName, NClob value) throws SQLException {
        // The NClob, Clob and Blob setters use the same name-to-position lookup as the scalar
        // setters.
        super.setNClob(getParamIndex(parameterName), value); 
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setClob(String parameterName, Reader reader, long length) throws SQLException {
        super.setClob(getParamIndex(parameterName), reader, length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
        super.setBlob(getParamIndex(parameterName), inputStream, length);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
        super.setNClob(getParamIndex(parameterName), reader, length);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setBlob(String parameterName, Blob x) throws SQLException {
        super.setBlob(getParamIndex(parameterName), x);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setClob(String parameterName, Clob x) throws SQLException {
        super.setClob(getParamIndex(parameterName), x);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
        // Same lookup as the int-length overload above; only the length type differs.
        super.setCharacterStream(getParamIndex(parameterName), reader, length);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
        super.setCharacterStream(getParamIndex(parameterName), reader);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
        // Unlike the overload with a length, this one forwards to the superclass's
        // national-character setter.
        super.setNCharacterStream(getParamIndex(parameterName), value);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setClob(String parameterName, Reader reader) throws SQLException {
        super.setClob(getParamIndex(parameterName), reader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
        super.setBlob(getParamIndex(parameterName), inputStream);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNClob(String parameterName, Reader reader) throws SQLException {
        // Last of the name-based LOB setters; an unknown name fails before the superclass sees the
        // reader.
        super.setNClob(getParamIndex(parameterName), reader);        
    }
    


}
