/*
 * Renders a wrapper description as a one-row result set with five columns. The first four are text
 * from the wrapper's getters, and the last is an output schema of type "register" produced by the
 * inherited convertMetadata. format casts the message to DFWrapperVO, so any other message type
 * fails with ClassCastException.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.DFWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DFWrapperVOHandler extends WrapperVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		DFWrapperVO wp = (DFWrapperVO) msg;

		Field[] fields = new Field[5];

		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("output schema", "register");

		ArrayList<Object[]> tuples = new ArrayList<Object[]>();

		// The row has one slot per declared column, and each value's position must match the
		// column at the same index.
		Object[] obj = new Object[5];

		obj[0] = BasicVOHandler.replaceNull(wp.getName());
		obj[1] = BasicVOHandler.replaceNull(wp.getType());
		obj[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		obj[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		// The wrapper's metadata is converted by an inherited helper into the value of the
		// "register" column declared at the same position.
		obj[4] = convertMetadata(wp.getMetadata());

		tuples.add(obj);

		return new VDBJDBCResultSet(statement, fields, tuples, null);
	}
}
