package com.sollalia.vdb.jdbcdriver.exception;

/**
 * Exception to warn about a connection URL parameter that the driver does not know.
 */
public class InvalidURLParameterException extends Exception {

	private static final long serialVersionUID = 3978421573820470215L;

	public InvalidURLParameterException(String paramName) {
		// The message quotes the parameter name as received.
		super("Invalid URL parameter: '" + paramName + "'");
	}
}
