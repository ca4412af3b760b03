/*
 * Presents a GSWrapperVO as a one-row JDBC result set of nine columns. They cover its naming, data
 * source, client, language and site-collection lists, key-match count and output schema. Text
 * fields go through BasicVOHandler.replaceNull, list fields through getList and the schema through
 * convertMetadata. A private overload of replaceNull handles Integer values, and the row and its
 * parallel Field array are finally wrapped in a VDBJDBCResultSet.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.GSWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class GSWrapperVOHandler extends WrapperVOHandler{
        
    @Override
    public ResultSet format(Statement statement , MessageVO msg) throws SQLException {
        
        // The cast fails with ClassCastException for any MessageVO that is not a GSWrapperVO.
        GSWrapperVO wp= (GSWrapperVO)msg;
        
        Field[] fields = new Field[9];
        fields[0]= new Field("name", "text");
        fields[1]= new Field("type", "text");
        fields[2]= new Field("datasource database", "text");
        fields[3]= new Field("datasource name", "text");
        fields[4]= new Field("client", "text");
        fields[5]= new Field("languages", "text");
        fields[6]= new Field("site collections", "text");
        fields[7]= new Field("number of key match", "text");
        fields[8]= new Field("output schema", "register");
        
        
        ArrayList<Object[] > rows = new ArrayList<Object[]>();
        Object[] row = new Object[9];
        row[0]= BasicVOHandler.replaceNull(wp.getName());
        row[1]= BasicVOHandler.replaceNull( wp.getType());
        row[2]= BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        row[3]= BasicVOHandler.replaceNull(wp.getDataSourceName());
        row[4]= BasicVOHandler.replaceNull(wp.getClient());
        row[5]= getList(wp.getLanguages());
        row[6]= getList(wp.getSiteCollections());
        row[7]=replaceNull(wp.getNumKeyMatch());
        row[8]= convertMetadata(wp.getMetadata());
       
        rows.add(row);
        
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }
    
    /**
     * Null becomes an empty string and any other value becomes its decimal text. For example, 10
     * yields "10" and null leaves the column blank instead of null.
     */
    private static String replaceNull(Integer integer) {
        String result = new String();
        if (integer != null)
        {
           result =integer.toString();
        }
        return result;
    }
    
}
