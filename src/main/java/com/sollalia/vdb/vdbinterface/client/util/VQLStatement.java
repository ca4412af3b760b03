package com.sollalia.vdb.vdbinterface.client.util;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.client.printer.standard.RowConverter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardRowConverter;
import com.sollalia.vdb.vdbinterface.client.util.iterator.VDBResultSetIterator;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds a query with ?name or ?n placeholders, substitutes quoted string literals for them, and
 * runs the result.
 */
public class VQLStatement {

    private static final SollaliaLog _log = SollaliaLogger
            .getSollaliaLogger(VQLStatement.class);

    private String query;

    private String replacedQuery;

    private VDBConnection _vdbConn;

    private Properties executionProperties = null;

    /**
     * Instantiates a new VQL statement for the given query.
     * 
     * @param query
     *            the query
     */
    private VQLStatement(String query) {
        this.query = query;
        this.replacedQuery = query;
    }

    /**
     * Instantiates a new vQL statement.
     * 
     * @param vdbConn
     *            the vdb conn
     */
    public VQLStatement(VDBConnection vdbConn) {
        // query and replacedQuery stay null until setPreparedStatement is called.
        this._vdbConn = vdbConn;
    }

    /**
     * Sets the prepared query, resetting any previous parameter replacement.
     * 
     * @param query
     *            the prepared statement
     */
    public void setPreparedStatement(String query) {
        this.query = query;
        this.replacedQuery = query;
    }

    /**
     * Gets the num of parameters.
     * 
     * @return the num of parameters
     */
    public int getNumOfParameters() {
        return getNumOfParameters(query);
    }

    /**
     * Gets the num of parameters.
     * 
     * @param vqlSentence
     *            the vql sentence
     * @return the num of parameters
     */
    private int getNumOfParameters(String vqlSentence) {
        // Counts every '?' in the text, including any inside literals, with one recursion level
        // per '?'. "a=?1 and b=?2" gives 2.
        String string = "?";
        int iCount = 0;
        if (vqlSentence != null) {
            int pos = vqlSentence.indexOf(string);
            if (pos != -1) {
                iCount += 1 + getNumOfParameters(vqlSentence.substring(pos
                        + string.length()));
            }
        }
        return iCount;
    }

    /**
     * Sets the parameters.
     * 
     * @param parameters
     *            the parameters
     */
    public void setParameters(List parameters) {
        // Always restarts from the original query, so repeated calls replace the earlier values
        // instead of stacking on them.
        replacedQuery = new String(query);
        Map replacements = new HashMap();
        // The element at index i-1 fills placeholder ?i, so ["x","y"] puts 'x' at ?1 and 'y' at
        // ?2. Elements must be Strings, and null becomes ''.
        for (int i = parameters.size(); i > 0; i--) {
            String element = (String) parameters.get(i - 1);
            // escapeLiteral makes the value a valid quoted literal, and quoteReplacement stops
            // appendReplacement from reading '\' and '$' in it. O'Brien ends up in the query as
            // 'O\'Brien'.
            String escapedValue = (element != null) ? escapeLiteral(element) : "";
            replacements.put(String.valueOf(i), "'"
                    + quoteReplacement(escapedValue) + "'");
        }
        replacedQuery = replacePlaceholders(replacedQuery, replacements);
    }

    /**
     * Sets the parameters.
     * 
     * @param parameters
     *            the parameters
     */

