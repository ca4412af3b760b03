/*
 * Renders an LDAP wrapper description as a one-row result set with eight columns. There are four
 * common wrapper fields, then the object classes, the recursive search setting, the LDAP
 * expression, and an output schema of type "register". The object classes are collapsed into one
 * value by the inherited getList, and the metadata goes through the inherited convertMetadata.
 * format casts the message to LDAPWrapperVO, so any other message type fails with
 * ClassCastException.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.LDAPWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class LDAPWrapperVOHandler extends WrapperVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		LDAPWrapperVO wp = (LDAPWrapperVO)msg;
		
        Field[] fields = new Field[8];
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("datasource database", "text");
        fields[3] = new Field("datasource name", "text");
        fields[4] = new Field("object classes", "text");
        fields[5] = new Field("recursive search", "text");
        fields[6] = new Field("ldap expression", "text");
        fields[7] = new Field("output schema", "register");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[8];
        
        obj[0] = BasicVOHandler.replaceNull(wp.getName());
        obj[1] = BasicVOHandler.replaceNull(wp.getType());
        obj[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        obj[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
        // The object class collection is turned into a single value by an inherited helper, and
        // then replaceNull is applied to it.
        obj[4] = BasicVOHandler.replaceNull(getList(wp.getObjectClasses()));
        // String.valueOf renders the recursive search setting as text directly, without
        // replaceNull.
        obj[5] = String.valueOf(wp.getRecursiveSearch());
        obj[6] = BasicVOHandler.replaceNull(wp.getLdapExpression());
        // The metadata fills the final slot, matching the "register" column declared at index 7.
        obj[7] = convertMetadata(wp.getMetadata());
        
        tuples.add(obj);
        
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
