/*
 * Renders an SAP BW BAPI wrapper description as an eight-column, one-row JDBC result set. It
 * follows the OLAP layout without the catalog column. Schema, cube and MDX sentence sit at indexes
 * 4 to 6, and the converted output schema map comes last.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPBWBapiWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for SAPBWBapiWrapperVO
 *
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPBWBapiWrapperVO
 */
public class SAPBWBapiWrapperVOHandler extends WrapperVOHandler {

	/**
	 * A message of any other class makes the cast below throw ClassCastException, so this handler
	 * has to be chosen by the message's concrete type.
	 */
	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		SAPBWBapiWrapperVO wp = (SAPBWBapiWrapperVO) msg;

		// Build field for SAP BW Bapi main content
		Field[] fields = new Field[8];
		// Indexes 0 to 7 here pair one-to-one with row[0] to row[7] below; both arrays are sized 8
		// on their own.
		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("schema name", "text");
		fields[5] = new Field("cube name", "text");
		fields[6] = new Field("mdx sentence", "text");
		fields[7] = new Field("output schema","register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[8];
		row[0] = BasicVOHandler.replaceNull(wp.getName());
		row[1] = BasicVOHandler.replaceNull(wp.getType());
		row[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[4] = BasicVOHandler.replaceNull(wp.getSchemaName());
		row[5] = BasicVOHandler.replaceNull(wp.getCubeName());
		row[6] = BasicVOHandler.replaceNull(wp.getMdxSentence());
		// Only the schema column skips replaceNull; a missing metadata register stays null in the
		// row.
		row[7] = convertMetadata(wp.getMetadata());
		rows.add(row);

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}

}
