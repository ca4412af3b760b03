package com.sollalia.vdb.vdbinterface.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.openmbean.CompositeDataSupport;

/**
 * RMI interface for a session-bound query executor. Every call may fail with RemoteException when
 * the remote server is unreachable.
 */
public interface IQueryExecutor extends Remote
{

    /**
     * Creates a Session with the specified user in the remote server.
     * 
     * @param user
     * @param password
     * @throws RemoteException
     */
    public void createSession(String user, String password, String database,
            String domain, String locale, String timezone) throws RemoteException;


    
    /**
     * Impersonate specified user
     * 
     * @param user
     * @param password
     * @param domain
     * @param locale
     * @param timezone
     * @param impersonateduser
     * @throws RemoteException
     */
    public void impersonateUser(String user, String password, String database,
            String domain, String locale, String timezone, String impersonateduser)
            throws RemoteException;
    

    /**
     * Closes the session opened with the server,
     * 
     * @throws RemoteException 
     * 
     * */
    public void closeSession() throws RemoteException;


    /**
     * Executes the specified statement in the server.
     * 
     * @param statementId the identifier of the statement.
     * @param query the  serialized query
     * @param userOptions user options to use
     * @throws RemoteException 
     * 
     * */
    public void executeStatement(long statementId, byte[] query, Map<String,Object> userOptions) throws RemoteException;

    
    /**
     * Executes a batch of statements in the server.
     * 
     * @param statementId the identifier of the statement.
     * @param query the serialized query.
     * @param values the values for the batch of parameters.
     * @param userOptions the user options to use.
     * @throws RemoteException 
     * 
     * */
    public void executeBatchStatement(long statementId, byte[] query, List<Object[]> values,
                                 Map<String,Object> userOptions) throws RemoteException;
    

   /**
    * Executes the specified statement in the server.
    * 
    * @param statementId the identifier of the statement.
    * @param query the  serialized query
    * @param userOptions user options to use
    * @param dataOutputStreamLocation Location in which the stream must be created
    * @throws RemoteException 
    */
    public void executeStatement(long statementId, byte[] query, Map<String,Object> userOptions,
    		Properties dataOutputStreamLocation) throws RemoteException;

    /**
     * Executes the specified statement in the server.
     * Obtains first partial result with the first chunk of data
     * as defined by max rows, timeout and set properties.
     * 
     * 
     * @param query (serialized) the query to execute
     * @param userOptions Map with user options to use
     * @param maxRows the maximum number of rows per partial result. If it is < 0 then the server
     * 		  will use the default configured of blocks by user, Session or Server level
     * @param timeout server should return results if this timeout expires. Measured in msec
     * @return PartialResult the result
     * @throws RemoteException
     **/
    public PartialResult executeStatement(byte[] query, Map<String,Object> userOptions, long minTimeout, long maxRows, long timeout) throws RemoteException;


    /**
     * Executes the specified statement in the server.
     * Obtains first partial result with the first chunk of data
     * as defined by max rows, timeout and set properties.
     * 
     * @param query (serialized) the query to execute
     * @param userOptions Map with user options to use
     * @param maxRows the maximum number of rows per partial result. If it is < 0 then the server
     * 		  will use the default configured of blocks by user, Session or Server level
     * @param timeout server should return results if this timeout expires. Measured in msec
     * @param dataOutputStreamLocation Location in which the stream must be created
     * @return PartialResult the result
     * @throws RemoteException
     **/
    public PartialResult executeStatement(byte[] query, Map<String,Object> userOptions, long minTimeout, long maxRows, long timeout,
    		Properties dataOutputStreamLocation) throws RemoteException;
    
    /**
     * Executes a batch of statements in the server.
     * Obtains first partial result with the first chunk of data
     * as defined by max rows, timeout and set properties.
     *
     *
     * @param query (serialized) the query to execute
     * @param values the values for the batch of statements.
     * @param userOptions Map with user options to use
     * @param maxRows the maximum number of rows per partial result. If it is < 0 then the server
     *        will use the default configured of blocks by user, Session or Server level
     * @param timeout server should return results if this timeout expires. Measured in msec
     * @return PartialResult the result
     * @throws RemoteException
     *
     * */
    public PartialResult executeBatchStatement(byte[] query, List<Object[]> values,
                                          Map<String,Object> userOptions,
                                          long minTimeout, long maxRows, long timeout) throws RemoteException;
    
    /**
     * Executes the specified statements in the server.
     * 
     * @param statements the statements to execute.
     * @throws RemoteException 
     * */
    public void executeStatements (java.util.List<String> statements)
            throws RemoteException;

    /**
     * Executes the specified statements in the server.
     * 
     * @param statements the statements to execute.
     * @param executionOptions execution options to use
     * @throws RemoteException 
     * */
	public void executeStatements(List<String> statements, Properties executionOptions)
			throws RemoteException;
	
