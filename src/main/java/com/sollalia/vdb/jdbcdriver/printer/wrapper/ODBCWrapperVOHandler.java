/*
 * Renders an ODBC wrapper description as an eight-column, one-row JDBC result set. Columns and row
 * values share fixed indexes 0 to 7. The aliases map is flattened to text through getMapAsList,
 * and the output schema becomes a nested map through convertMetadata.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ODBCWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for ODBCWrapperVO
 *
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ODBCWrapperVO
 */
public class ODBCWrapperVOHandler extends WrapperVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		ODBCWrapperVO wp = (ODBCWrapperVO) msg;

		// Build field for ODBC main content
		Field[] fields = new Field[8];
		// Column index n here describes row[n] below, so adding a column means changing both array
		// sizes and both index runs together.
		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("relation name", "text");
		fields[5] = new Field("sql sentence", "text");
		fields[6] = new Field("aliases", "text");
		fields[7] = new Field("output schema", "register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[8];
		row[0] = BasicVOHandler.replaceNull(wp.getName());
		row[1] = BasicVOHandler.replaceNull(wp.getType());
		row[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[4] = BasicVOHandler.replaceNull(wp.getRelationName());
		row[5] = BasicVOHandler.replaceNull(wp.getSQLSentence());
		// For aliases {a=x, b=y} this gives "a : x,b : y", in the map's own iteration order; a
		// null map gives an empty string.
		row[6] = getMapAsList(wp.getAliases());
		row[7] = convertMetadata(wp.getMetadata());

		rows.add(row);

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}
}
