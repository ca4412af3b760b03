/*
 * Presents a VCS contents result as a JDBC result set with one text column and one row per content
 * string, in the order the list yields them.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.VCSContentsVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class VCSContentsVOHandler implements MessageVOHandler
{

    private static final String CONTENT = "content";
    private static Field[] SCHEMA = { new Field(CONTENT, "text") };

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        VCSContentsVO contentVO = (VCSContentsVO) msg;
        ArrayList<Object[]> tuples = new ArrayList<>();
        Object[] row;

        // A null or empty list leaves tuples empty, so the result set still carries the schema but
        // has zero rows; with ["x", "y"] it has two rows.
        if (contentVO.getContents() != null && !contentVO.getContents().isEmpty())
        {
            for (String content : contentVO.getContents())
            {
                row = new Object[1];
                row[0] = content;
                tuples.add(row);
            }
        }

        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

}
