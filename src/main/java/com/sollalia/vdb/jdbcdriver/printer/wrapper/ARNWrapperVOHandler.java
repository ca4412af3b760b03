/*
 * Describes an ARNWrapperVO as a single-row JDBC result set of seven columns. Scalar properties
 * are read straight from the VO and passed through BasicVOHandler.replaceNull. The filter terms
 * and the output schema go through the inherited getList and convertMetadata helpers. The row and
 * its parallel Field array are then wrapped in a VDBJDBCResultSet.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ARNWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class ARNWrapperVOHandler extends WrapperVOHandler{
        
    @Override
    public ResultSet format(Statement statement , MessageVO msg) throws SQLException {
        
        // Only an ARNWrapperVO may reach this method; any other MessageVO makes the cast throw
        // ClassCastException.
        ARNWrapperVO wp= (ARNWrapperVO)msg;
        
        Field[] fields = new Field[7];
        fields[0]= new Field("name", "text");
        fields[1]= new Field("type", "text");
        fields[2]= new Field("datasource database", "text");
        fields[3]= new Field("datasource name", "text");
        fields[4]= new Field("handler name", "text");
        fields[5]= new Field("filter main terms", "text");
        // Unlike the other columns, the output schema is declared with the register type, matching
        // the value convertMetadata returns for row[6].
        fields[6]= new Field("output schema", "register");
        
        
        ArrayList<Object[] > rows = new ArrayList<Object[]>();
        Object[] row = new Object[7];
        row[0]= BasicVOHandler.replaceNull(wp.getName());
        row[1]= BasicVOHandler.replaceNull( wp.getType());
        row[2]= BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        row[3]= BasicVOHandler.replaceNull(wp.getDataSourceName());
        row[4]= BasicVOHandler.replaceNull(wp.getHandlerName());
        row[5]= getList(wp.getFilterMainTermsWords());
        row[6]= convertMetadata(wp.getMetadata());
       
        rows.add(row);
        
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }
}
