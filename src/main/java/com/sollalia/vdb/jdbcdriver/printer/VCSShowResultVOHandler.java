/*
 * Presents a VCS show result as a single JDBC row with two text columns, the local content and the
 * remote content, so both sides can be read side by side.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.VCSShowResultVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class VCSShowResultVOHandler implements MessageVOHandler
{

    private static final String LOCAL_CONTENT = "localcontent";
    private static final String REMOTE_CONTENT = "remotecontent";
    private static final Field[] SCHEMA = { new Field(LOCAL_CONTENT, "text"), new Field(REMOTE_CONTENT, "text") };

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        VCSShowResultVO showResultVO = (VCSShowResultVO) msg;

        ArrayList<Object[]> tuples = new ArrayList<>();
        // row[0] and row[1] follow the column order in SCHEMA; each value is stored as returned,
        // so a missing side may appear as null.
        Object[] row = new Object[2];

        row[0] = showResultVO.getLocalContent();
        row[1] = showResultVO.getRemoteContent();

        tuples.add(row);

        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

}