    /**
     * Pings to the server to check whether the connection is working or not.
     * 
     * @throws RemoteException
     * */
    public void ping() throws RemoteException;

    
    /**
    * Get next partial result  from execution of a previous statement
    * 
    * @param minTimeout Minimal timeout in order to wait for new data
    * @param maxRows As many rows as set as parameter
    * @param timeout Timeout to wait for new data
    * 
    * @return PartialResult object
    * @throws RemoteException
    */
    public PartialResult getNextResult(long minTimeout, long maxRows, long timeout) throws RemoteException;

    
    /**
    * Fetch next partial result from execution of a previous statement.
    * wait for an unlimited time until data becomes available
    * 
    * @return PartialResult object
    * @throws RemoteException
    */
    public PartialResult getNextResult() throws RemoteException;

    
    /**
     * Returns the current result, if there is any new data available
     * of a previously running statement. 
     * 
     * @return PartialResult object
     * @throws RemoteException
     */
     public PartialResult tryGetNextResult() throws RemoteException;

     
    /**
     * Cancels the previously executed statement.
     * 
     * @throws RemoteException 
     * */
    public void cancelExecution() throws RemoteException;
    
    /**
     * Sets a configuration parameter.
     * 
     * @param paramName the name of the parameter.
     * @param paramValue the value of the parameter.
     * @throws RemoteException 
     * */
    public void setParameter (String paramName, String paramValue) throws RemoteException;
    
    
    /**
     * Sets a set of configuration parameters.
     * 
     * @param parameters the parameters and their values.
     */
    public void setParameters(Map<String, String> parameters) throws RemoteException;
    
    /**
     * Returns the set of configuration parameters (and values) of 
     * a Session.
     * 
     * @return a map containing the configuration parameters and values
     * @throws RemoteException 
     * */
    public Map<String,String> getConfiguration () throws RemoteException;

    
    /**
     * Returns the set of configuration parameters (and values) of 
     * a Session with the same prefix
     * 
     * @return a map containing the configuration parameters and values
     * @throws RemoteException 
     * */
    public Map<String,String> getConfigurationParametersByPrefix (String prefix) throws RemoteException;
    

    /**
     * Sets the configuration parameters that have been returned by a previous 
     * call to getConfiguration(). It is important that this set of parameters
     * has been obtained through a call to getConfiguration() because it can 
     * contain parameters whose values are encrypted.
     * 
     * @param configuration the configuration parameters and values
     * @throws RemoteException 
     * */
    public void setConfiguration (Map<String,String> configuration) throws RemoteException;
    

    /**
     * Removes the value of a parameter.
     * If this is a static parameter, the static value will be used again
     * 
     * @param key name of the parameter to be removed.
     * @throws RemoteException
     */
    public void removeParameter(String key) throws RemoteException;


    /**
     * Removes the values of a list of parameters
     * 
     * @param keys list of parameters to be removed
     * @throws RemoteException
     */
    public void removeParameters(List<String> keys) throws RemoteException;
    

    /**
     *  Gets the the value of a configuration parameter for the 
     * current session
     * 
     * @param key name of the parameter.
     * @return the value of the parameter.
     * @throws RemoteException
     */
    public String getParameter (String key) throws RemoteException;


    /**
     * Gets the values of a list of parameters
     * 
     * @param keysList list of parameters to be get
     * @return the parameters and their values
     * @throws RemoteException
     */
    public Map<String, String> getParameter(List<String> keysList) throws RemoteException;


    /**
     * Gets the values of a list of optional parameters
     * 
     * @param keysList list of optional parameters to be get
     * @return the parameters and their values
     * @throws RemoteException
     */
    public Map<String, String> getOptionalParameter(List<String> keysList) throws RemoteException;

    
    /**
     * Closes the session and frees all resources.
     * 
     * @throws RemoteException
     */
    public void destroy() throws RemoteException;


    /**
     * Returns the progress info of the current query/update execution
     * 
     * @return the progress info
     * @throws RemoteException
     */
    public ProgressInfo getProgressInfo() throws RemoteException;


    /**
     * Notifies Server/Cluster that the Client has finished all 
     * auditing log request. This implies that it is not anymore
     * necessary to keep control information about that request.
     * 
     * @throws RemoteException
     */
    public void notifyEndRequest() throws RemoteException;


    /**
     * Returns information about active requests
     * 
     * @param limit to obtain less than the number specified
     * @param userName requests of that user. null if admin user and want to get all requests
     * @return the active requests
     * @throws RemoteException
     */
    public CompositeDataSupport[] getActiveRequestList(int limit, String userName) throws RemoteException;

    
    /**
     * Cancels the request being executed with the specified reqId
     * 
     * @param reqId, identifier of the request to cancel
     * @return Message
     * @throws RemoteException
     */
    public String cancelRequest(long reqId) throws RemoteException;

}
