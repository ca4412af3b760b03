/*
 * Reports the current session as a single row of four text columns: database name, user name, i18n
 * setting and whether a transaction is active.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.session.SessionVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts a {@link SessionVO} object into a {@link ResultSet}
 */
public class SessionVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        SessionVO session = (SessionVO) msg;
        Field[] fields = new Field[4];
        // Exactly one row is produced, so the row array is built once with no loop.
        Object[] row = new Object[4];
        List<Object[]> tuples = new LinkedList<Object[]>();
        fields[0] = new Field("database", "text");
        fields[1] = new Field("user", "text");
        fields[2] = new Field("i18n", "text");
        fields[3] = new Field("activeTransaction", "text");
        row[0] = session.getDatabaseName();
        row[1] = session.getUserName();
        row[2] = session.getI18n();
        // The transaction flag is stored as the string "true" or "false" to fit its text column.
        row[3] = Boolean.toString(session.isTransactionActive());
        tuples.add(row);
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }
}
