/*
 * Formats a database description as a one-row result set with the database's name and description
 * as two text columns.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DatabaseVOHandler implements MessageVOHandler {

    /** (non-Javadoc)
     * @see MessageVOHandler#format(java.sql.Statement, com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO)
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        DatabaseVO db = (DatabaseVO) msg;

        // METADATA
        final Field[] fields;
        Object[] row;
        final List<Object[]> tuples = new LinkedList<Object[]>();

        fields = new Field[2];
        row = new Object[2];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("description", "text");

        row[0] = db.getName();
        // The description is passed through as it is, so a missing description shows as a null
        // column rather than an empty string.
        row[1] = db.getDescription();
        tuples.add(row);

        // The linked list is copied into an ArrayList before it goes into the result set.
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

}
