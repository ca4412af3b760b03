/*
 * Renders an SAP ERP wrapper description as a six-column, one-row JDBC result set. Beyond the four
 * columns shared by every wrapper handler here, it adds only the BAPI name and the output schema
 * map built by convertMetadata.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPERPWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for SAPERPWrapperVO
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPERPWrapperVO
 */
public class SAPERPWrapperVOHandler extends WrapperVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		SAPERPWrapperVO wp = (SAPERPWrapperVO) msg;

		// Build field for SAP ERP main content
		Field[] fields = new Field[6];
		// The first four columns (name, type, datasource database, datasource name) appear in the
		// same order in every wrapper handler in this package.
		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("bapi name", "text");
		fields[5] = new Field("output schema", "register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[6];
		row[0] = BasicVOHandler.replaceNull(wp.getName());
		row[1] = BasicVOHandler.replaceNull(wp.getType());
		row[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[4] = BasicVOHandler.replaceNull(wp.getBapiName());
		// The schema register becomes a nested map here; a null register leaves this cell null.
		row[5] = convertMetadata(wp.getMetadata());
		rows.add(row);

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}
}
