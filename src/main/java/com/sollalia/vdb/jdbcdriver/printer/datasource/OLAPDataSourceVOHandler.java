/*
 * Formats an OLAPDataSourceVO as a one-row result set of seven text columns: name, database name
 * and version, XMLA URI, user name, max active and initial size. Every value, including the two
 * sizes, goes through the inherited replaceNull helper before the row is wrapped in a
 * VDBJDBCResultSet.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.OLAPDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an OLAPDataSource 
 */
public class OLAPDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass an OLAPDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        OLAPDataSourceVO ds = (OLAPDataSourceVO) msg;

        Field fields[] = new Field[7];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("database name", "text");
        fields[2] = new Field("database version", "text");
        fields[3] = new Field("xmla uri", "text");
        fields[4] = new Field("user name", "text");
        // Here max active comes before initial size, the reverse of the JDBC and ODBC layouts, and
        // the row indexes below follow the same order.
        fields[5] = new Field("max active", "text");
        fields[6] = new Field("initial size", "text");

        
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object row[] = new Object[7];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getDatabaseName());
        row[2] = replaceNull(ds.getDatabaseVersion());
        row[3] = replaceNull(ds.getXmlaUri());
        row[4] = replaceNull(ds.getUserName());
        row[5] = replaceNull(ds.getMaxActive());
        row[6] = replaceNull(ds.getInitialSize());
        
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
