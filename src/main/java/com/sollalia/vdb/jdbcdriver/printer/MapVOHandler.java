/*
 * Turns a map description into a key/value result set, with one row per entry holding its name and
 * its value as text.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapValueVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class MapVOHandler implements MessageVOHandler {


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sollalia.vdb.jdbcdriver.printer.MessageVOHandler#format(java.sql.Statement
	 * , com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO)
	 */
	@Override
	public ResultSet format(Statement statement, MessageVO msg)
			throws SQLException {
		MapVO map = (MapVO) msg;

		final Field[] fields = new Field[2];

		int index = 0;
		fields[index++] = new Field("key", "text");
		fields[index] = new Field("value", "text");

		final ArrayList<Object[]> rows = new ArrayList<Object[]>();

		// Rows follow the order of getValues; an empty collection gives a result set with columns
		// but no rows.
		for (MapValueVO mapValue : map.getValues()) {
			String key = mapValue.getName();
			String value = mapValue.getValue();
			// Key and value are stored as they come, so a null value appears as a null column.
			Object[] row = {key,value};
			rows.add(row);
		}

		return new VDBJDBCResultSet(statement, fields, rows, null);

	}

}
