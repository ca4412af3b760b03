package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Renders a description object sent by the server as a result set. Implementations are named in
 * the driver configuration under "MessageVO/" plus the class name of the message, and need a
 * public no-argument constructor.
 */
public interface MessageVOHandler {

    /**
     * Builds the rows describing the message.
     *
     * @param statement
     *            The statement that executed the sentence.
     * @param msg
     *            The message returned by the server.
     * @return The result set holding the description.
     * @throws SQLException
     */
    ResultSet format(Statement statement, MessageVO msg) throws SQLException;
}
