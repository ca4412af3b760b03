/*
 * Renders a web service wrapper description as a ten-column, one-row JDBC result set. format casts
 * the message and lays out the service, port and operation names and the input and output
 * messages. These sit between the four shared datasource columns and the output schema map, at
 * fixed indexes 0 to 9 in both arrays.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WSWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for WSWrapperVO
 *
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WSWrapperVO
 */
public class WSWrapperVOHandler extends WrapperVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		WSWrapperVO wp = (WSWrapperVO) msg;

		// Build field for WS (Web Service) main content
		Field[] fields = new Field[10];
		// fields[n] names and types row[n]; both arrays are sized 10 on their own, so they must
		// change together.
		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("service name", "text");
		fields[5] = new Field("port name", "text");
		fields[6] = new Field("operation name", "text");
		fields[7] = new Field("input message", "text");
		fields[8] = new Field("output message", "text");
		fields[9] = new Field("output schema", "register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[10];
		row[0] = BasicVOHandler.replaceNull(wp.getName());
		row[1] = BasicVOHandler.replaceNull(wp.getType());
		row[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[4] = BasicVOHandler.replaceNull(wp.getServiceName());
		row[5] = BasicVOHandler.replaceNull(wp.getPortName());
		row[6] = BasicVOHandler.replaceNull(wp.getOperationName());
		// The input and output message values go through replaceNull like the other text columns;
		// nothing here parses them.
		row[7] = BasicVOHandler.replaceNull(wp.getInputMessage());
		row[8] = BasicVOHandler.replaceNull(wp.getOutputMessage());
		// Column 9, typed "register", gets the nested map from convertMetadata, or null when there
		// is no metadata.
		row[9] = convertMetadata(wp.getMetadata());
		rows.add(row);

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}
}
