/*
 * Answers a trace result with a result set of no columns and no rows; the message argument is
 * never read or cast.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Returns an empty ResultSet for trace command results.
 */
public class TraceVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        // A zero-length field array gives the result set no columns, and the empty list gives it
        // no rows.
        Field[] fields = new Field[0];
        List<Object[]> tuples = new LinkedList<Object[]>();
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

}
