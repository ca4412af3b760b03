/*
 * Renders a Salesforce data source description as a one-row JDBC result set. format casts the
 * message, declares four text columns, fills one row in the same order, and passes both, together
 * with the calling statement, to VDBJDBCResultSet.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SalesforceDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class SalesforceDataSourceVOHandler extends DataSourceVOHandler {

	/**
	 * Sizes both the column array and the row array. Adding a column means raising this value and
	 * appending to both sequences in matching order.
	 */
	private static final int NUM_COLUMNS = 4;

	@Override
    public ResultSet format(Statement statement, MessageVO msg)
            throws SQLException {
		
		SalesforceDataSourceVO ds = (SalesforceDataSourceVO) msg;
		int i = 0;

        Field[] fields = new Field[NUM_COLUMNS];
        fields[i++] = new Field("name", "text");
        fields[i++] = new Field("database name", "text");
        fields[i++] = new Field("base url", "text");
        fields[i++] = new Field("api version", "text");
        
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();

        Object[] obj = new Object[NUM_COLUMNS];
        // The row is added to the list before it is filled. The list holds the same array, so the
        // writes below still show up in the returned row.
        tuples.add(obj);
        
        // The counter is reset so that the values land at the same positions as the columns
        // declared above.
        i = 0;
        obj[i++] = replaceNull(ds.getName());
        obj[i++] = replaceNull(ds.getDatabase());
        obj[i++] = replaceNull(ds.getBaseUrl());
        obj[i++] = replaceNull(ds.getApiVersion());

        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
