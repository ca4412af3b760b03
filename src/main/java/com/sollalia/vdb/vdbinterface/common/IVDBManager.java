package com.sollalia.vdb.vdbinterface.common;

import com.sollalia.vdb.vdbinterface.common.connection.IConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.saml.SamlOptions;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote contract for a VQL server; every method crosses the wire, so any argument or result must
 * be serializable and each call can fail with RemoteException besides server-side
 * VDBServerException.
 */
public interface IVDBManager extends Remote
{
	/**
	 * Name of the vqlServer to look for in the RMI registry.
	 */
	String SERVER_REGISTRY_NAME= "VQLServer";
	
	/**
	 * Ping the server
	 */
	void ping() throws VDBServerException, RemoteException;
	
	/**
	 * Strong ping on the server.
	 * It will test database access and other functional components.
	 * 
	 * If the server is ready to receive requests, the method will return
	 * true; otherwise, it will return false.
	 * 
	 * If there is a VDB fault or an exception occurs, a
	 * VDBServerException is thrown.
	 * 
	 * Use this method is usually slower that {@link #ping}.
	 */
	boolean ready() throws VDBServerException, RemoteException;
	
	/**
	 * This method is used to make a login into the server.
	 * It recognizes the parameters
	 * 01 {@link DataBaseProperty#PASSWORD}
	 * 02 {@link DataBaseProperty#USER}
	 * 
	 * After a successful login, a QueryExecutorThread is initialized
	 * and a Handler of the interface IQueryExecutor is returned
	 * to be used to execute SQLs.
	 * 
	 * @see VDPProperties
	 * @return the handler to be used to execute queries
	 * @throws VDBServerException if an error occurs, it throws this exception
	 * @throws RemoteException
	 */
	IQueryExecutor open80(Properties props) throws VDBServerException, RemoteException;
	
	/**
	 * Changes the password for a user database
	 * 
	 * @param props {@link DataBaseProperty}
	 * @throws RemoteException
	 * @throws VDBServerException
	 */
	void changeUserPassword(Properties props) throws RemoteException, VDBServerException;
	
	/**
	 * This method is used to make a login into the server.
	 * It recognizes the parameters
	 * 01 {@link DataBaseProperty#PASSWORD}
	 * 02 {@link DataBaseProperty#USER}
	 * 
	 * After a successful login, a QueryExecutorThread is initialized
	 * and a ConnectionResultData is returned. This contains a Handler of 
	 * the interface IQueryExecutor, to be used to execute SQLs and the
	 * default database for the user in the Sollalia Platform.
	 * 
	 * @see VDPProperties
	 * @return ConnectionResultData, containing the handler and the default database
	 * @throws VDBServerException if an error occurs, it throws this exception
	 * @throws RemoteException
	 */
	IConnectionResultData open80Extended(Properties props) throws VDBServerException, RemoteException;
	
	/**
	 * This method is used to retrieve the user information into the server.
	 * It recognizes the parameters
	 * 01 {@link DataBaseProperty#USER}
	 * 
	 * User information data will be returned (if the user exists).
	 * 
	 * @see VDPProperties
	 * @return the user information
	 * @throws VDBServerException if an error occurs, it throws this exception
	 * @throws RemoteException
	 */
	UserInfo getUserInfo(Properties props) throws VDBServerException, RemoteException;
	
	/**
	 *
	 * Retrieve a list of roles that can be assigned to an DyP user.
	 * The list retrieved depends of the state of the server. Some of these roles are:
	 * <ul>
	 * <li>ADMIN_ROLE, available when the server is properly configured and the requesting user is granted to ADMIN database</li>
	 * <li>SUPER_USER_ROLE, available when the server is properly configured and the requesting user is granted to ADMIN database</li>
	 * <li>NON_ADMIN_ROLE, available when the server <b>is not configured with OAuth 2.0</b> and <b>the requesting user is granted to ADMIN</b> database</li>
	 * <li>NON_SUPER_USER_ROLE, available when the server <b>is configured with OAuth 2.0</b> and <b>the requesting user is granted to ADMIN</b> database</li>
	 * </ul>
	 *
	 * @param props
	 * properties to identify the requesting user and the database:
	 *  <ul>
	 *   <li>{@link DataBaseProperty#USER}</li>
	 *   <li>{@link DataBaseProperty#DATABASE_NAME}</li>
	 *  </ul>
	 * @return
	 * list of roles that can be assigned to an DyP user
	 * @throws VDBServerException if an error occurs, it throws this exception
	 * @throws RemoteException
	 */
	DatabaseRoles getDatabaseRoles(Properties props) throws VDBServerException, RemoteException;

	/**
	 * Get the AD domain associated with the server in order to be able to
	 * get the kerberos ticket.
	 * @return null if server is not configured for Kerberos, the AD domain
	 * if it is.
	 */
	String getServerKerberosPrincipal() throws VDBServerException, RemoteException;
	
	/**
	 * Retrieves the SAML options set in the server.
	 * @return
	 * the SAML options set in the server.
	 * @throws VDBServerException
	 *  if the server configuration is incorrect or if the client cannot connect to the server
	 * @throws RemoteException
	 *  if the client cannot connect to the server
	 */
	SamlOptions getServerSamlOptions() throws VDBServerException, RemoteException;
	
