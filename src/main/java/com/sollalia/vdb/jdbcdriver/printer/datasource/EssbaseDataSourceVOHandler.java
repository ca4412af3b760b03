/*
 * Formats an EssbaseDataSourceVO as a one-row result set of four text columns: name, database
 * version, URI and user name. Each value passes through the inherited replaceNull helper before
 * the row is wrapped in a VDBJDBCResultSet for the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.EssbaseDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an EssbaseDataSource
 */
public class EssbaseDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass an EssbaseDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        EssbaseDataSourceVO ds = (EssbaseDataSourceVO) msg;

        Field fields[] = new Field[4];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("database version", "text");
        fields[2] = new Field("uri", "text");
        fields[3] = new Field("user name", "text");
        
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        // Index i of the row fills the column declared at fields[i], so both arrays must change
        // together.
        Object row[] = new Object[4];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getDatabaseVersion());
        row[2] = replaceNull(ds.getUri());
        row[3] = replaceNull(ds.getUserName());
        
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
