package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Generic handler to print the toString value. Returns a resultset with one
 * column called "result" and the value.
 */
public class BasicVOHandler implements MessageVOHandler {

    /**
     * Name of result column.
     */
    private static final String RESULT = "result";

    /**
     * The metadata columns.
     */
    private static final Field[] SCHEMA = { new Field(RESULT, "text") };

    /**
     * Default constructor.
     */
    public BasicVOHandler() {
        super();
    }

    @Override
    public ResultSet format(Statement statement, MessageVO msg)
            throws SQLException {
        // Produces one row holding the message's toString, whatever the message type, so it can
        // act as the fallback handler.
        final Object[] row = new Object[1];
        final ArrayList<Object[]> tuples = new ArrayList<Object[]>();
        row[0] = msg.toString();
        tuples.add(row);
        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

    /**
     * Replaces null value by "" value.
     * 
     * @param value
     *            The value.
     * @return The value with null replaced.
     */
    public static String replaceNull(final String value) {
        // Maps null to "" so text columns never hold null.
        return (value != null) ? value : "";
    }

}
