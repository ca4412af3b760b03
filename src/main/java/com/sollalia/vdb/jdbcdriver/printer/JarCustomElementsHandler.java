/*
 * Lists the custom functions found in a jar as a two-column result set of function type and
 * function name. Condition functions come first, labelled "CONDITION", then aggregate functions,
 * labelled "AGGREGATE", each name in upper case.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.creation.JarCustomElementsResult;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Set;

public class JarCustomElementsHandler implements MessageVOHandler {

	private static final String COND_FUNCTIONS = "CONDITION";
	private static final String AGGR_FUNCTIONS = "AGGREGATE";

	@Override
	public ResultSet format(Statement statement, MessageVO msg)
			throws SQLException {
		
		JarCustomElementsResult result = (JarCustomElementsResult) msg;
		final ArrayList<Object[]> tuples = new ArrayList<Object[]>();
		final Field[] fields;
		Object[] row;
		int index = 0;
		fields = new Field[2];
		fields[index++] = new Field("function_type", "text");
		fields[index] = new Field("function_name", "text");

		Set<String> conditionFunc = result.getConditionFunctions();

		// One row per condition function; the row order within each group follows the set's
		// iteration order.
		for (String f : conditionFunc) {
			String fName = f.toUpperCase();
			row = new Object[2];
			// index is reset for every row, because it also served as the cursor while building
			// the fields.
			index=0;
			row[index++] = COND_FUNCTIONS;
			row[index] = fName;
			tuples.add(row);
		}

		Set<String> aggrFunc = result.getAggregateFunctions();

		// Aggregate rows are appended after all condition rows.
		for (String f : aggrFunc) {
			String fName = f.toUpperCase();
			row = new Object[2];
			index=0;
			row[index++] = AGGR_FUNCTIONS;
			row[index] = fName;
			tuples.add(row);
		}

		return new VDBJDBCResultSet(statement, fields, tuples, null);
	}

}