	/**
	 * Get the Update name for the server. The update name is installed in the
	 * product through the installupdate command.
	 * @return null if no update was installed, the update name in other case
	 * @throws VDBServerException
	 * @throws RemoteException
	 */
	String getUpdateName() throws VDBServerException, RemoteException;
	
	/**
	 * This method is used to retrieve the build information from the Server.
	 * The result will be formed by four strings:
	 * <ol>
	 * <li>version</li>
	 * <li>build number</li>
	 * <li>timestamp</li>
	 * <li>revision</li>
	 * </ol>
	 * 
	 * @param props Properties to identify the requesting user and the database
	 * @return The build information from the Server.
	 * @throws VDBServerException if an error occurs, it throws this exception
	 * @throws RemoteException
	 */
	String[] getBuildInformation(Properties props) throws RemoteException, VDBServerException;
	
	/**
	 * Disconnect from the server.
	 * All resources allocated will be released.
	 */
	void close() throws RemoteException;
	
	/**
	 * Retrieves information about the server.
	 * The byte array that is returned must be translated accordingly 
	 * - in a manner that depends on the specified type - to a object, such as
	 * through a string, if the type is a string value.
	 * Knowledge of how the server organizes the information about the system
	 * is required.
	 * Running this method will return the following information items:
	 * ##### System
	 * ProductVersion, String
	 * ProductBuildNumber, String
	 * ProductBuildRevision, String
	 * ProductOS, String
	 * ProductOSVersion, String
	 * ProductOSNodename, String
	 * ProductBaseDir, String
	 * ProductBaseDBDir, String
	 * OSTotalMemorySpace, long
	 * JVM:
	 * JVM_HostName, String
	 * ThreadsCount, int
	 * DaemonThreadsCount, int
	 * PeakThreadsCount, int
	 * CurrentClassLoadedCount, int
	 * CurrentClassUnloadedCount, int
	 * JVMTotalClassLoadedCount, long
	 * ProcessCount, int
	 * ActiveCount, int
	 * ActiveAsyncCount, int
	 * OBJECT_PURGER.MaxNumObject, int
	 * PER_STATEMENT_CACHE.MaxObjectsTransientMem, int
	 * PER_STATEMENT_CACHE.CurrentObjectsTransientMem, int
	 * PER_STATEMENT_CACHE.MaxObjectsTotal, int
	 * PER_STATEMENT_CACHE.CurrentObjectsTotal, int
	 * PER_STATEMENT_CACHE.TotalConnections, int
	 * PER_STATEMENT_CACHE.CurrentConnections, int
	 * PER_STATEMENT_CACHE.AverageUniqueStmts, double
	 * PER_STATEMENT_CACHE.MaxObjectsAllConnections, int
	 * PER_STATEMENT_CACHE.TotalHits, int
	 * NUM_OBJECTS_PER_TYPE.*, int (Variable per type)
	 * VdpServer VdpServerVectorTables.*, int (Variable per vector table)
	 * VdpServer VdpServerForeignTables.*, int (Variable per foreign table)
	 * VdpServer VdpRegisteredPort, int 
	 * VdpServer VdpNumActiveViews, int
	 * VdpServer VdpNumActiveBaseViews, int
	 * VdpServer VdpNumActiveFunctionViews, int
	 * VdpServer VdpNumActiveDerivedViews, int
	 * VdpServer VdpTotalNumViewsSasiSaved, int
	 * VdpServer VdpTotalNumViewsSasiRemoved, int
	 * VdpServer VdpTotalNumViewsSasiTemporalSaved, int
	 * VdpServer VdpTotalNumViewsSasiTemporalRemoved, int
	 * VdpServer VdpTotalNumTableStatisticsSasiSaved, int
	 * VdpServer VdpTotalNumTableStatisticsSasiRemoved, int
	 * VdpServer VdpTotalNumViewUsageSasiSaved, int
	 * VdpServer VdpTotalNumViewUsageSasiRemoved, int
	 * **Monitoring**
	 * VdpLoggedInUsers, String[]
	 * VdpScheduledExecutions, Map<String, Long>
	 * **Cluster**
	 * SynchronizationInProgress, String[]
	 * KnownServices, String[]
	 * DefaultGateway, String
	 * NodeId, String
	 * LastExceptionFromCluster, String[]
	 * 
	 * In a ClusterController instance the following properties are added:
	 * VdpCluster.Nodekey, String
	 * 
	 * In a ClusterNode instance the following properties are added:
	 * VdpSelectFail, int
	 * VdpCannotConnectFail, int
	 * VdpCallingDifferentNodeFail, int
	 * VdpUnknownHostFail, int
	 * VdpNumRefused, int
	 * 
	 * @param infoName the name of the information property to fetch.
	 * @return byte array containing the information value.
	 * @throws VDBServerException
	 * @throws RemoteException
	 */
	byte[] getServerInformation(String infoName) throws VDBServerException, RemoteException;
}
