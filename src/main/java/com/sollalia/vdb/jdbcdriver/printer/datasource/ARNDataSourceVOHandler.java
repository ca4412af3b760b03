/*
 * Turns an ARNDataSourceVO message into a one-row JDBC result set with three text columns: name,
 * route and login. A data source description can then be read through the ordinary ResultSet
 * interface. The column definitions and the row values are built in parallel and handed together
 * to VDBJDBCResultSet.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.ARNDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ARNDataSourceVOHandler extends DataSourceVOHandler {
        
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The cast throws ClassCastException if msg is any other MessageVO subtype.
        ARNDataSourceVO ds = (ARNDataSourceVO)msg;
        
        Field[] fields = new Field[3];
        fields[0]= new Field("name", "text");
        fields[1]= new Field("aracne server route", "text");
        fields[2]= new Field("user name", "text");
    
    
        ArrayList<Object[] > rows = new ArrayList<Object[]>();
        Object[] row = new Object[3];
        row[0]= replaceNull(ds.getName());
        row[1]= replaceNull(ds.getArnLocation());
        row[2]= replaceNull(ds.getLogin());
        rows.add(row);
        
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }
}
