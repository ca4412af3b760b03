/*
 * Describes an error in a plan node as a numeric code, a message, an optional SQL state and an
 * optional cause of the same type, which allows a chain of nested errors.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class ErroneousPlanNodeVO extends VDBObject {

	protected static final long serialVersionUID = -7656512793836947632L;

	/**
	 * Both constructors overwrite this initial value.
	 */
	private int code = 99;
	private String sqlState= null;
	private String message = null;
	private ErroneousPlanNodeVO cause = null;

	public ErroneousPlanNodeVO(int code, String message, String sqlState, ErroneousPlanNodeVO cause){
		this.code = code;
		this.message = message;
		this.cause = cause;
		this.sqlState = sqlState;
	}

	/**
	 * Leaves the SQL state and cause null.
	 */
	public ErroneousPlanNodeVO(int code, String message){
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ErroneousPlanNodeVO getCause() {
		return cause;
	}

	public String getSQLState() {
		return sqlState;
	}

	public String toString(){
		// Only the code and message are printed; the SQL state and cause are omitted.
		return this.code + " - " + this.message;
	}
}
