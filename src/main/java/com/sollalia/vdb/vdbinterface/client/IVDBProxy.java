/*
 * Declares the client-side contract for talking to a VDB server: open or impersonate a session,
 * run query strings or command lists, and read results. Every execution and result read takes a
 * Printer that receives what comes back. Alongside execution it exposes per-proxy settings for
 * query timeout, chunk timeout and chunk size, server configuration parameters keyed by name, and
 * progress and active-request inspection. The exec and getNextResult variants return Object, so
 * the concrete result type depends on the Printer and the implementation.
 */
package com.sollalia.vdb.vdbinterface.client;

import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.common.ProgressInfo;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.openmbean.CompositeDataSupport;

public interface IVDBProxy {

    /**
     * Evaluates to 120000; read as milliseconds, that is two minutes. Interface fields are
     * implicitly public static final.
     */
    long DEFAULT_CONNECT_TIMEOUT = 2 * 60 * 1000;

    String getServerUpdateName() throws VQLException;

    byte[] getServerInformation(String separator) throws Exception;

    void setAutoReconnect(boolean autoReconnect);

    void createSession(
            String userName,
            String userPwd,
            String dbName,
            String dbURI,
            String domain,
            String locale)
    throws RemoteException, VQLException;

    /**
     * Takes two credential pairs, the caller's own login and the user to act as, in addition to
     * the database name, URI and domain.
     */
    void impersonateUser(
            String userName, String userPwd,
            String dbName,
            String dbURI,
            String impersonatedUser, String impersonatedPwd,
            String domain)
    throws RemoteException, VQLException;

    void closeSession() throws RemoteException;

    void cancel();

    /**
     * The query-string overloads differ only in the extra input they carry: nothing, a timeout, or
     * a Properties object of context values, while the Printer handed in formats the results.
     */
    Object exec(String queryString, Printer printer) throws VQLException;
    Object exec(String queryString, Printer printer, long timeout) throws VQLException;
    Object exec(String queryString, Printer printer, Properties contextProperties) throws VQLException;

    Object exec(
            List<String> commandList,
            Printer printer) throws VQLException;

    /**
     * Returns nothing, unlike exec; among the methods declared here, the getNextResult family is
     * what returns an Object through a Printer afterwards.
     */
    void execDeferred(String queryString, Printer printer) throws VQLException;
    void execDeferred(String queryString, Printer printer, Map<String, Object> contextProperties) throws VQLException;
    void execDeferred(String queryString, Printer printer, Map<String, Object> contextProperties, long timeout) throws VQLException;
    void execDeferred(String queryString, Printer printer, Map<String, Object> contextProperties, Properties parameterProperties) throws VQLException;
    
    /**
     * The command-list overloads take context Properties first; the variants below add a timeout
     * or a second Properties object of parameters.
     */
    Object exec(
            Properties contextProperties,
            List<String> commandList,
            Printer printer) throws VQLException;

    Object exec(
            Properties contextProperties,
            List<String> commandList,
            Printer printer, long timeout) throws VQLException;

    Object exec(
            Properties contextProperties,
            List<String> commandList,
            Printer printer,
            Properties parameterProperties) throws VQLException;

    /**
     * Sends one procedure call string with a list of bind rows, each row an Object array, together
     * with a chunk size.
     */
    Object execBatch(
            String callProcedure,
            List<Object[]> bindValues,
            Printer printer,
            long chunkSize) throws VQLException;

    Object getNextResult(Printer printer) throws VQLException;
    
    Object getNextResult(Printer printer, long timeout) throws VQLException;

    Object getNextResultWithTimeout(Printer printer, long timeout) throws VQLException;

    Object getNextResult(Printer printer, long chunkTimeout, long timeout) throws VQLException;

    void destroyClientConnection();

    void test() throws VQLException;

    String getUserName();

    void setUserName(String userName);

    String getUserPwd();

    void setUserPwd(String userPwd);

    String getDbURI();

    void setDbURI(String dburi);

    long getQueryTimeout();

    void setQueryTimeout(long timeout);

    long getChunkTimeout();

    void setChunkTimeout(long timeout);

    long getChunkSize();

    void setChunkSize(long chunkSize);

    void setParameter(String name, String value) throws Exception;

    void setParameters(Map<String, String> parameter) throws Exception;

    Map<String, String> getConfiguration() throws Exception;
    
    Map<String, String> getConfigurationParametersParametersByPrefix(String prefix) throws Exception;

    void setConfiguration(Map<String, String> configuration) throws Exception;

    void removeParameter(String name) throws Exception;

    void removeParameters(List<String> parameterNames) throws Exception;

    String getParameter(String name) throws Exception;

    Map<String, String> getParameter(List<String> parameterNames) throws Exception;

    Map<String, String> getOptionalParameter(List<String> parameterNames) throws Exception;

    ProgressInfo getProgressInfo() throws Exception;

    /**
     * <p>Gets the state of the progress of the current execution.</p>
     *
     * @return The current state.
     * @throws Exception Thrown when there's an error retrieving the current state.
     */
    State getProgressInfoState() throws Exception;

    /**
     * Each array element is a javax.management open-type composite record, so its fields are read
     * by key rather than through typed getters.
     */
    CompositeDataSupport[] getActiveRequestList(int requestsType, String sessionOwner) throws Exception;

    String cancelRequest(long requestId) throws Exception;

    void resetExecution();


    /**
     * The type returned by getProgressInfoState; five constants end in QUEUED or QUEUED_BY_GROUP
     * and name different queued conditions, next to READY, WAITING_FOR_QUERIES, RUNNING, UNKNOWN
     * and INPROGRESS.
     */
    enum State {
        READY, SAFE_SHUTDOWN_QUEUED, SINGLE_USER_MODE_QUEUED, ACTIVE_TRANSACTION_QUEUED, CONCURRENT_LIMIT_QUEUED,
        CONCURRENT_LIMIT_QUEUED_BY_GROUP, WAITING_FOR_QUERIES, RUNNING, UNKNOWN, INPROGRESS
    }
}
