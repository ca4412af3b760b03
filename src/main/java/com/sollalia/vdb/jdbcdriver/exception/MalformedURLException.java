package com.sollalia.vdb.jdbcdriver.exception;

/**
 * Exception to warn about a malformed URL during connection
 * process.
 * 
 */
public class MalformedURLException extends Exception {

	/**
	 * Fixed so serialized instances stay compatible while the class shape is unchanged.
	 */
	protected static final long serialVersionUID = 4049358599916369715L;

	@Override
	public String getMessage() {
		// Ignores any message given at construction and always reports the expected URL syntax.
		return "Malformed URL => Syntax: " + MalformedURLException.getURLSyntax();
	}
	
	public static String getURLSyntax() {
		return "jdbc:sollalia://<hostName>:<port>/<databaseName>?paramName1=paramValue1&...&paramNameN=paramValueN";
	}
}
