/*
 * Reports a web container's state as one row per deployed web application, giving its web service
 * configuration and context path. The container's started flag is written as "true" or "false" and
 * repeated on each row. With no deployed applications the result has three columns but no rows, so
 * the started flag does not appear at all.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.DeployedWebappVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.webcontainer.WebContainerStatusVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class WebContainerStatusVOHandler implements MessageVOHandler {

	@Override
	public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
		WebContainerStatusVO wc = (WebContainerStatusVO) msg;

		ArrayList<Object[]> tuples = new ArrayList<Object[]>();		
		
		Field[] fields;

		fields = new Field[3];
		fields[0] = new Field("webcontainerstarted", "text");
		fields[1] = new Field("wsname", "text");
		fields[2] = new Field("contextpath", "text");

		Collection<DeployedWebappVO> webApps = wc.getWebapps();

		for (DeployedWebappVO webApp : webApps) {
			Object[] row = new Object[3];
			// The started state is stored as text to match the column's declared "text" type.
			row[0] = Boolean.toString(wc.isWebContainerStarted());
			row[1] = webApp.getWsConfig();
			row[2] = webApp.getContext();
			tuples.add(row);			
		}
		
		return new VDBJDBCResultSet(statement, fields, tuples, null);
	}

}
