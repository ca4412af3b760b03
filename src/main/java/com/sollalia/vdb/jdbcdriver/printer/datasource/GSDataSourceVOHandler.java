/*
 * Builds a one-row JDBC result set describing a GSDataSourceVO: its name, server route and proxy
 * settings, each as a text column. The Field array and the row array share positions, so the
 * column at fields[i] names the value at row[i]. The finished pair is wrapped in a
 * VDBJDBCResultSet.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.GSDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class GSDataSourceVOHandler extends DataSourceVOHandler {
        
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        GSDataSourceVO ds = (GSDataSourceVO)msg;
        
        Field[] fields = new Field[5];
        fields[0]= new Field("name", "text");
        fields[1]= new Field("google mini server route", "text");
        fields[2]= new Field("proxy host", "text");
        fields[3]= new Field("proxy port", "text");
        fields[4]= new Field("proxy user", "text");
    
    
        ArrayList<Object[] > rows = new ArrayList<Object[]>();
        Object[] row = new Object[5];
        row[0]= replaceNull(ds.getName());
        row[1]= replaceNull(ds.getGSLocation());
        row[2]= replaceNull(ds.getProxyHost());
        // The port is an object that may be null, so it is turned into text only when present. A
        // missing port shows as an empty string instead of failing on toString.
        if ( ds.getProxyPort() != null){
        	row[3]= replaceNull(ds.getProxyPort().toString());
        }else{
        	row[3]= "";
        }
        row[4]= replaceNull(ds.getProxyUser());
        rows.add(row);
        
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }
}
