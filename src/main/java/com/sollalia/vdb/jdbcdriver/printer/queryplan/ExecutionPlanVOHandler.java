/*
 * Reports the outcome of an execution plan as a result set with one text column and one row. For
 * state 1, format shows the plan's error message. For any other state, it shows the label that
 * getState maps from the numeric code. The row is then wrapped in a VDBJDBCResultSet for the
 * calling statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.queryplan;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.jdbcdriver.printer.MessageVOHandler;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExecutionPlanVOHandler implements MessageVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		ExecutionPlanVO executionPlanVO = (ExecutionPlanVO)msg;
		Field[] fields = new Field[1];
		Object[] obj = new Object[1];
		List<Object[]> tuples = new LinkedList<Object[]>();
		
		fields[0] = new Field("error", "text");
		
		// state 1 is the error state
		if (executionPlanVO.getState() == 1) {
			// For the error state, the plan's own message replaces the generic label, so the user
			// sees the cause rather than just "ERROR".
			obj[0] = executionPlanVO.getErrorMessage();
		}else {
			// Non-error states are shown by name. For example, state 15 becomes
			// "ROW_LIMIT_REACHED".
			obj[0] = getState(executionPlanVO.getState());
		}
		
		tuples.add(obj);
		
		return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
	}
	
	/**
	 * Maps the state codes 1 to 15 to fixed labels using a switch with no fall-through, because
	 * each case returns. Any other code, such as 0 or 16, skips every case and yields an empty
	 * string, so the column is never null from this path.
	 */
	private static String getState(int state) {
		
		switch (state) {
			
			case 1: return "ERROR";
			case 2: return "THREAD_TIMEOUT";
			case 3: return "INIT";
			case 4: return "WITHOUT_RESULT";
			case 5: return "NO_CREATED_ACCESS";
			case 6: return "TOO_MANY_WORKS_TIMEOUT";
			case 7: return "PROCESSING";
			case 8: return "PARSE_ERROR";
			case 9: return "INVALID_ROUTE";
			case 10: return "INTERRUPTED_CONNECTION";
			case 11: return "CONNECTION_ERROR";
			case 12: return "STOPPED";
			case 13: return "QUERY_TIMEOUT";
			case 14: return "LICENSE_QUERY_TIMEOUT";
			case 15: return "ROW_LIMIT_REACHED";
		}
		
		return "";
	}
}