    public void setParameters(Map parameters) {
        // Keys are placeholder names without the '?', so key "id" fills ?id. Keys and values must
        // be Strings.
        replacedQuery = new String(query);
        Map replacements = new HashMap();
        Iterator iter = parameters.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value = (String) parameters.get(key);
            String escapedValue = (value != null) ? escapeLiteral(value) : "";
            replacements.put(key, "'" + quoteReplacement(escapedValue) + "'");
        }
        replacedQuery = replacePlaceholders(replacedQuery, replacements);
    }
    
    /**
     * Gets the query.
     * 
     * @return the query
     */
    public String getReplacedQuery() {
        return replacedQuery;
    }


    /**
     * Sets the execution properties.
     * 
     * @param properties
     *            the execution properties
     */    
    public void setExecutionProperties(Properties properties) {
        this.executionProperties = properties;
    }
    
    /**
     * Execute query.
     * 
     * @param login
     *            the login
     * @param passwd
     *            the passwd
     * @param dbUri
     *            the db uri
     * @return the VDB result set iterator
     * @throws VDBConnectionException
     *             the vDB connection exception
     */    
    public VDBResultSetIterator executeQuery(String login, String passwd,
            String dbUri) throws VDBConnectionException {
        return executeQuery(login, passwd, dbUri, 0, 0, new StandardRowConverter());
    }

    /**
     * Execute query.
     * 
     * @param login
     *            the login
     * @param passwd
     *            the passwd
     * @param dbUri
     *            the db uri
     * @param queryTimeout
     *            the query timeout
     * @param chunkTimeout
     *            the chunk timeout
     * @param rowConverter
     *            the row converter
     * @return the VDB result set iterator
     * @throws VDBConnectionException
     *             the vDB connection exception
     */
    public VDBResultSetIterator executeQuery(String login, String passwd,
            String dbUri, long queryTimeout, long chunkTimeout,
            RowConverter rowConverter) throws VDBConnectionException {

        VDBResultSetIterator resultSetIterator = new VDBResultSetIterator(login,
                passwd, dbUri, replacedQuery, queryTimeout, chunkTimeout,
                rowConverter);

        if (executionProperties!=null) {
            resultSetIterator.setExecutionProperties(executionProperties);
        }

        // A false result from execute is reported as a connection failure to dbUri.
        if (resultSetIterator.execute()) {
            return resultSetIterator;
        }
        throw new VDBConnectionException("Unable to connect to server '"
                + dbUri + "'");
    }

    /**
     * Execute query.
     * 
     * @param login
     *            the login
     * @param passwd
     *            the passwd
     * @param dbUri
     *            the db uri
     * @param queryTimeout
     *            the query timeout
     * @param chunkTimeout
     *            the chunk timeout
     * @param chunkSize
     *            the chunk size
     * @param rowConverter
     *            the row converter
     * @return the VDB result set iterator
     * @throws VDBConnectionException
     *             the vDB connection exception
     */
    public VDBResultSetIterator executeQuery(String login, String passwd,
            String dbUri, long queryTimeout, long chunkTimeout, long chunkSize,
            RowConverter rowConverter) throws VDBConnectionException {

        VDBResultSetIterator resultSetIterator = new VDBResultSetIterator(login,
                passwd, dbUri, replacedQuery, queryTimeout, chunkTimeout,
                chunkSize, rowConverter);

        if (executionProperties!=null) {
            resultSetIterator.setExecutionProperties(executionProperties);
        }
        
        if (resultSetIterator.execute()) {
            return resultSetIterator;
        }
        throw new VDBConnectionException("Unable to connect to server '"
                + dbUri + "'");
    }

    /**
     * Execute query.
     * 
     * @param rowConverter
     *            the row converter
     * @param printer
     *            the printer
     * @return the VDB result set iterator
     * @throws VDBConnectionException
     *             the vDB connection exception
     */
    public VDBResultSetIterator executeQuery(RowConverter rowConverter,
            Printer printer) throws VDBConnectionException {
        
        // The logged text includes the substituted parameter values.
        _log.debug("executing query: " + replacedQuery + " conn != null: " + (_vdbConn != null));
        
        VDBResultSetIterator resultSetIterator = new VDBResultSetIterator(
                _vdbConn, replacedQuery, rowConverter, printer);
        
        if (executionProperties!=null) {
            resultSetIterator.setExecutionProperties(executionProperties);
        }

        if (resultSetIterator.executeQuery()) {
            return resultSetIterator;
        }
        // Without a connection, the message cannot name the server.
        if (_vdbConn != null) {
            throw new VDBConnectionException("Unable to connect to server '"
                    + _vdbConn.getDbURI() + "'");
        } else {
            throw new VDBConnectionException("Unable to connect to server");
        }
    }   
    
    /**
     * Execute query.
     * 
     * @param rowConverter
     *            the row converter
     * @return the VDB result set iterator
     * @throws VDBConnectionException
     *             the vDB connection exception
     */
    public VDBResultSetIterator executeQuery(RowConverter rowConverter)
            throws VDBConnectionException {

        _log.debug("executing query: " + replacedQuery + " conn != null: " + (_vdbConn != null));

        return executeQuery(rowConverter, null);
    }

    /**
     * Execute query.
     * 
     * @return the VDB result set iterator
     * @throws VDBConnectionException
     *             the vDB connection exception
     */
    public VDBResultSetIterator executeQuery() throws VDBConnectionException {
        return executeQuery(new StandardRowConverter());
    }



    /**
     * Keys are sorted longest first because regex alternation takes the first alternative that
     * matches. With keys 1 and 10, "?10" is then replaced as ?10 rather than as ?1 followed by
     * "0". Placeholders with no key are left unchanged.
     */
    private static String replacePlaceholders(String text, Map replacements) {
        if (replacements.isEmpty())
            return text;
        List keys = new ArrayList(replacements.keySet());
        Collections.sort(keys, new Comparator() {
            public int compare(Object a, Object b) {
                return ((String) b).length() - ((String) a).length();
            }
        });
        StringBuffer alternatives = new StringBuffer();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0)
                alternatives.append('|');
            alternatives.append(Pattern.quote((String) keys.get(i)));
        }
        Matcher m = Pattern.compile("\\?(" + alternatives + ")").matcher(text);
        StringBuffer sb = new StringBuffer();
        // A single pass over the original text, so '?' sequences inside inserted values are never
        // substituted again.
        while (m.find()) {
            m.appendReplacement(sb, (String) replacements.get(m.group(1)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Backslashes must be doubled before quotes are escaped; the other order would double the
     * backslash added for each quote. a'b\ becomes a\'b\\.
     */
    private static String escapeLiteral(String s) {
        return s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Escapes '\' as "\\" and '$' as "\$" so appendReplacement copies them literally instead of
     * treating them as escapes or group references.
     */
    private static String quoteReplacement(String s) {
        if ((s.indexOf('\\') == -1) && (s.indexOf('$') == -1))
            return s;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                sb.append('\\');
                sb.append('\\');
            } else if (c == '$') {
                sb.append('\\');
                sb.append('$');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
