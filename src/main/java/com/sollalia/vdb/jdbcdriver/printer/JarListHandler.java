/*
 * Describes each listed jar in a result set with jar name, function type and function names. For
 * each jar there is one row per nonempty group of functions, condition first and then aggregate,
 * with the names in upper case and joined by ", ". A jar with no functions gets a single row whose
 * last two columns are null.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar.JarInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.VDBJarsList;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Set;

/**
 * Creates the JDBC Resultset with the information of the jars and the functions
 * included.
 * 
 */
public class JarListHandler implements MessageVOHandler {

	@Override
	public ResultSet format(final Statement statement, final MessageVO msg)
			throws SQLException {
		final VDBJarsList list = (VDBJarsList) msg;
		final ArrayList<Object[]> tuples = new ArrayList<Object[]>();
		final Field[] fields;
		Object[] row;
		int index=0;

		fields = new Field[3];
		fields[index++] = new Field("jar_name", "text");
		fields[index++] = new Field("functions_type", "text");
		fields[index] = new Field("functions", "text");
		
		// These labels fill the functions_type column; itp is never used in this method.
		String aggregate = "AGGREGATE";
		String condition = "CONDITION";
		String itp = "ITP";

		for (final JarInfoVO jinfo : list.getElements()) {

			final String elementName = jinfo.getName();
			// anyFunction records whether a row was emitted for this jar, so a jar with no
			// functions still appears once.
			boolean anyFunction = false;

			// CONDITION FUNCTIONS
			Set<String> functions = jinfo.getConditionFunctions();
			// Condition functions {f, g} give the row (jar, "CONDITION", "F, G") when the set
			// iterates in that order.
			if (!functions.isEmpty()) {
				anyFunction = true;
				StringBuilder sb = new StringBuilder();
				boolean first = true;
				for (String functionName : functions) {
					if (first) {
						first = false;
					} else {
						sb.append(", ");
					}
					sb.append(functionName.toUpperCase());
				}
				String  fs = sb.toString();
				row = new Object[3];
				index=0;
				row[index++] = elementName;
				row[index++] = condition;
				row[index] = fs;
				tuples.add(row);
			}

			// AGGREGATE FUNCTIONS
			functions = jinfo.getAggregateFunctions();
			// A jar with both kinds of function gets two rows, the CONDITION row first.
			if (!functions.isEmpty()) {
				anyFunction = true;
				StringBuilder sb = new StringBuilder();
				boolean first = true;
				for (String functionName : functions) {
					if (first) {
						first = false;
					} else {
						sb.append(", ");
					}
					sb.append(functionName.toUpperCase());
				}
				final String fs = sb.toString();
				row = new Object[3];
				index=0;
				row[index++] = elementName;
				row[index++] = aggregate;
				row[index] = fs;
				tuples.add(row);
			}

			// With both sets empty, the jar is listed with null type and null functions.
			if (!anyFunction) {
				row = new Object[3];
				index=0;
				row[index++] = elementName;
				row[index++] = null;
				row[index] = null;
				tuples.add(row);
			}
		}

		return new VDBJDBCResultSet(statement, fields, tuples, null);
	}

}
