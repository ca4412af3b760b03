/*
 * Renders a wrapper's raw output-schema values to VQL entirely through the inherited JDBC visitor,
 * so ODBC and JDBC columns produce the same text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.odbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCWrapperMetaRawValue2VQLVisitor;

public class ODBCWrapperMetaRawValue2VQLVisitor extends JDBCWrapperMetaRawValue2VQLVisitor {

	protected static final long serialVersionUID = 3906648596257716531L;


	public ODBCWrapperMetaRawValue2VQLVisitor() {
		super();
	}


	/**
	 * The converter uses this constructor with four spaces as the indent.
	 */
	public ODBCWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
		super(generateProperties, indentText);
	}


}
