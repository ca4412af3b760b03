/*
 * Renders an OLAP wrapper description as a nine-column, one-row JDBC result set for the client.
 * format casts the message and names columns 0 to 8. It copies the catalog, schema, cube and MDX
 * values into the same positions and puts the converted output schema map last.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.OLAPWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for OLAPWrapperVO
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.OLAPWrapperVO
 */
public class OLAPWrapperVOHandler extends WrapperVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		OLAPWrapperVO wp = (OLAPWrapperVO) msg;

		// Build field for OLAP main content
		Field[] fields = new Field[9];
		// The two arrays are each sized 9 on their own, so a new column needs both sizes and both
		// index sequences changed in step.
		fields[0] = new Field("name", "text");
		fields[1] = new Field("type", "text");
		fields[2] = new Field("datasource database", "text");
		fields[3] = new Field("datasource name", "text");
		fields[4] = new Field("catalog name", "text");
		fields[5] = new Field("schema name", "text");
		fields[6] = new Field("cube name", "text");
		fields[7] = new Field("mdx sentence", "text");
		fields[8] = new Field("output schema","register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[9];
		// Each text value goes through BasicVOHandler.replaceNull before it lands in the row,
		// matching the "text" columns above.
		row[0] = BasicVOHandler.replaceNull(wp.getName());
		row[1] = BasicVOHandler.replaceNull(wp.getType());
		row[2] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[3] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[4] = BasicVOHandler.replaceNull(wp.getCatalogName());
		row[5] = BasicVOHandler.replaceNull(wp.getSchemaName());
		row[6] = BasicVOHandler.replaceNull(wp.getCubeName());
		row[7] = BasicVOHandler.replaceNull(wp.getMdxSentence());
		// Column 8 is typed "register": convertMetadata returns a nested LinkedHashMap, or null
		// when the wrapper carries no metadata.
		row[8] = convertMetadata(wp.getMetadata());
		rows.add(row);

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}

}
