/*
 * Declares what a driver back end must offer a JDBC statement layer: opening a connection from
 * properties, running VQL in several forms, describing results and query plans, deferred chunked
 * execution, cancel and close, transaction control, and getters and setters for chunk size, chunk
 * timeout, query timeout and language settings. DAOFactory returns instances typed only as this
 * interface, so a class chosen by configuration has to implement all of it.
 */
package com.sollalia.vdb.jdbcdriver.dao;

import com.sollalia.vdb.jdbcdriver.VDBJDBCStatement;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Properties;

public interface DAO {
	void connect(Properties connectionProperties) throws SQLException;
	/**
	 * The three execute overloads differ only in their extra inputs: none, a row matrix with its
	 * name, or a result set name with an encoding. Each also takes the calling statement and a
	 * chunk timeout.
	 */
	Object execute(String vql, VDBJDBCStatement vdbStatement, long chunkTimeout) throws SQLException;
	Object execute(String vql, List<Object[]> matrix, String matrixName, VDBJDBCStatement vdbStatement, long chunkTimeout) throws SQLException;
	Object execute(String vql, String resultSetName, String encoding, VDBJDBCStatement vdbStatement, long chunkTimeout) throws SQLException;
	Field[] executeDescSelect(VDBJDBCStatement statement, String vql) throws SQLException;
	void resetExecution();
	void close() throws SQLException;
	void cancel() throws SQLException;
	ResultSet executeDeferred(String vdpMessage, VDBJDBCStatement stmt, long chunkSize) throws SQLException;
	ResultSet executeDeferred(String vdpMessage, VDBJDBCStatement stmt, long chunkSize, long chunkTimeout) throws SQLException;
	ResultSet executeDescQueryPlan(VDBJDBCStatement statement, String vql, long chunkSize) throws SQLException;
	ResultSet getGeneratedKeys() throws SQLException;
	String getUserName();
	String getDatabaseName();
	String getServerUpdateName() throws SQLException;
	long getChunkSize();
	long getChunkTimeout();
	long getQueryTimeout();
	MapVO getI18n();
	MapVO getI18nDetails(String languageId);
	int getIdentifiersMaxLength();
	void setChunkSize(long numRows);
	void setChunkTimeout(long chunkTimeOut);
	void setQueryTimeout(long queryTimeout);
	void setI18n(String i18nLang);
	void ping() throws VQLException;
	void setAutoCommit(boolean autocommit) throws SQLException;
	boolean isAutoCommit();
	boolean isNoAuth();
	void commit() throws SQLException;
	void rollback() throws SQLException;
	public ExecutionPlanVO getExecutionPlan();

}
