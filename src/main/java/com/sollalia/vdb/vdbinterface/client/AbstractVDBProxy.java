/*
 * Runs VQL statements and configuration calls on a remote server through an executor, and leaves
 * opening and validating the connection to subclasses through abstract hooks. Most executor calls
 * go through checkValidConnection first. Statements then run either as execute-then-fetch loops or
 * as WAN-optimized calls that return the first partial result directly, and each result is pushed
 * into a Printer that decides when the statement is finished. getNextResult can prefetch the next
 * chunk on a shared thread pool, keeping the pending Future and its RemoteException in instance
 * fields that later calls must drain first. The class also builds authentication properties for
 * the server and maps server exceptions to client error codes.
 */
package com.sollalia.vdb.vdbinterface.client;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.denodoplatform.vo.SollaliaBuildVersion;
import com.sollalia.util.denodoplatform.vo.UpdateVersionUtil;
import com.sollalia.util.denodoplatform.vo.UpdateVersionVO;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.vql.VDPUtils;
import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.client.util.KerberosSspiUtil;
import com.sollalia.vdb.vdbinterface.client.util.ThreadFactoryWithCustomPrefix;
import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.IVDBManager;
import com.sollalia.vdb.vdbinterface.common.ProgressInfo;
import com.sollalia.vdb.vdbinterface.common.VDBServerException;
import com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EmptyResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.connection.ConnectionConstants;
import com.sollalia.vdb.vdbinterface.common.connection.IConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.kerberos.KerberosOptions;
import com.sollalia.vdb.vdbinterface.common.kerberos.KerberosUtil;
import com.sollalia.vdb.vdbinterface.common.tls.TlsConnectionProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import javax.management.openmbean.CompositeDataSupport;
import javax.security.auth.Subject;

/**
 * Base template implementation of the VDBProxy operations. Subclasses provide the connection-related methods.
 */
public abstract class AbstractVDBProxy implements IVDBProxy {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(
        "com.sollalia.vdb.vdbinterface.client.AbstractVDBProxy");

    /**
     * Groups: 1 is the host, 2 is the optional ":port" including its colon, 3 is the path, and 5
     * is the query after "?". For example "//host:9999/db?x=1" gives "host", ":9999", "db" and
     * "x=1". Only the string is kept here; the compiled pattern below is taken from VDPUtils.
     */
    public static final String URL_WITH_PARAMS_PATTERN = "//([\\w|.|-]+)(:\\d+)?/([-a-zA-Z0-9+&*@#/%=~_|!:,.;]*)(\\?" +
        "(.*))?";
    protected static final Pattern URL_WITH_PARAMS_REGEXP = VDPUtils.URL_WITH_PARAMS_REGEXP;

