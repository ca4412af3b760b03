/*
 * Renders a JDBC wrapper description as a one-row result set with ten columns. The columns are the
 * common wrapper fields, the catalog, schema and relation names, the SQL sentence, the aliases,
 * and an output schema of type "register". A single running index fills first the column array and
 * then the row. Aliases and metadata are converted by inherited helpers, getMapAsList and
 * convertMetadata. The result is a VDBJDBCResultSet tied to the calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class JDBCWrapperVOHandler extends WrapperVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		JDBCWrapperVO wp = (JDBCWrapperVO)msg;
		// Shared index for both arrays, so columns and values line up by the order of the
		// statements rather than by literal positions.
		int i = 0;
		
        Field[] fields = new Field[10];
        
        fields[i++] = new Field("name", "text");
        fields[i++] = new Field("type", "text");
        fields[i++] = new Field("datasource database", "text");
        fields[i++] = new Field("datasource name", "text");
        fields[i++] = new Field("catalog name", "text");
        fields[i++] = new Field("schema name", "text");
        fields[i++] = new Field("relation name", "text");
        fields[i++] = new Field("sql sentence", "text");
        fields[i++] = new Field("aliases", "text");
        fields[i++] = new Field("output schema", "register");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[10];
        
        // Resetting the index is required. Without it, the first value would be written at index
        // 10 and throw ArrayIndexOutOfBoundsException.
        i = 0;
        obj[i++] = BasicVOHandler.replaceNull(wp.getName());
        obj[i++] = BasicVOHandler.replaceNull(wp.getType());
        obj[i++] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
        obj[i++] = BasicVOHandler.replaceNull(wp.getDataSourceName());
        obj[i++] = BasicVOHandler.replaceNull(wp.getCatalogName());
        obj[i++] = BasicVOHandler.replaceNull(wp.getSchemaName());
        obj[i++] = BasicVOHandler.replaceNull(wp.getRelationName());
        obj[i++] = BasicVOHandler.replaceNull(wp.getSQLSentence());
        // The aliases map is turned into a list by an inherited helper, although its column is
        // declared as "text".
        obj[i++] = getMapAsList(wp.getAliases());
        // After this write the index reaches 10, which equals the array size, so every slot has
        // been filled exactly once.
        obj[i++] = convertMetadata(wp.getMetadata());
        
        tuples.add(obj);
        
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
