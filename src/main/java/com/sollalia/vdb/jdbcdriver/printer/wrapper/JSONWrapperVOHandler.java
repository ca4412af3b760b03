/*
 * Renders a JSON wrapper description as a single-row result set with six columns. Five are text:
 * name, type, data source database and name, and the tuple root. The sixth is an output schema of
 * type "register" from the inherited convertMetadata. format casts the message, builds the columns
 * and one matching row, and wraps them in a VDBJDBCResultSet for the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JSONWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class JSONWrapperVOHandler extends WrapperVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		JSONWrapperVO wp = (JSONWrapperVO)msg;
		
        Field[] fields = new Field[6];
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("datasource database", "text");
        fields[3] = new Field("datasource name", "text");
        fields[4] = new Field("tuple root", "text");
        fields[5] = new Field("output schema", "register");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[6];
        
        obj[0] = BasicVOHandler.replaceNull(wp.getName());
        obj[1] = BasicVOHandler.replaceNull(wp.getType());
        obj[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        obj[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
        // The tuple root is the only JSON-specific setting, and it sits between the common fields
        // and the schema.
        obj[4] = BasicVOHandler.replaceNull(wp.getTupleRoot());
        // The metadata goes in the last slot to match the "register" column at index 5.
        obj[5] = convertMetadata(wp.getMetadata());
        
        tuples.add(obj);
        
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
