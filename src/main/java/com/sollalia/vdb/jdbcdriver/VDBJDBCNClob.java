/*
 * Exposes VDBJDBCClob's string content under the NClob interface, adding no behavior.
 */
package com.sollalia.vdb.jdbcdriver;

import java.sql.NClob;

public class VDBJDBCNClob extends VDBJDBCClob implements NClob{

	public VDBJDBCNClob(String clobContent) {
		super(clobContent);
	}

}
