/*
 * Renders an XML wrapper description as a six-column, one-row JDBC result set. It carries the
 * tuple root beside the four shared datasource columns and ends with the output schema map from
 * convertMetadata.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.XMLWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for XMLWrapperVO
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.XMLWrapperVO
 */
public class XMLWrapperVOHandler extends WrapperVOHandler {

	/**
	 * The cast below throws ClassCastException for any other message type, so this handler must be
	 * matched to XMLWrapperVO messages.
	 */
	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		XMLWrapperVO wp = (XMLWrapperVO) msg;

		// Build field for XML main content
		Field[] fields = new Field[6];
		// Column index n here describes row[n] below; both arrays are sized 6 on their own and
		// must change together.
		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("tuple root", "text");
		fields[5] = new Field("output schema", "register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[6];
		row[0] = BasicVOHandler.replaceNull(wp.getName());
		row[1] = BasicVOHandler.replaceNull(wp.getType());
		row[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[4] = BasicVOHandler.replaceNull(wp.getTupleRoot());
		// The register cell holds a nested map of the output schema, or null when there is none.
		row[5] = convertMetadata(wp.getMetadata());
		rows.add(row);

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}

}
