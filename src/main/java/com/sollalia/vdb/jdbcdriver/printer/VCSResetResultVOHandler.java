/*
 * Presents the errors of a VCS reset as a JDBC result set with one text column named error and one
 * row per error message.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.VCSResetResultVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class VCSResetResultVOHandler implements MessageVOHandler
{

    private static final String ERROR = "error";
    /**
     * One column definition is reused for every result set built here.
     */
    private static Field[] SCHEMA = { new Field(ERROR, "text") };

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        VCSResetResultVO resetResultVO = (VCSResetResultVO) msg;
        ArrayList<Object[]> tuples = new ArrayList<>();
        Object[] row;

        // A null or empty error list gives a result set with the column but no rows; two error
        // strings give two rows, in list order.
        if (resetResultVO.getErrors() != null && !resetResultVO.getErrors().isEmpty())
        {
            for (String error : resetResultVO.getErrors())
            {
                row = new Object[1];
                row[0] = error;
                tuples.add(row);
            }
        }

        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

}
