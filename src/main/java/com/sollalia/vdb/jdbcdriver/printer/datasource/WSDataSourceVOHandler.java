/*
 * Renders a web service data source description as a single-row result set of seven text columns.
 * format casts the message to WSDataSourceVO, builds the column descriptions, fills one row whose
 * positions match them, and wraps both in a VDBJDBCResultSet tied to the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.WSDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class WSDataSourceVOHandler extends DataSourceVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		// The cast throws ClassCastException if this handler receives any other message type.
		WSDataSourceVO ds = (WSDataSourceVO)msg;
		
        Field[] fields = new Field[7];
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("wsdl route", "text");
        fields[2] = new Field("authentication type", "text");
        fields[3] = new Field("authenticacion user", "text");
        fields[4] = new Field("proxy host", "text");
        fields[5] = new Field("proxy port", "text");
        fields[6] = new Field("proxy user", "text");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[7];
        
        obj[0] = replaceNull(ds.getName());
        obj[1] = replaceNull(ds.getWsdlLocation());
        // String.valueOf gives the authentication type its text form directly instead of going
        // through replaceNull.
        obj[2] = String.valueOf(ds.getAuthenticationType());
        obj[3] = replaceNull(ds.getAuthenticationUser());
        obj[4] = replaceNull(ds.getProxyHost());
        // The port is not a string, so it is checked for null before toString is called on it. A
        // missing port is shown as an empty string.
        if (ds.getProxyPort() != null) {
        	obj[5] = replaceNull(ds.getProxyPort().toString());
        } else {
        	obj[5] = "";
        }
        obj[6] = replaceNull(ds.getProxyUser());
        
        // The row is complete before it is added, and it is the only row in the result.
        tuples.add(obj);
        
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
