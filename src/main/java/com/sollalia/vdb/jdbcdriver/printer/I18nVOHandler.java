/*
 * Wraps an i18n message as a one-row, one-column result set whose column is named after the
 * message and holds the message's toString output.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.i18n.I18nVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class I18nVOHandler implements MessageVOHandler {

    /** (non-Javadoc)
     * @see MessageVOHandler#format(java.sql.Statement, com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO)
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        final I18nVO map = (I18nVO) msg;

        // METADATA
        final Field[] fields;
        Object[] row;
        final List<Object[]> tuples = new LinkedList<Object[]>();
        final String value;

        // The whole message is shown as its toString text.
        value = map.toString();

        fields = new Field[1];
        row = new Object[1];
        // The column name is the message name in lower case, using the default locale; a null name
        // throws NullPointerException.
        fields[0] = new Field(map.getName().toLowerCase(), "text");

        row[0] = value;
        tuples.add(row);

        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

}
