/*
 * Static JDBC helpers. The close methods ignore null, and they log an SQLException at debug level
 * before rethrowing it wrapped in InternalErrorException. The other three let one code path serve
 * both statement kinds from a single boolean: getStatement creates either a PreparedStatement from
 * sql or a plain Statement. executeQuery and executeUpdate must then get the same flag, since with
 * true they cast to PreparedStatement and ignore sql, and with false they pass sql at execution.
 */
package com.sollalia.util.sql;

import com.sollalia.util.exceptions.InternalErrorException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class GeneralOperations {

	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(GeneralOperations.class.getName());
	
	// Utility class. Cannot be instantiated.
	private GeneralOperations(){}
	
	public static void closeResultSet(ResultSet resultSet) throws InternalErrorException {

		// Null is a no-op, so callers can close in a finally block without checking whether the
		// resource was ever opened.
		if(resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException sqle) {
				if (logger.isDebugEnabled()) {
					logger.debug("Error closing result set", sqle);					
				}
				
				throw new InternalErrorException(sqle);
			}
		}
	}
	
	public static void closeStatement(Statement statement) throws InternalErrorException {

		if(statement != null) {
			try {
				statement.close();
			} catch (SQLException sqle) {
				if (logger.isDebugEnabled()) {
					logger.debug("Error closing statement", sqle);					
				}
				
				throw new InternalErrorException(sqle);
			}
		}
	}
	
	public static void closeConnection(Connection connection) throws InternalErrorException {

		if(connection != null) {
			try {
				connection.close();
			} catch (SQLException sqle) {
				if (logger.isDebugEnabled()) {
					logger.debug("Error closing connection", sqle);					
				}
				
				throw new InternalErrorException(sqle);
			}
		}
	}
	
	/**
	 * If <code>preparedStatement</code> is <code>true</code> returns a
	 * {@link PreparedStatement} created with <code>sql</code> parameter.
	 * If <code>preparedStatement</code> is <code>false</code> returns a simple
	 * {@link Statement}
	 */
	public static Statement getStatement(Connection connection, String sql,
			boolean preparedStatement) throws SQLException {
		
		if(preparedStatement) {
			return connection.prepareStatement(sql);
		}else {
			// sql is not used here; it must be passed again to executeQuery or executeUpdate with
			// the same false flag.
			return connection.createStatement();
		}
	}
	
	/**
	 * If <code>preparedStatement</code> is <code>true</code> returns
	 * <code>statement.executeQuery()</code>. Else returns
	 * <code>statement.executeQuery(sql)</code>
	 */
	public static ResultSet executeQuery(Statement statement, String sql,
			boolean preparedStatement) throws SQLException {
		
		if(preparedStatement) {
			// The SQL was bound when the statement was prepared; a plain Statement passed with
			// true fails this cast with ClassCastException.
			return ((PreparedStatement)statement).executeQuery();
		}
		
		return statement.executeQuery(sql);
	}
	
	/**
	 * If <code>preparedStatement</code> is <code>true</code> returns
	 * <code>statement.executeUpdate()</code>. Else returns
	 * <code>statement.executeUpdate(sql)</code>
	 */
	public static int executeUpdate(Statement statement, String sql,
			boolean preparedStatement) throws SQLException {
		
		if(preparedStatement) {
			return ((PreparedStatement)statement).executeUpdate();
		}
		
		return statement.executeUpdate(sql);
	}	
}
