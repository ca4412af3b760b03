/*
 * Turns a MongoDB wrapper description message into a one-row JDBC result set that a client can
 * read like a query result. format casts the message, declares eight columns, fills one row in the
 * same column order, and hands both to VDBJDBCResultSet. The last column holds the nested map that
 * convertMetadata in WrapperVOHandler builds from the output schema.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for MongoDBWrapperVO
 *
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBWrapperVO
 */
public class MongoDBWrapperVOHandler extends WrapperVOHandler {


	/**
	 * Sizes both the column array and the row array, so it has to equal the number of assignments
	 * below; one extra assignment would throw ArrayIndexOutOfBoundsException.
	 */
	private static final int NUM_COLUMNS = 8;


	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

		// Cast message
		MongoDBWrapperVO wp = (MongoDBWrapperVO) msg;

		// Build field for MongoDB main content
		Field[] fields = new Field[NUM_COLUMNS];
		// The running index keeps each column definition in the same position as its row value,
		// since the row below walks the same order.
		int fieldIndex = 0;
		fields[fieldIndex++] = new Field("name", "text");
		fields[fieldIndex++] = new Field("type", "text");
		fields[fieldIndex++] = new Field("datasource database", "text");
		fields[fieldIndex++] = new Field("datasource name", "text");
		fields[fieldIndex++] = new Field("collection database", "text");
		fields[fieldIndex++] = new Field("collection name", "text");
		fields[fieldIndex++] = new Field("initial pipeline", "text");
		// The last slot takes no increment, so fieldIndex ends at 7, the final valid index.
		fields[fieldIndex] = new Field("output schema", "register");

		// Build row
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		Object[] row = new Object[NUM_COLUMNS];
		// Adding the row before filling it is harmless, because the list holds the array reference
		// and later writes still show.
		rows.add(row);
		int rowFieldIndex = 0;
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getName());
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getType());
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getDataSourceDatabase());
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getDataSourceName());
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getMongoDBDatabase());
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getCollection());
		row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getPipeline());
		row[rowFieldIndex] = convertMetadata(wp.getMetadata());

		return new VDBJDBCResultSet(statement, fields, rows, null);
	}
}
