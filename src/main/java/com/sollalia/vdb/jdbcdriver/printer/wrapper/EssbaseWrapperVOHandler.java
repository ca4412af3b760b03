/*
 * Renders an Essbase wrapper description as a single-row result set with nine columns. Eight are
 * text: the common name, type and data source fields, plus server, application, cube and MDX
 * sentence. The last is an output schema of type "register" built by the inherited
 * convertMetadata. format casts the message, declares the columns, fills one matching row, and
 * wraps both in a VDBJDBCResultSet for the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.EssbaseWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class EssbaseWrapperVOHandler extends WrapperVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		EssbaseWrapperVO wp = (EssbaseWrapperVO)msg;
		
        // The column count is written out both here and in the row array below, so adding a column
        // means raising both sizes and keeping the index order aligned.
        Field[] fields = new Field[9];       
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("datasource database", "text");
        fields[3] = new Field("datasource name", "text");
        fields[4] = new Field("server name", "text");
        fields[5] = new Field("application name", "text");
        fields[6] = new Field("cube name", "text");
        fields[7] = new Field("mdx sentence", "text");
        fields[8] = new Field("output schema", "register");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[9];
        
        obj[0] = BasicVOHandler.replaceNull(wp.getName());
        obj[1] = BasicVOHandler.replaceNull(wp.getType());
        obj[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        obj[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
        // Positions 4 to 7 hold the Essbase-specific settings, each passed through replaceNull
        // like the common fields.
        obj[4] = BasicVOHandler.replaceNull(wp.getServerName());
        obj[5] = BasicVOHandler.replaceNull(wp.getApplicationName());
        obj[6] = BasicVOHandler.replaceNull(wp.getCubeName());
        obj[7] = BasicVOHandler.replaceNull(wp.getMdxSentence());
        // The metadata goes in the last slot to match the "register" column declared at index 8.
        obj[8] = convertMetadata(wp.getMetadata());
        
        tuples.add(obj);
        
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
