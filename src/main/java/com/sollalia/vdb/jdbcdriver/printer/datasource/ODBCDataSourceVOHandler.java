/*
 * Formats an ODBCDataSourceVO as a one-row result set of eleven text columns. It mirrors the JDBC
 * layout with a dsn column inserted at index 1, which shifts every following column one place.
 * String values go through the inherited replaceNull helper, the classpath list is flattened by
 * getClasspathStr, and the pool sizes are converted with String.valueOf.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.ODBCDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an ODBCDataSource 
 */
public class ODBCDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass an ODBCDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        ODBCDataSourceVO ds = (ODBCDataSourceVO) msg;

        Field fields[] = new Field[11];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("dsn", "text");
        fields[2] = new Field("database uri", "text");
        fields[3] = new Field("driver class name", "text");
        fields[4] = new Field("user name", "text");
        fields[5] = new Field("classpath", "text");
        fields[6] = new Field("database name", "text");
        fields[7] = new Field("database version", "text");

        fields[8] = new Field("ping query", "text");
        fields[9] = new Field("initial size", "text");
        fields[10] = new Field("max active", "text");
        
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        // row[i] fills the column declared at fields[i], so adding or moving a Field means
        // renumbering every later index in both arrays.
        Object row[] = new Object[11];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getDsn());        
        row[2] = replaceNull(ds.getDbURI());
        row[3] = replaceNull(ds.getDriverClassName());
        row[4] = replaceNull(ds.getUserName());
        // getClasspathStr runs first, and replaceNull is applied to the string it returns.
        row[5] = replaceNull(getClasspathStr(ds.getClasspathList()));
        row[6] = replaceNull(ds.getDatabaseName());
        row[7] = replaceNull(ds.getDatabaseVersion());
        row[8] = replaceNull(ds.getPingQuery());
        // The pool sizes use String.valueOf, so these columns always hold a String.
        row[9] = String.valueOf(ds.getInitialSize());
        row[10] = String.valueOf(ds.getMaxActive());
        
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
