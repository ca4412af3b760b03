/*
 * Formats a JDBCDataSourceVO as a one-row result set of ten text columns describing the
 * connection: name, URI, driver class, user, classpath, database name and version, ping query and
 * the two pool sizes. String values go through the inherited replaceNull helper, and the classpath
 * list is first flattened to a string by the inherited getClasspathStr.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JDBCDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an JDBCDataSource
 */
public class JDBCDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass a JDBCDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        JDBCDataSourceVO ds = (JDBCDataSourceVO) msg;

        Field fields[] = new Field[10];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("database uri", "text");
        fields[2] = new Field("driver class name", "text");
        fields[3] = new Field("user name", "text");
        fields[4] = new Field("classpath", "text");
        fields[5] = new Field("database name", "text");
        fields[6] = new Field("database version", "text");
        fields[7] = new Field("ping query", "text");
        fields[8] = new Field("initial size", "text");
        fields[9] = new Field("max active", "text");
        
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        // There are ten slots, one per Field above, and row[i] belongs to fields[i].
        Object row[] = new Object[10];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getDbURI());
        row[2] = replaceNull(ds.getDriverClassName());
        row[3] = replaceNull(ds.getUserName());
        // getClasspathStr turns the list into a string, and replaceNull is then applied to that
        // result.
        row[4] = replaceNull(getClasspathStr(ds.getClasspathList()));
        row[5] = replaceNull(ds.getDatabaseName());
        row[6] = replaceNull(ds.getDatabaseVersion());
        row[7] = replaceNull(ds.getPingQuery());
        // The pool sizes are converted with String.valueOf instead of replaceNull, so these
        // columns always hold a String.
        row[8] = String.valueOf(ds.getInitialSize());
        row[9] = String.valueOf(ds.getMaxActive());
        
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
