/*
 * Formats a folder description as a one-row result set with three text columns: name, path and
 * description. The column metadata is built once in a static block and shared by every call.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.folder.FolderVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Handler to get describe folder command
 */
public class FolderVOHandler implements MessageVOHandler {

    /**
     * Constants.
     */
    private static final String NAME = "name";
    private static final String PATH = "path";
    private static final String DESCRIPTION = "description";

    /**
     * The metadata columns.
     */
    private static final Field[] fields; 
    static {
        // The order here fixes the column order, and format must fill row slots 0 to 2 to match
        // it.
        int index = 0;
        fields = new Field[3];
        fields[index++] = new Field(NAME, "text");
        fields[index++] = new Field(PATH, "text");
        fields[index] = new Field(DESCRIPTION, "text");
    }

    /**
     * Default constructor.
     */
    public FolderVOHandler() {
        super();
    }

    @Override
    public ResultSet format(Statement statement, MessageVO msg)
            throws SQLException {
        FolderVO folder = (FolderVO) msg;
        String description;

        Object[] row = new Object[3];
        row[0] = folder.getName();
        row[1] = folder.getPath();
        // A null description becomes an empty string; name and path are passed through unchanged
        // and may be null.
        description = (folder.getElementDescription() != null) ? folder
                .getElementDescription() : "";
        row[2] = description;
        final ArrayList<Object[]> tuples = new ArrayList<Object[]>();
        tuples.add(row);
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }

}