    /**
     * These four parameter names are what getParamsToEscape hands out, through the unmodifiable
     * set built from them below.
     */
    private static final String []PARAMS_TO_ESCAPE = new String [] {
        "user", "pingQuery", "sslTrustStoreLocation", "sslTrustStorePassword" };
    /**
     * The set is wrapped as unmodifiable, so callers of getParamsToEscape cannot add or remove
     * names through it.
     */
    protected static Set<String> paramsToEscape =
            Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(PARAMS_TO_ESCAPE)));


    private static final SollaliaBuildVersion sollaliaBuildVersion = new SollaliaBuildVersion();
    public static final String MAJOR_VERSION = sollaliaBuildVersion.getMajorVersion() + '.' + sollaliaBuildVersion.getMinorVersion();

    public static final String FALSE = "false";
    public static final String TRUE = "true";
    
    public static final long MAX_CHUNK_SIZE = Long.MAX_VALUE;
    
    protected static final String CLIENT_PREFIX_PROP = "com.sollalia.vdb.vdbinterface.client.connection.";
    // //hostname:port/vdp
    protected static final String URL_REGEXP = "//([\\w|.-]+)(:\\d+)?(?:/(.*)?)?";
    protected static final Pattern urlPattern = VDPUtils.URL_PATTERN;
    /**
     * Standard JSSE system property names for the JVM-wide key store, trust store and their
     * passwords.
     */
    protected static final String JVM_KEY_STORE_PROP = "javax.net.ssl.keyStore";
    protected static final String JVM_KEY_STORE_PASSW_PROP = "javax.net.ssl.keyStorePassword";
    protected static final String JVM_TRUST_STORE_PROP = "javax.net.ssl.trustStore";
    protected static final String JVM_TRUST_STORE_PASSW_PROP = "javax.net.ssl.trustStorePassword";
    protected static final String VALIDATOR_EXCEPTION_CLASSNAME = "sun.security.validator.ValidatorException";
    //default port
    protected static final String DEFAULT_PORT = "9999";
    /**
     * Static, so one pool is shared by every proxy instance; getNextResult submits its prefetch
     * tasks here. A cached pool reuses idle threads and creates new ones on demand, so the number
     * of concurrent prefetches across proxies has no cap.
     */
    protected static ExecutorService threadPoolExecutor;

    static {
        // A new thread pool is created with a cached thread pool.
        threadPoolExecutor = Executors.newCachedThreadPool(new ThreadFactoryWithCustomPrefix(
                Executors.defaultThreadFactory(), "VDBProxy", true));
    }

    // this is VDBProxy reseted values
    protected static final long DEFAULT_QUERY_TIMEOUT = 0;
    /**
     * A stored chunk timeout of zero is still passed through to the executor; only the query
     * timeout decides whether the timed fetch is used at all.
     */
    protected static final long DEFAULT_CHUNK_TIMEOUT = 0;
    /**
     * The constructor writes this into _properties when chunkSize is missing or not a long, and
     * getChunkSize returns it if the stored value stops parsing later.
     */
    protected static final long DEFAULT_CHUNK_SIZE = 100;

    /**
     * Read once per class load from the JMX remote SSL config system property; it stays null when
     * that property is not set.
     */
    protected static final File SSL_CONFIG_FILE;
    static {
        String sslConfigFilePath = System.getProperty("com.sun.management.jmxremote.ssl.config.file");
        SSL_CONFIG_FILE = sslConfigFilePath == null ? null : new File(sslConfigFilePath);
    }
    /**
     * Static and initially null, so all instances share it together with the lock declared next to
     * it.
     */
    protected static Properties sslPropertiesFile = null;
    protected static Lock sslPropertiesFileLock = new ReentrantLock();
    /**
     * Static lock and flag pair, shared by all instances; nothing in this class reads or sets
     * them.
     */
    protected static java.util.concurrent.locks.Lock configureApiLogging = new ReentrantLock();
    protected static boolean apiLoggingConfigured = false;


    //root proxy to vdp server
    protected IVDBManager _vdb = null;
    //query executor connected to the server
    protected IQueryExecutor _executor = null;
    // flag to track the status of a deferred execution
    protected boolean _cancelExecution = false;
    //current properties
    protected Properties _properties = null;
    /**
     * Set to true by the user, password and URL setters and by setConfiguration and the parameter
     * removals; nothing in this class clears it again.
     */
    protected boolean _change = false;
    /**
     * Defaults to true; within this class only setAutoReconnect changes it.
     */
    protected boolean autoReconnect = true;
    /**
     * Built from the same Properties object the constructor receives, before the constructor fills
     * in the timeout defaults.
     */
    protected final TlsConnectionProperties tlsConnectionProperties;
    /**
     * Fixed at construction: it comes from the wanOptimizedCalls property if that is present, and
     * otherwise is true only for the JDBC access interface. It selects the branch taken in exec
     * and execDeferred.
     */
    protected boolean wanOptimizedCalls = false; // if true, statements are executed with the calls returning partial results.
    /**
     * Fixed at construction from the wanOptimized property. It decides whether getNextResult
     * starts a prefetch, while getProperties reads the same property again to request compression.
     */
    protected boolean wanOptimized = false; // if true, the get more data is called async.
    /**
     * Holds the pending prefetch of the next chunk. getNextResult sets and consumes it, exec and
     * execDeferred drain and null it before a new statement, and it is dropped once the printer is
     * finished.
     */
    protected Future<PartialResult> future = null;
    /**
     * Written by the prefetch task on a pool thread and read by getNextResult. Future.get() gives
     * the happens-before edge that makes the task's write visible to the caller.
     */
    protected RemoteException exception = null;

    /**
     * Also used by getErrorMessage as the prefix for type 2 server errors.
     */
    protected static final String CONNECTION_ERROR = "Connection error: ";
    protected static final String GENERIC_CONNECTION_ERROR_MSG = "Check the host name and port number are " +
            "correct, and that client and server belong to the same Sollalia major version.";

    /**
     * Stores the caller's Properties object itself, not a copy, so the defaults written below are
     * visible to whoever passed it in.
     */
    protected AbstractVDBProxy(final Properties properties) {
        _properties = properties;
        tlsConnectionProperties = new TlsConnectionProperties(properties);

        // An explicit wanOptimizedCalls value wins. Without it, for example with accessInterface
        // "jdbc", isWanAccessInterface compares case-insensitively and turns the flag on.
        final String wanOptimizeCallsParameterValue = properties.getProperty("wanOptimizedCalls");
        if (wanOptimizeCallsParameterValue == null) {
            this.wanOptimizedCalls = isWanAccessInterface(properties.getProperty("accessInterface"));
        } else {
            this.wanOptimizedCalls = Boolean.parseBoolean(wanOptimizeCallsParameterValue);
        }
        final String wanOptimizeString  = properties.getProperty("wanOptimized");
        // Only a value that parses as true, in any letter case, enables prefetching; a missing or
        // any other value leaves it off.
        if (wanOptimizeString != null && Boolean.parseBoolean(wanOptimizeString)){
        	this.wanOptimized =  true;
        } else {
        	this.wanOptimized = false;
        }

        // Long.parseLong throws NumberFormatException for null as well as for bad text, so a
        // missing or non-numeric queryTimeout such as "abc" is replaced by "0". Negative numbers
        // parse and are kept.
        try {
            Long.parseLong(_properties.getProperty("queryTimeout"));
        } catch (NumberFormatException e) {
            _properties.setProperty("queryTimeout", String.valueOf(DEFAULT_QUERY_TIMEOUT));
        }
        try {
            // Same normalization for chunkTimeout: missing or unparsable values become "0".
            Long.parseLong(_properties.getProperty("chunkTimeout"));
        } catch (NumberFormatException e) {
            _properties.setProperty("chunkTimeout", String.valueOf(DEFAULT_CHUNK_TIMEOUT));
        }
        try {
            // Same normalization for chunkSize: missing or unparsable values become "100", so the
            // getters below normally parse successfully.
            Long.parseLong(_properties.getProperty("chunkSize"));
        } catch (NumberFormatException e) {
            _properties.setProperty("chunkSize", String.valueOf(DEFAULT_CHUNK_SIZE));
        }

    }

    

    /**
     * Delegates port extraction from a "//host:port/..." URL to VDPUtils.
     */
    public static String getURLPort(String url) {
        return VDPUtils.getURLPort(url);
    }

    @Override
    public String getServerUpdateName() throws VQLException {
        // Both the manager and the executor must already exist, since this method does not open a
        // connection before its check.
        try {
            if (_vdb==null || _executor==null){
                throw new VQLException("Connection error");
            }
            checkValidConnection(null, _properties);
            return _vdb.getUpdateName();
        } catch (Exception ex) {
            // Every failure, including the VQLException thrown just above, is wrapped again, so
            // callers always get a VQLException that keeps the original message.
            throw new VQLException(ex.getMessage(), ex);
        }
    }

    @Override
    public byte[] getServerInformation(String productPrefix) throws Exception {
        // Goes straight to the manager without calling checkValidConnection first, unlike most
        // calls here.
        return _vdb.getServerInformation(productPrefix);
    }
    
    @Override
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    @Override
    public void createSession(String userAgent,
                              String serviceName,
                              String clientIp,
                              String intermediateIp,
                              String infrastructureProvider,
                              String infrastructureRegion)
                                                          throws RemoteException,
                                                          VQLException {
        // Runs the subclass connection check against the stored properties, with no printer,
        // before the six session attributes go to the executor.
        checkValidConnection(null, _properties);
        _executor.createSession(userAgent, serviceName, clientIp, intermediateIp, infrastructureProvider, infrastructureRegion);
    }

    @Override
    public void impersonateUser(String userToImpersonate,
                                String userAgent,
                                String serviceName,
                                String clientIp,
                                String intermediateIp,
                                String infrastructureProvider,
                                String infrastructureRegion)
                                                            throws RemoteException,
                                                            VQLException {
        // Same check as createSession before asking the executor to act as the given user with
        // these session attributes.
        checkValidConnection(null, _properties);
        _executor.impersonateUser(userToImpersonate,
                                  userAgent,
                                  serviceName,
                                  clientIp,
                                  intermediateIp,
                                  infrastructureProvider,
                                  infrastructureRegion);
    }

    @Override
    public void closeSession() throws RemoteException {
        // Calls the executor directly, without a connection check.
        _executor.closeSession();
    }

    @Override
    public void cancel() {
        // Two steps: ask the server to cancel, then raise the local flag that the fetch loops in
        // exec test.
        log.trace("Enter method cancel()");
        try {
            if (_executor != null) {
                // A server-side cancel is attempted only when an executor exists; its failure is
                // logged and not thrown.
                _executor.cancelExecution();
            }
        } catch (Exception ex) {
            // we will reconnect the session the next execution
            log.warn(ex);
        }
        // Set even when the server call failed or no executor exists. It stays set until exec
        // finishes a statement or resetExecution clears it.
        _cancelExecution = true;
        log.trace("Exit method cancel()");
    }

    /**
     * The match is exact and case-sensitive against the toString of the two admin-tool interface
     * types; null gives false.
     */
    protected static boolean isAdminTool(String accessInterface){
        if (accessInterface == null){
            return false;
        }
        return ConnectionConstants.AccessInterfaceType.ADMIN_TOOL.toString().equals(accessInterface) ||
                ConnectionConstants.AccessInterfaceType.WEB_ADMIN_TOOL.toString().equals(accessInterface);
    }
    
    /**
     * True only for an exact, case-sensitive match with the SELF_SERVICE type; null gives false.
     */
    protected static boolean isDataCatalog(String accessInterface){

    	if (accessInterface == null){
    		return false;
    	}
    	
    	return ConnectionConstants.AccessInterfaceType.SELF_SERVICE.toString().equals(accessInterface);

    }
    
    @Override
    public Object exec(String sentence, final Printer printer) throws VQLException {
        // A null Properties makes the private exec use the stored query timeout and send no
        // execution properties.
        return exec(sentence, printer, (Properties) null);
    }

    @Override
    public Object exec(String sentence, final Printer printer, final long queryTimeout) throws VQLException {
        // The new Properties holds only queryTimeout, so admin-tool executions through this
        // overload carry no database or other execution settings.
        final Properties properties = new Properties();
        properties.put("queryTimeout", String.valueOf(queryTimeout));
        return exec(sentence, printer, properties);
    }
    
    @Override
    public Object execBatch(String sentence, final List<Object[]> batchValues, final Printer printer, final long queryTimeout) throws VQLException {
        // Builds execution properties holding only the timeout; the batch branch of the private
        // exec sends no execution properties to the executor.
        final Properties properties = new Properties();
        properties.put("queryTimeout", String.valueOf(queryTimeout));
        return exec(sentence, batchValues, printer, properties);
    }

    @Override
    public Object exec(String sentence, final Printer printer, Properties executionProperties) throws VQLException {
    	
    	// Passes a null batch list, which routes the statement to a single, non-batch execute in
    	// the private exec.
    	return exec(sentence, null, printer, executionProperties);    	
    	
    }

    /**
     * Connection problems and RemoteException come back as the printer's formatted result instead
     * of being thrown, so callers must inspect the returned object.
     */
    private Object exec(String sentence, final List<Object[]> batchValues, final Printer printer, final Properties executionProperties) throws VQLException {

    	if (log.isDebugEnabled()) {
            log.debug("sentence: " + sentence);
        }
        if ((executionProperties == null || !executionProperties.containsKey("database")) && log.isDebugEnabled()) {
            log.debug("Executing sentence without creating a new session");
        }
        // These defaults only feed the error messages built when no executor is available.
        final String defaultUser = _properties.getProperty("user", "");
        final String defaultUri = _properties.getProperty("serverUrl", "");
        // The admin-tool check reads the stored connection properties, not the per-call
        // executionProperties.
        final boolean isAdminTool = AbstractVDBProxy.isAdminTool(_properties.getProperty("accessInterface", ""));

        // A valid queryTimeout in executionProperties overrides the stored one; a missing or bad
        // value falls back to the stored one.
        long queryTimeout = getQueryTimeout(executionProperties);
    
        // The printer is reset before anything else, so leftover state from an earlier statement
        // cannot end the new fetch loop early.
        printer.reset();
        // The previous statement's prefetch must finish before a new statement uses the same
        // executor. Its result is then discarded by clearing future, so getNextResult cannot
        // return a chunk from the old statement.
        awaitPrefetch();
        future = null;
        checkValidConnection(printer, _properties);
        // After the check, a missing executor with a missing manager means the connection could
        // not be opened, and a manager without an executor means authentication failed.
        if (_executor == null) {
            if (_vdb == null) {
                return printer.format(new Exception("unable to open connection: " + defaultUser + "@" + defaultUri));
            } else {
                return printer.format(new Exception("authentication error: " + defaultUser + "@" + defaultUri));
            }
        }
        printer.log("Connection: established");
        // Tracks whether results were requested from the server, because the finally block
        // notifies the end of the request only in that case.
        boolean notifyEndRequest = false;
        Object result;
        try {
            printer.log("Executing statement: '" + sentence + "'");

            // This check comes after the connection check. Because notifyEndRequest is still
            // false, the finally block sends no end notice for a null sentence.
            if (sentence == null) {
                return printer.format(new Exception("sentence cannot be null"));
            }

            long chunkTimeout = getChunkTimeout();
            long chunkSize = getChunkSize();

            // Plain path: start the statement, then pull every result with getNextResult until the
            // printer reports finished or cancel() raises the flag.
            if (!wanOptimizedCalls) {
                notifyEndRequest = true;
                /*
                 * Simplest case: we just use the non optimized functions
                 */
                long timeout = queryTimeout > 0L ? queryTimeout : 0L;
                // Admin-tool single statements also send executionProperties. A batch list always
                // takes the batch call, even for the admin tool, and sends no execution
                // properties.
                if (isAdminTool && batchValues == null) {
                    _executor.executeStatement(timeout, sentence.getBytes(StandardCharsets.UTF_8), null, executionProperties);
                } else if (batchValues != null) {
                	_executor.executeBatchStatement(timeout, sentence.getBytes(StandardCharsets.UTF_8), batchValues, null);
                } else {
                    _executor.executeStatement(timeout, sentence.getBytes(StandardCharsets.UTF_8), null);
                }
                printer.log("Waiting for results ...");

                // A positive queryTimeout uses the timed fetch with chunk settings; zero or a
                // negative value, for example -5, uses the untimed fetch with no chunk arguments.
                // The do-while makes at least one fetch even when the cancel flag is already set.
                do {
                    PartialResult partial = null;
                    if (queryTimeout > 0L) {
                        partial = _executor.getNextResult(queryTimeout, chunkTimeout, chunkSize);
                    } else {
                        partial = _executor.getNextResult();
                    }
                    // Each PartialResult pushes itself into the printer, and the printer's state
                    // decides isFinished for the loop test.
                    partial.accept(printer);
                } while (!printer.isFinished() && !this._cancelExecution);
            } else if (wanOptimizedCalls) {
                // WAN path: the execute call itself returns the first partial result, saving one
                // round trip. The timeout is clamped at zero, so -5 is sent as 0.
                PartialResult firstResult = null;
                // If the call is WAN optimized, we call the function with partial results
                if (isAdminTool && batchValues == null) {
                    firstResult = _executor.executeStatement(sentence.getBytes(StandardCharsets.UTF_8), null, Math.max(0L, queryTimeout),
                            chunkTimeout, chunkSize, executionProperties);
                } else if (batchValues != null) {
                	firstResult = _executor.executeBatchStatement(sentence.getBytes(StandardCharsets.UTF_8), batchValues, null, Math.max(0L, queryTimeout), chunkTimeout, chunkSize);
                } else {
                    firstResult = _executor.executeStatement(sentence.getBytes(StandardCharsets.UTF_8), null, Math.max(0L, queryTimeout),
                            chunkTimeout, chunkSize);
                }

                firstResult.accept(printer);

                // Further results are fetched only while the printer is not finished. If the first
                // result already ends the statement, notifyEndRequest stays false and no end
                // notice is sent.
                while (!printer.isFinished() && !_cancelExecution) {
                    notifyEndRequest = true;
                    PartialResult partial = _executor.getNextResult(queryTimeout, chunkTimeout, chunkSize);
                    partial.accept(printer);
                }
            }
            // The cancel flag is cleared only when the statement ends without a RemoteException;
            // on that early return it stays set.
            _cancelExecution = false;
            result = printer.getClientResult();
        } catch (RemoteException rex) {
            log.warn("exec:", rex);
            return printer.format(rex);
        } finally {
            /*
             * The end of the request is only notified once results have been
             * requested for it
             */
            if (printer.isFinished() && notifyEndRequest) {
                try {
                    // Runs only when the printer is finished and results were requested; a failure
                    // here is logged and does not change the returned result.
                    _executor.notifyEndRequest();
                } catch (RemoteException e) {
                    log.error("Error notifying request finalization to the server", e);
                }
            }
        }
        return result;
    }

    @Override
    public Object exec(List<String> sentences, final Printer printer) throws VQLException {
        // Uses this proxy's own stored properties as the connection properties for the list of
        // sentences.
        return exec(this._properties, sentences, printer);
    }

    @Override
    public void execDeferred(final String sentence, final Printer printer) throws VQLException {
        // A null Properties turns smart connects off and falls back to the stored query timeout.
        execDeferred(sentence, printer, (Map<String, Object>) null);
    }

    @Override
    public void execDeferred(final String sentence,
                             final Printer printer,
                             final Map<String, Object> executionParameters) throws VQLException {
        execDeferred(sentence, printer, executionParameters, (Properties) null);
    }

    @Override
    public void execDeferred(final String sentence,
                             final Printer printer,
                             final Map<String, Object> executionParameters,
                             final long timeout) throws VQLException {
        final Properties properties = new Properties();
        // This overload always disables smart connects and sends only the timeout as execution
        // properties.
        properties.put("use_smart_connects", FALSE);
        properties.put("queryTimeout", String.valueOf(timeout));
        execDeferred(sentence, printer, executionParameters, properties);
    }

    /**
     * Starts a statement and returns without fetching further results; callers then pull the rest
     * through getNextResult on the same printer.
     */
    @Override
    public void execDeferred(final String sentence,
                             final Printer printer,
                             final Map<String, Object> executionParameters,
                             final Properties executionProperties) throws VQLException {
        if (log.isDebugEnabled()) {
            log.debug("sentence: " + sentence);
        }
        final String defaultUser = _properties.getProperty("user", "");
        final String defaultUri = _properties.getProperty("serverUrl", "");
        // A null properties object gives false. Otherwise use_smart_connects defaults to true, so
        // caller-supplied Properties without that key select the overloads that send
        // executionProperties.
        boolean smartConnects = useSmartConnects(executionProperties);
        long timeout = getQueryTimeout(executionProperties);
        printer.reset();
        // Drains the previous prefetch and clears future, as in exec, so the first getNextResult
        // for this statement fetches fresh data.
        awaitPrefetch();
        future = null;
        checkValidConnection(printer, _properties);
        // Unlike exec, this does not return here. The failure is only formatted into the printer,
        // and the guard below skips execution.
        if (_executor == null) {
            if (_vdb == null) {
                printer.format(new Exception("unable to open connection: " + defaultUser + "@" + defaultUri));
            } else {
                printer.format(new Exception("authentication error: " + defaultUser + "@" + defaultUri));
            }
        }
        printer.log("Connection: established");
        try {
            printer.log("Executing statement: '" + sentence + "'");

            // Nothing is sent when there is no executor or the sentence is null.
            if (_executor != null && sentence != null) {
                // On the WAN path the first partial result is pushed into the printer right away;
                // on the plain path only the execute call is made, and the first result waits for
                // getNextResult.
                if (wanOptimizedCalls) {
                    PartialResult firstResult  = smartConnects ? _executor.executeStatement(sentence.getBytes(StandardCharsets.UTF_8),
                                                                               executionParameters, timeout,
                                                                               getChunkTimeout(), getChunkSize(),
                                                                               executionProperties)
                            : _executor.executeStatement(sentence.getBytes(StandardCharsets.UTF_8), executionParameters,
                                    timeout, getChunkTimeout(), getChunkSize());
                    firstResult.accept(printer);
                } else {
                    // The plain path clamps negative timeouts to zero, as exec does.
                    timeout = timeout > 0 ? timeout : 0L;
                    if (smartConnects) {
                        _executor.executeStatement(timeout, sentence.getBytes(StandardCharsets.UTF_8), executionParameters,
                                executionProperties);
                    } else {
                        _executor.executeStatement(timeout, sentence.getBytes(StandardCharsets.UTF_8), executionParameters);
                    }
                }

            }
        } catch (RemoteException rex) {
            log.warn("execDeferred:", rex);
            printer.format(rex);
        }
    }

    @Override
    public Object exec(Properties properties,
                       List<String> sentences,
                       final Printer printer) throws VQLException {
        // Uses the stored query timeout, not one read from the given properties.
        return this.exec(properties, sentences, printer, this.getQueryTimeout());
    }

    @Override
    public Object exec(Properties properties,
                       List<String> sentences,
                       final Printer printer,
                       long timeout) throws VQLException {
        final Properties executionProperties = new Properties();
        // Execution properties for the list overload carry the timeout and a Boolean false for
        // use_smart_connects, stored with put rather than setProperty.
        executionProperties.put("queryTimeout", String.valueOf(timeout));
        executionProperties.put("use_smart_connects", Boolean.valueOf(false));
        return this.exec(properties, sentences, printer, executionProperties);
    }

    @Override
    public Object getNextResult(final Printer printer) throws VQLException {
        // Uses the stored chunk size and, through the next overload, the stored query timeout.
        return getNextResult(printer, getChunkSize());
    }

    @Override
    public Object getNextResult(final Printer printer, final long fetchSize) throws VQLException {
        return getNextResult(printer, fetchSize, getQueryTimeout());
    }
    
    @Override
    public Object getNextResultWithTimeout(Printer printer, long timeout) throws VQLException {
        // Uses the stored chunk size with the caller's timeout instead of the stored one.
        return getNextResult(printer, getChunkSize(), timeout);
    }

    /**
     * Waits for a pending prefetch of the previous statement, so that it does not call the
     * executor while a new statement runs, and drops its result and failure.
     */
    protected void awaitPrefetch() {
        // Nothing to wait for when no prefetch is pending. This method does not null future
        // itself; exec and execDeferred do that right after calling it.
        if (future != null) {
            try {
                future.get();
            } catch (InterruptedException e) {
                // The interrupt status is restored and the wait is abandoned; the pending task
                // keeps running on the pool.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                log.warn("exec:", e);
            }
            // Any RemoteException saved by the task belongs to the previous statement, so it is
            // dropped rather than reported against the new one.
            exception = null;
        }
    }

    @Override
    public Object getNextResult(final Printer printer, final long fetchSize, final long timeout) throws VQLException {
        PartialResult clientResult = null;
        // Read once, so the fetch made now and the prefetch submitted below use the same chunk
        // timeout.
        long chunkTimeout = getChunkTimeout();
        try {
            try {
                // Stays true unless a usable prefetched result is found, in which case no new
                // server call is made.
                boolean doGetClientResult = true;
                if (future != null) {
                    try {
                        clientResult = future.get();
                        // we set to null once we have got the result to avoid
                        // infinite loop (in case of error)
                        future = null;
                        // A prefetched null or EmptyResult is not used, and a direct fetch
                        // follows. A null result comes from a failed task, whose saved exception
                        // is thrown on the next line.
                        doGetClientResult = clientResult == null || clientResult instanceof EmptyResult;
                        if (exception != null) {
                            // if there was an exception we rethrow it to be formatted as a
                            // RemoteException.
                            throw exception;
                        }
                    } catch(ExecutionException ex) {
                        // to do the same, we get the cause and throw it
                        // it will be managed in the same way than the remote exception.
                        throw ex.getCause();
                    } finally {
                        // The exception is set to null to be sure that the exception is rethrown only once.
                        exception = null;
                    }
                }
                if (doGetClientResult) {
                    // No prefetched result is available, so we get the next result
                    clientResult = obtainResult(timeout, chunkTimeout, fetchSize);
                }
            } catch (RemoteException ex) {
                log.warn("getNextResult:", ex);
                return printer.format(ex);
            } catch (Throwable t) {
                log.error("getNextResult:", t);
                return printer.format(new Exception(t.getMessage()));
            }
            // Prefetch only when enabled, when the current result is a chunk, and when its chain
            // has no end or error result. For example, a ChunkResult decorating an EndResult means
            // the statement is complete, so nothing more is fetched.
            if (wanOptimized && clientResult instanceof ChunkResult && !containsEndOrErrorResult(clientResult)) {
                final long chunkSize = fetchSize;
                // If the call is wanOptimized it will get the next result in parallel
                future = threadPoolExecutor.submit(new Callable<PartialResult>() {

                    @Override
                    public PartialResult call() {

                        try {
                            return obtainResult(timeout, chunkTimeout, chunkSize);
                        } catch (RemoteException e) {
                            // The exception is stored and null returned instead of throwing, so
                            // future.get() returns normally and the null-and-exception path above
                            // reports it. Runtime exceptions still escape and arrive as
                            // ExecutionException.
                            exception = e;
                            return null;
                        }
                    }
                });
            }
            // Process the current result while the next one is being fetched
            clientResult.accept(printer);
        } finally {
            // When the printer is finished, the pending future is dropped without waiting and the
            // server is told the request ended; a failed notice is only logged.
            if (printer.isFinished()) {
                try {
                    future = null;
                    _executor.notifyEndRequest();
                } catch (RemoteException e) {
                    log.error("Error notifying request finalization to the server", e);
                }
            }
        }
        return printer.getClientResult();
    }
    
    /**
     * Check if an end or error result is present in a chained result.
     * @param result to be check
     * @return true if an end or error result is present, false otherwise
     */
    public static boolean containsEndOrErrorResult(PartialResult result) {
        if (result instanceof EndResult || result instanceof ErrorResult) {
            return true;
        }
        // The chained results are checked recursively
        if (result.getDecorated() != null) {
            return containsEndOrErrorResult(result.getDecorated());
        }
        return false;
    }

    /**
     * The chunk timeout and fetch size reach the server only when timeout is positive. For example
     * getNextResult(printer, 500, 0) calls the untimed fetch, and the 500 is not sent.
     */
    private PartialResult obtainResult(final long timeout, long chunkTimeout, final long fetchSize) throws RemoteException {
        PartialResult result;
        if (timeout > 0L) {
            result = _executor.getNextResult(timeout, chunkTimeout, fetchSize);
        } else {
            result = _executor.getNextResult();
        }
        return result;
    }

    /**
     * Subclasses implement this to open the manager with the given connection properties and
     * return the connection result data.
     */
    protected abstract IConnectionResultData doIVDBManagerOpen(IVDBManager manager,
                                                               Properties connectionProperties) throws VDBServerException,
                                                                                               RemoteException;

    protected abstract IConnectionResultData openClientConnection(boolean isAdministrationUser) throws VQLException;

    /**
     * The fromWatchdog flag tells the subclass whether the open was started by a watchdog rather
     * than by a client call.
     */
    protected abstract IConnectionResultData openConnection(Properties connectionProperties,
                                                            boolean fromWatchdog) throws VQLException;

    /**
     * Convenience form that opens the client connection as a non-administration user.
     */
    protected final IConnectionResultData openClientConnection() throws VQLException {
        return this.openClientConnection(false);
    }

    /**
     * Called before executor use by exec, execDeferred, the session calls and the configuration
     * and parameter methods, with a null printer outside the exec paths. Callers here then check
     * _executor for null themselves.
     */
    protected abstract void checkValidConnection(Printer printer, Properties properties) throws VQLException;

    /* Simple method to check all user-provided parameters and set the appropriate ones */
    protected Properties getProperties(Properties properties, String urlDatabase, String user) throws VDBServerException,
                                                                RemoteException, VQLException {
        // A fresh Properties is filled and returned. The caller's properties change only when a
        // Kerberos server principal is fetched from the server below.
        Properties serverProperties = new Properties();
        String password = properties.getProperty("password");
        String userAgent = properties.getProperty("userAgent", "");
        String clientIp = properties.getProperty("clientIp", "");
        String intermediateClientIp = properties.getProperty("intermediateClientIp", "");
        String accessInterface = properties.getProperty("accessInterface", "");
        String webServiceDatabaseName = properties.getProperty("webServiceDatabase", "");
        String webServiceName = properties.getProperty("webServiceName", "");
        String describeNationalCharTypesAsBasicTypes = properties.getProperty("describeNationalCharTypesAsBasicTypes", "");
        String clientUpdateVersion = properties.getProperty("clientUpdateVersion");
        String infrastructureProvider = properties.getProperty("infrastructureProvider");
        String infrastructureRegion = properties.getProperty("infrastructureRegion");
        String customAuthId = properties.getProperty("customAuthId");

        // The database taken from the URL is sent as the "database" property.
        if (urlDatabase != null) {
            serverProperties.setProperty("database", urlDatabase);
        }
        // The authentication modes are exclusive and checked in order: Kerberos, SAML, OAuth2,
        // token, then user and password. With both useKerberos and useSAML true, only the Kerberos
        // token is sent.
        if (Boolean.parseBoolean(properties.getProperty("useKerberos", FALSE))) {

            // A token already present in the properties is reused. Otherwise a new one is
            // requested, and this needs _vdb to be connected so the server principal can be looked
            // up.
            String clientToken = properties.getProperty("KRBClientToken");
            if (StringUtils.isEmpty(clientToken)) {

                if (StringUtils.isEmpty(properties.getProperty("serverPrincipal"))) {
                    String serverPrincipal = _vdb.getServerKerberosPrincipal();
                    if (StringUtils.isNotEmpty(serverPrincipal)) {
                        // The principal found on the server is written into the caller's
                        // properties, so authenticateUsertoKerberos can read it on the next line
                        // and later calls can reuse it.
                        properties.setProperty("serverPrincipal", serverPrincipal);
                    } else {
                        throw new VQLException("Kerberos Server Principal not found in the configuration");
                    }
                }

                clientToken = authenticateUsertoKerberos(properties);
            }

            serverProperties.setProperty("KRBClientToken", clientToken);
            serverProperties.setProperty("useKerberos", String.valueOf(true));
        } else if  (Boolean.parseBoolean(properties.getProperty("useSAML", FALSE))) {

            serverProperties.setProperty("useSAML", TRUE);
            // SAMLResponse must be present: Properties.setProperty rejects a null value with
            // NullPointerException. The same holds for accessToken and dndToken below.
            serverProperties.setProperty("SAMLResponse", properties.getProperty("SAMLResponse"));

            final String spEntityID = properties.getProperty("spEntityId");
            if (spEntityID != null) {
                serverProperties.setProperty("spEntityId", spEntityID);
            }

            final String acsURL = properties.getProperty("assertionConsumerURL");
            if (acsURL != null) {
                serverProperties.setProperty("assertionConsumerURL", acsURL);
            }

        } else if (Boolean.parseBoolean(properties.getProperty("useOAuth2", FALSE))) {
            serverProperties.setProperty("useOAuth2", TRUE);
            serverProperties.setProperty("accessToken",
                    properties.getProperty("accessToken"));
        } else if (Boolean.parseBoolean(properties.getProperty("useDndToken", FALSE))) {
            serverProperties.setProperty("useDndToken", TRUE);
            serverProperties.setProperty("dndToken",
                    properties.getProperty("dndToken"));
        } else {
            // The user argument is sent, not the user stored in the properties, and null values
            // are simply omitted.
            if (user != null) {
                serverProperties.setProperty("user", user);
            }
            if (password != null) {
                serverProperties.setProperty("password", password);
            }
            if (StringUtils.isNotBlank(customAuthId)) {
                serverProperties.setProperty("customAuthId", customAuthId);
            }
        }
        // An empty accessInterface defaults to the VDP interface name, so the server always
        // receives one.
        if (StringUtils.isNotEmpty(accessInterface)) {
            serverProperties.setProperty("accessInterface", accessInterface);
        } else {
            serverProperties.setProperty("accessInterface",
                    ConnectionConstants.AccessInterfaceType.VDP.getName());
        }
        if (StringUtils.isNotEmpty(clientIp)) {
            serverProperties.setProperty("clientIp", clientIp);
        }
        if (StringUtils.isNotEmpty(intermediateClientIp)) {
            serverProperties.setProperty("intermediateClientIp", intermediateClientIp);
        }
        if (StringUtils.isNotEmpty(webServiceDatabaseName)) {
            serverProperties.setProperty("webServiceDatabase", webServiceDatabaseName);
        }
        if (StringUtils.isNotEmpty(webServiceName)) {
            serverProperties.setProperty("webServiceName", webServiceName);
        }
        if (StringUtils.isNotEmpty(userAgent)) {
            serverProperties.setProperty("userAgent", userAgent);
        }
        if (StringUtils.isNotEmpty(describeNationalCharTypesAsBasicTypes)) {
            serverProperties.setProperty("describeNationalCharTypesAsBasicTypes",
                    describeNationalCharTypesAsBasicTypes);
        }
        // noAuth is sent independently of the authentication mode chosen above.
        if (Boolean.parseBoolean(properties.getProperty("noAuth", FALSE))) {
            serverProperties.setProperty("noAuth", TRUE);
        }
        // WAN-optimized connections also ask the server to compress.
        if (Boolean.parseBoolean(properties.getProperty("wanOptimized"))) {
            serverProperties.setProperty("wanOptimized", TRUE);
            serverProperties.setProperty("compress", String.valueOf(true));
        }

        // Any non-empty nativeCompress replaces the plain compress flag set just above and is sent
        // as given.
        String compress = properties.getProperty("nativeCompress");
        if (StringUtils.isNotEmpty(compress)) {
            serverProperties.remove("compress");
            serverProperties.setProperty("nativeCompress", compress);
        }

        String connectionResultData = properties.getProperty("connectionResultData");
        if (StringUtils.isNotEmpty(connectionResultData)) {
            serverProperties.setProperty("connectionResultData", connectionResultData);
        }

        if (StringUtils.isNotBlank(clientUpdateVersion)) {
            serverProperties.setProperty("clientUpdateVersion", clientUpdateVersion);
        }

        if (StringUtils.isNotBlank(infrastructureProvider)) {
            serverProperties.setProperty("infrastructureProvider", infrastructureProvider);
        }

        if (StringUtils.isNotBlank(infrastructureRegion)) {
            serverProperties.setProperty("infrastructureRegion", infrastructureRegion);
        }

        // Send the client version numbers
        if (StringUtils.isNotBlank(clientUpdateVersion)) {
            UpdateVersionVO updateVersion = UpdateVersionUtil.getVersion(clientUpdateVersion);
            serverProperties.setProperty("clientMajorNumber", String.valueOf(updateVersion.getMajor()));
            serverProperties.setProperty("clientMinorNumber", String.valueOf(updateVersion.getMinor()));
            serverProperties.setProperty("clientRevisionNumber", String.valueOf(updateVersion.getPatch()));

        }

        // Workspace and impersonated user are sent only when not blank, so whitespace-only values
        // are dropped.
        String workspace = properties.getProperty("workspace");
        if (StringUtils.isNotBlank(workspace)) {
            serverProperties.setProperty("workspace", workspace);
        }
        String impersonateUser = properties.getProperty("impersonateUser");
        if (StringUtils.isNotBlank(impersonateUser)) {
            serverProperties.setProperty("impersonateUser", impersonateUser);
        }
        return serverProperties;
    }

    protected static int getSubTypeExcepctionErrorCode(VDBServerException e) {

        // Only authentication-type exceptions are mapped in detail; every other type gives
        // UNKNOWN.
        if (e.getType() == VDBServerException.AUTHENTICATION) {
            // getSubType is checked for null before the switch reads getSubTypeCode.
            if (e.getSubType() == null) {
                return ErrorCodes.UNKNOWN;
            }
            switch(e.getSubTypeCode()) {
                case VDBServerException.AUTHENTICATION_DATABASE_NOT_FOUND:
                    return ErrorCodes.AUTHENTICATION_DATABASE_NOT_FOUND;
                case VDBServerException.AUTHENTICATION_INSUFFICIENT_PRIVILEGES:
                    return ErrorCodes.AUTHENTICATION_DATABASE_INSUFFICIENT_PRIVILEGES;
                case VDBServerException.AUTHENTICATION_USER_NOT_FOUND:
                    return ErrorCodes.AUTHENTICATION_USER_NOT_FOUND;
                case VDBServerException.AUTHENTICATION_INVALID_PASSWORD:
                    return ErrorCodes.AUTHENTICATION_INVALID_PASSWORD;
                // An unsupported version is reported as a general failure to connect rather than
                // as an authentication code.
                case VDBServerException.UNSUPPORTED_SOLLALIA_VERSION:
                    return ErrorCodes.UNABLE_TO_CONNECT;
                case VDBServerException.AUTHENTICATION_SAML_EXPIRED:
                    return ErrorCodes.AUTHENTICATION_SAML_EXPIRED;
                case VDBServerException.AUTHENTICATION_SAML_TOO_OLD:
                    return ErrorCodes.AUTHENTICATION_SAML_TOO_OLD;
                case VDBServerException.AUTHENTICATION_METHOD_NOT_CONFIGURED:
                    return ErrorCodes.AUTHENTICATION_METHOD_NOT_CONFIGURED;
                case VDBServerException.AUTHENTICATION_USER_ACCOUNT_LOCKED:
                    return ErrorCodes.AUTHENTICATION_USER_ACCOUNT_LOCKED;
                case VDBServerException.AUTHENTICATION_PASSWORD_EXPIRED:
                    return ErrorCodes.AUTHENTICATION_PASSWORD_EXPIRED;
                case VDBServerException.AUTHENTICATION_OAUTH_TOKEN_VALIDATION_ERROR:
                    return ErrorCodes.AUTHENTICATION_OAUTH_TOKEN_VALIDATION_ERROR;
                case VDBServerException.AUTHENTICATION_ALL_ADMIN_ACCOUNTS_LOCKED:
                    return ErrorCodes.AUTHENTICATION_ALL_ADMIN_ACCOUNTS_LOCKED;
                default:
                    return ErrorCodes.UNKNOWN;
            }
        }

        return ErrorCodes.UNKNOWN;
    }

    public static String authenticateUsertoKerberos(Properties properties) throws VQLException {

        // A null properties object is rejected at once; a missing serverPrincipal is rejected
        // after the Kerberos options are built.
        if (properties == null) {
            throw new VQLException("No values given to authenticate the user with Kerberos");
        }

        KerberosOptions kerberosOptions = new KerberosOptions(properties, null);
        String serverPrincipal = properties.getProperty("serverPrincipal");
        if (serverPrincipal == null) {
            throw new VQLException("Kerberos Server Principal not found in the configuration");
        }

        // Single sign-on is used only when no password, keytab, ticket cache, JAAS Subject on the
        // current access-control context or GSS credential is available.
        boolean useSSO = StringUtils.isEmpty(kerberosOptions.getUserPassword())
                && !kerberosOptions.isUseKeyTab()
                && StringUtils.isEmpty(kerberosOptions.getTicketCacheName())
                && Subject.getSubject(AccessController.getContext()) == null
                && kerberosOptions.getUserGSSCredential() == null;

        // The SSPI ticket is tried only with SSPI enabled and SSO conditions met; an empty token
        // falls through to the regular login below.
        if (KerberosSspiUtil.isSSPIEnabled() && useSSO) {
            String token = KerberosSspiUtil.getServiceTicketSSPI(serverPrincipal);
            if (!token.isEmpty()) {
                return token;
            }
        }

        Subject subject = null;

        try {
            // A login runs only when there is neither a current Subject nor a GSS credential.
            // Otherwise subject stays null and the existing credential, if any, is passed on.
            if (Subject.getSubject(AccessController.getContext()) == null && kerberosOptions.getUserGSSCredential() == null) {
                subject = KerberosUtil.authenticate(null, kerberosOptions);
            }
            // The raw token bytes are Base64-encoded before being sent as KRBClientToken.
            return new String(Base64.encodeBase64(KerberosUtil.getClientToken(subject, serverPrincipal,
                    kerberosOptions.getUserGSSCredential())));

        } catch (PrivilegedActionException e) {
            log.warn("Error authenticating client with kerberos: ", e.getException());
            throw new VQLException("Error authenticating client with kerberos: " + e.getException().getMessage(), e);
        }
    }

    @Override
    public void test() throws VQLException {
        log.trace("Enter method test()");
        boolean valid = false;
        try {
            // With no executor the ping is skipped, valid stays false, and the check below reports
            // the connection as closed.
            if (_executor != null) {
                _executor.ping();
                valid = true;
            }
        } catch (Exception e) {
            // Ping failures are converted so server-side codes survive; the VQLException thrown
            // below is outside the try and is not converted.
            throw processRemoteException(e);
        }
        if (!valid) {
            throw new VQLException("Connection closed");
        }
        log.trace("Exit method test()");
    }

    protected static VQLException processRemoteException(Exception e) {
        Throwable cause = e;
        // One wrapping level of RemoteException is removed, so a server exception carried inside a
        // RemoteException is still recognized.
        if (e instanceof RemoteException) {
            if(e.getCause() != null) {
                cause = e.getCause();
            }
        }
        if (cause instanceof VDBServerException) {
            int type = getSubTypeExcepctionErrorCode((VDBServerException) cause);

            int typeCode = ((VDBServerException) cause).getType();
            int subTypeCode = ((VDBServerException) cause).getSubTypeCode();
            // The password-policy failure with an unknown sub-type gets its own error code and
            // keeps the server's arguments for the message.
            if (typeCode == VDBServerException.INVALID_PASSWORD_POLICY &&
                subTypeCode == VDBServerException.UNKNOWN_ERROR) {
                return new VQLException(cause.getMessage(), ErrorCodes.PASSWORD_POLICY_FAILED, cause,
                  ((VDBServerException) cause).getArguments());
            } else {
                return new VQLException(cause.getMessage(), type, cause);
            }
        } else {
            // For any other exception the message comes from the cause, and the cause's own cause,
            // not the cause itself, is chained.
            return new VQLException(cause.getMessage(), cause.getCause());
        }
    }

    @Override
    public String getUserName() {
        return _properties.getProperty("user", "");
    }

    @Override
    public void setUserName(String user) {
        // Marks a change even when the value is null and nothing is stored.
        _change = true;
        if (user != null) {
            _properties.setProperty("user", user);
        }
    }

    @Override
    public String getUserPwd() {
        return _properties.getProperty("password", "");
    }

    @Override
    public void setUserPwd(String password) {
        // Same rule as setUserName: the change is flagged, but null passwords are ignored.
        _change = true;
        if (password != null) {
            _properties.setProperty("password", password);
        }
    }

    @Override
    public String getDbURI() {
        return _properties.getProperty("serverUrl", "");
    }

    @Override
    public void setDbURI(String url) {
        // Same rule for the server URL: flagged always, stored only when not null.
        _change = true;
        if (url != null) {
            _properties.setProperty("serverUrl", url);
        }
    }

    /**
     * null gives false, a missing key gives true, and any text other than a case-insensitive
     * "true", such as "yes", gives false.
     */
    protected boolean useSmartConnects(final Properties properties) {
        if (properties == null) {
            return false;
        }
        try {
            return Boolean.parseBoolean(properties.getProperty("use_smart_connects", TRUE));
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * A missing key makes parseLong throw, which lands in the catch, so the stored timeout is
     * returned.
     */
    protected long getQueryTimeout(final Properties properties) {
        if (properties == null) {
            return getQueryTimeout();
        }
        try {
            return Long.parseLong(properties.getProperty("queryTimeout"));
        } catch (Exception e) {
            return getQueryTimeout();
        }
    }

    /**
     * The constructor normally leaves a parseable value; the fallback covers text placed in the
     * shared Properties later.
     */
    @Override
    public long getQueryTimeout() {
        try {
            return Long.parseLong(_properties.getProperty("queryTimeout"));
        } catch (NumberFormatException e) {
            return DEFAULT_QUERY_TIMEOUT;
        }
    }

    @Override
    public void setQueryTimeout(long time) {
        _properties.setProperty("queryTimeout", String.valueOf(time));
    }

    @Override
    public long getChunkTimeout() {
        try {
            return Long.parseLong(_properties.getProperty("chunkTimeout"));
        } catch (NumberFormatException e) {
            return DEFAULT_CHUNK_TIMEOUT;
        }
    }

    @Override
    public void setChunkTimeout(long time) {
        _properties.setProperty("chunkTimeout", String.valueOf(time));
    }

    @Override
    public long getChunkSize() {
        try {
            return Long.parseLong(_properties.getProperty("chunkSize"));
        } catch (NumberFormatException e) {

            return DEFAULT_CHUNK_SIZE;
        }
    }

    @Override
    public void setChunkSize(long size) {
        _properties.setProperty("chunkSize", String.valueOf(size));
    }

    @Override
    public void setParameter(String name, String value) throws Exception {
        // The configuration and parameter methods all share this pattern: validate the connection,
        // then fail with an unchecked RuntimeException, not a VQLException, when no executor is
        // left.
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        _executor.setParameter(name, value);
    }

    @Override
    public void setParameters(Map<String, String> parameters) throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        _executor.setParameters(parameters);
    }

    @Override
    public Map<String, String> getConfiguration() throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        return _executor.getConfiguration();
    }

    @Override
    public Map<String, String> getConfigurationParametersParametersByPrefix(String prefix)
            throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        return _executor.getConfigurationParametersByPrefix(prefix);
    }
    
    @Override
    public void setConfiguration(Map<String, String> newConfiguration) throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        _executor.setConfiguration(newConfiguration);
        // The change is flagged only after the remote call returns without an exception.
        _change = true;
    }

    @Override
    public void removeParameter(String parameter) throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        _executor.removeParameter(parameter);
        _change = true;
    }

    @Override
    public void removeParameters(List<String> parameterNames)
            throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        _executor.removeParameters(parameterNames);
        _change = true;
    }

    @Override
    public String getParameter(String parameterName) throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        return _executor.getParameter(parameterName);
    }

    @Override
    public Map<String, String> getParameter(List<String> parameterNames)
            throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        return _executor.getParameter(parameterNames);
    }

    @Override
    public Map<String, String> getOptionalParameter(List<String> parameterNames)
            throws Exception {
        checkValidConnection(null, _properties);
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        return _executor.getOptionalParameter(parameterNames);
    }

    
    @Override
    public ProgressInfo getProgressInfo() throws Exception {
        // No connection check here; without an executor the caller gets an UNKNOWN state instead
        // of an error.
        if (_executor != null) {
            return _executor.getProgressInfo();
        } else {
            return new ProgressInfo(State.UNKNOWN);
        }
    }

    @Override
    public State getProgressInfoState() throws Exception {
        // Returns only the state from a fresh progress query, or UNKNOWN without an executor.
        if (_executor != null) {
            return _executor.getProgressInfo().getState();
        }

        return State.UNKNOWN;
    }


    @Override
    public CompositeDataSupport[] getActiveRequestList(int maxRequests, String databaseName) throws Exception {
        checkValidConnection(null, _properties);        
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        
        return _executor.getActiveRequestList(maxRequests, databaseName);
    }
    
    @Override
    public String cancelRequest(long requestId) throws Exception {
        // No checkValidConnection here; only the current executor is used.
        if (_executor == null) {
            throw new RuntimeException("Connection error");
        }
        return _executor.cancelRequest(requestId);
    }

    public static String getServerURL(String url) {
        // Delegates server URL extraction to VDPUtils.
        return VDPUtils.getServerURL(url);
    }

    public static String getURLDatabase(String url) {
        // Treats the URL as not already encoded.
        return getURLDatabase(url, false);
    }

    public static boolean encodeUrlForUserAgent(String userAgent) {
        // A null user agent counts as needing encoding; only the exact admin-tool agent string
        // compared below returns false.
        if (userAgent == null) {
            return true;
        }
        return !"Sollalia-VDP-AdminTool".equals(userAgent);
    }

    /**
     * @param encodedURL flag to indicate if the given URL is already encoded formatted
     *
     * @return the name of the database inside the URL received, decoded if necessary.
     */
    public static String getURLDatabase(String url , boolean encodedURL) {
        // Delegates to VDPUtils, passing on whether the URL is already encoded.
        return VDPUtils.getURLDatabase(url ,encodedURL);
    }

    @Override
    public void resetExecution() {
        // Clears the flag set by cancel() without contacting the server.
        _cancelExecution = false;
    }

    protected boolean isAsynchronousClosing() {
        // Needs the exact lowercase "true"; a value such as "TRUE" gives false, and so does a null
        // properties object.
        return this._properties != null && TRUE.equals(this._properties.getProperty("asynchronousClose"));
    }

    public static String getURLHostname(String url) {
        return VDPUtils.getURLHostname(url);
    }

    /**
     * Picks a prefix from the exception type and appends the message. For example, type 2 with
     * message "timeout" gives "Connection error: timeout", and any type other than 0, 1 or 2 gives
     * the internal error prefix.
     */
    protected static String getErrorMessage(VDBServerException vdbse) {
        final String errorType;
        switch (vdbse.getType()) {
            case 0:
                errorType = "authentication error: ";
                break;
            case 1:
                errorType = "license error: ";
                break;
            case 2:
                errorType = CONNECTION_ERROR;
                break;
            default:
                errorType = "internal error: ";
        }
        return errorType + vdbse.getMessage();
    }

    /**
     * Case-insensitive, so "jdbc" and "JDBC" both enable WAN-optimized calls in the constructor;
     * null gives false.
     */
    private static boolean isWanAccessInterface(String accessInterface) {
        if (accessInterface == null) {
            return false;
        }
        if ("JDBC".equalsIgnoreCase(accessInterface)) {
            return true;
        } else {
            return false;
        }
    }
    
    
    /**
     * Returns the shared unmodifiable set of the four parameter names.
     */
    public static Set<String> getParamsToEscape() {
	return paramsToEscape;
    }
}
