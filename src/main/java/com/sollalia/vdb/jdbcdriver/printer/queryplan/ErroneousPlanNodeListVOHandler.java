/*
 * Lists the erroneous nodes of a query plan as a result set with one row per node, showing the
 * node's name and its error message. format casts the message, walks its node list in order, and
 * wraps the rows in a VDBJDBCResultSet. If the node list is null, the result has the two columns
 * and no rows.
 */
package com.sollalia.vdb.jdbcdriver.printer.queryplan;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.jdbcdriver.printer.MessageVOHandler;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ErroneousPlanNodeListVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ErroneousPlanNodeVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ErroneousPlanNodeListVOHandler implements MessageVOHandler {
	
	@Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		
		ErroneousPlanNodeListVO erroneousPlanNodeListVO = (ErroneousPlanNodeListVO)msg;
		Field[] fields = new Field[2];
		Object[] obj;
		List<Object[]> tuples = new LinkedList<Object[]>();
		int size;
		
		fields[0] = new Field("name", "text");
		fields[1] = new Field("error", "text");
		
		size = (erroneousPlanNodeListVO.getNodes() != null) ? erroneousPlanNodeListVO.getNodes().size() : 1;
		
		if (erroneousPlanNodeListVO.getNodes() != null) {
			// One row is created per node, in list order. The name and message are stored as
			// returned, without replaceNull, so empty values keep whatever the getters give.
			for (ErroneousPlanNodeVO nodeVO : erroneousPlanNodeListVO.getNodes()) {
				obj = new Object[2];
				obj[0] = nodeVO.getName();
				obj[1] = nodeVO.getMessage();
				tuples.add(obj);
			}
		}
		
		// The rows are copied into an ArrayList, the same list type the other handlers pass to
		// VDBJDBCResultSet.
		return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
	}
}
