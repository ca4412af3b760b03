/*
 * Turns each revision of a RevisionsVO into one row whose only cell is that revision's toString,
 * in the order the revisions are returned.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.RevisionsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs.VCSRevisionVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Converts a {@link RevisionsVO} object into a single-column ResultSet.
 */
public class RevisionsVOHandler implements MessageVOHandler {

    private static final String REVISION = "revision";

    /**
     * The schema array is static and handed to every result set this handler builds, so all of
     * them share the same Field objects.
     */
    private static final Field[] SCHEMA = new Field[] {
            new Field(REVISION, "text")
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        RevisionsVO revVO = (RevisionsVO) msg;
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();
        // A null or empty revision list gives a result set with the revision column and no rows.
        if (revVO.getRevisions() != null && !revVO.getRevisions().isEmpty()) {
            for (VCSRevisionVO revision : revVO.getRevisions()) {
                Object[] row = new Object[1];
                row[0] = revision.toString();
                tuples.add(row);
            }
        }
        return new VDBJDBCResultSet(statement, SCHEMA, tuples, null);
    }

}
