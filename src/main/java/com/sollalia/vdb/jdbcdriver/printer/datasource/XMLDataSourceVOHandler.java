/*
 * Renders an XML data source description as a single-row result set with four text columns: name,
 * data route, schema route and DTD route. format casts the message, declares the columns, fills
 * one matching row, and wraps both in a VDBJDBCResultSet for the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.XMLDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class XMLDataSourceVOHandler extends DataSourceVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		XMLDataSourceVO ds = (XMLDataSourceVO)msg;
		
        Field[] fields = new Field[4];
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("data route", "text");
        fields[2] = new Field("schema route", "text");
        fields[3] = new Field("dtd route", "text");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[4];
        
        obj[0] = replaceNull(ds.getName());
        // Each route is an object rather than a string, so it is checked for null before toString.
        // A missing route becomes an empty string, and the same pattern repeats for the schema and
        // DTD routes.
        if (ds.getDataRoute() != null) {
        	obj[1] = replaceNull(ds.getDataRoute().toString());
        } else {
        	obj[1] = "";
        }
        if (ds.getSchemaRoute() != null) {
        	obj[2] = replaceNull(ds.getSchemaRoute().toString());
        } else {
        	obj[2] = "";
        }
        if (ds.getDtdRoute() != null) {
        	obj[3] = replaceNull(ds.getDtdRoute().toString());
        } else {
        	obj[3] = "";
        }
        
        tuples.add(obj);
        
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
