/*
 * Opens and runs a client connection to a virtual database server over an asynchronous RMI
 * transport, then executes statement batches and streams their results into a Printer.
 * openConnection builds transport modules for the server's host and port, creates an IVDBManager
 * remote proxy, pings it, and then asks the manager for an executor through doIVDBManagerOpen. A
 * plain connection is tried before a TLS one unless the "ssl" property forces one of them. The
 * manager proxy, the executor, the modules and the change flag are instance state shared by
 * opening, checkValidConnection, exec and teardown, so checkValidConnection destroys the old state
 * before it reopens. The static helpers that talk to the server each create a short-lived proxy,
 * open only the manager, make one remote call and close the proxy in a finally block.
 */
package com.sollalia.vdb.vdbinterface.client;

import com.sollalia.internal.o.a.r.BootstrapUtil;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.ModulesManager;
import com.sollalia.internal.o.a.r.TimeoutException;
import com.sollalia.internal.o.a.r.client.ClosedException;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.config.ConfigurationException;
import com.sollalia.internal.o.a.r.config.TLSConfiguration;
import com.sollalia.internal.o.a.r.logging.SollaliaAsyncRMILoggingConfigurator;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.configuration.MissingConfigurationParameterException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.security.TlsConfigFileUtil;
import com.sollalia.vdb.vdbinterface.client.printer.Printer;
import com.sollalia.vdb.vdbinterface.common.DatabaseRoles;
import com.sollalia.vdb.vdbinterface.common.IVDBManager;
import com.sollalia.vdb.vdbinterface.common.UserInfo;
import com.sollalia.vdb.vdbinterface.common.VDBServerException;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.connection.ConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.connection.IConnectionResultData;
import com.sollalia.vdb.vdbinterface.common.saml.SamlOptions;
import com.sollalia.vdb.vdbinterface.common.tls.TlsConnectionProperties;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import javax.net.ssl.SSLHandshakeException;

public class VDBProxy extends AbstractVDBProxy {

	private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(VDBProxy.class.getName());

    /**
     * Shared trace text for the three places where a manager-only open stops before asking the
     * server for an executor.
     */
    private static final String ONLY_OBTAINING_REMOTE_OBJECT_NOT_EXECUTOR = "Only obtaining remote object, not executor";
    private static final String EXCEPTION_WHILE_TRYING_SSL_CONNECTION = "Exception while trying ssl connection";

    /** Client side info via RMI */
	private UUID clientSideId;

    /**
     * Transport modules of the current connection attempt: null until buildModules runs,
     * overwritten by each plain or TLS attempt, and shut down and reset to null by
     * doDestroyClientConnection.
     */
    private Modules connectionModules;

    /**
     * Each proxy draws a fresh random id. That id is passed to ModulesManager when modules are
     * built or shut down, and to createRemoteProxy for every manager proxy this instance creates.
     */
    protected VDBProxy(Properties properties) {

        super(properties);

        clientSideId = UUID.randomUUID();
        connectionModules = null;
    }

    /**
     * Asks the manager for the connection data that carries the executor. The admin tool and data
     * catalog access interfaces use open80Extended and decompress its answer. Every other
     * interface wraps the open80 result in a ConnectionResultData with a null second argument. A
     * null result becomes a CONNECTION VDBServerException, so callers can rely on a non-null
     * return value.
     */
    @Override
    protected IConnectionResultData doIVDBManagerOpen(final IVDBManager ivdbManager, final Properties properties)
                                    throws VDBServerException, RemoteException {

        try {
            // Null properties are tolerated here and are handled as if no access interface had
            // been given.
            final String accessInterface = (properties != null) ? properties.getProperty("accessInterface") : null;
            final IConnectionResultData resultData;
            if (isAdminTool(accessInterface) || isDataCatalog(accessInterface)) {
                resultData = ivdbManager.open80Extended(properties).decompress();
            } else {
                resultData = new ConnectionResultData(ivdbManager.open80(properties), null);
            }

            if (resultData == null) {
                throw new VDBServerException(VDBServerException.CONNECTION, VDBServerException.ExceptionSubType.UNKNOWN_ERROR,
                                    "Error getting the data to initialize the client");
            }

            return resultData;

        } catch (VDBServerException e) {
            throw e;
        } catch (RemoteException e) {

            // A remote object that does not know the requested method answers with one of these
            // two messages. They are turned into UNSUPPORTED_SOLLALIA_VERSION, so the user sees a
            // version mismatch instead of a raw RMI error. Any other RemoteException is rethrown
            // unchanged.
            if (e.getMessage() != null &&
                            (e.getMessage().contains("unrecognized method hash: method not supported by remote object") ||
                                            e.getMessage().contains("Unknown method id"))){
                throw new VDBServerException(VDBServerException.CONNECTION, VDBServerException.ExceptionSubType.UNSUPPORTED_SOLLALIA_VERSION,
                    "Check the host name and port number are correct, and that client and server belong to"
                        + " the same Sollalia major version.\nTrying to connect to an unsupported Sollalia version");
            }

            throw e;
        }
    }

    /**
     * Opens with the properties held in _properties; a null set is rejected before any network
     * work is done.
     */
    @Override
    protected IConnectionResultData openClientConnection(final boolean onlyVDBManager) throws VQLException {

        log.trace("Enter method openClientConnection()");

        if (_properties == null) {
            throw new VQLException("No values given for create a client connection");
        }

        return openConnection(_properties, onlyVDBManager);
	}

    /**
     * Connects to serverUrl and returns the data holding the executor, or null when onlyVDBManager
     * asks for the manager proxy alone. Every failure leaves as a VQLException. RemoteException
     * causes are unwrapped, and a VDBServerException keeps its mapped message and code.
     * RuntimeExceptions get the "Unexpected error" prefix, including those thrown inside the plain
     * attempt for unknown hosts or interrupts.
     */
    @Override
    protected IConnectionResultData openConnection(final Properties properties, final boolean onlyVDBManager) throws VQLException {

        log.trace("Enter method openConnection(Properties, boolean)");

        if (properties == null) {
            throw new VQLException("No values given for open a connection");
        }

        final String uri = properties.getProperty("serverUrl");
        // The database and user are only needed later, when the executor is requested with
        // getProperties.
        final String urlDatabase = getURLDatabase(uri, encodeUrlForUserAgent(properties.getProperty("userAgent")));
        final String user = properties.getProperty("user");

        final String forceSSLConfiguration = properties.getProperty("ssl");

        if (log.isDebugEnabled()) {
            log.debug("openClientConnection(Properties) " + clientSideId);
        }

        // Clearing the previous state here means a failed open never leaves an executor from an
        // earlier connection in place. Resetting _change ends a reconnect requested by
        // checkValidConnection.
        _vdb = null;
        _executor = null;
        _change = false;

        // 9999 is the port used when serverUrl carries none.
        int port = Integer.parseInt("9999");

        try {

            // using hostname and port
            final String hostname = getURLHostname(uri);
            final String portStr = getURLPort(uri);

            if (portStr != null) {
                port = Integer.parseInt(portStr);
            }

            if (log.isTraceEnabled()) {
                log.trace("using hostname: " + hostname);
                log.trace("using port: " + port);
            }

            // An "ssl" value of "true" skips the plain attempt, "false" skips TLS, and any other
            // value or no value tries plain first and then TLS. The match is case-sensitive, so
            // "TRUE" behaves like no value at all.
            boolean tryNoSSLConnection = true;
            boolean trySSLConnection = true;
            if (forceSSLConfiguration != null) {
                if ("true".equals(forceSSLConfiguration)) {
                    tryNoSSLConnection = false;
                } else if ("false".equals(forceSSLConfiguration)){
                    trySSLConnection = false;
                }
            }

            boolean obtainedExecutor = false;
            // rex keeps the failure of an earlier attempt, so that it can be reported if the TLS
            // attempt also fails.
            Throwable rex = null;

            if (tryNoSSLConnection) {
                boolean error = false;
                try{
                    log.trace("Trying no ssl connection...");
                    // Plain attempt: modules without TLS, a manager proxy, then a ping. Only the
                    // ping proves the server answers.
                    connectionModules = buildModules(clientSideId, hostname, port, properties, tlsConnectionProperties, false);

                    _vdb = connectionModules.getExporter().createRemoteProxy(IVDBManager.class,
                            hostname, port, clientSideId);

                    // Calls ping in the server to check the connection
                    _vdb.ping();

                    // A working plain connection rules out the TLS attempt. The executor for this
                    // path is requested further down, at the !obtainedExecutor step.
                    trySSLConnection = false;
                    log.trace("Obtained interface");

                    if (onlyVDBManager) {
                        if (log.isTraceEnabled()) {
                            log.trace(ONLY_OBTAINING_REMOTE_OBJECT_NOT_EXECUTOR);
                        }
                        return null;
                    }

                } catch (ConfigurationException ex) {
                    // Configuration, runtime and remote failures are only recorded in rex, which
                    // lets the TLS attempt run next.
                    error = true;
                    log.debug("Configuration exception while trying no ssl connection", ex);
                    rex = ex;
                } catch (RuntimeException ex) {
                    error = true;
                    log.debug("Exception while trying no ssl connection", ex);
                    rex = ex;
                } catch (InterruptedException ex) {
                    // An interrupt ends the open at once without a TLS attempt. The flag is
                    // restored before leaving, and the outer RuntimeException catch rewraps this
                    // as a VQLException.
                    error = true;
                    Thread.currentThread().interrupt();
                    throw new RuntimeException("Connection interrupted", ex);
                } catch (final UnknownHostException ex) {
                    // An unknown host also ends the open immediately, with no TLS attempt.
                    error = true;
                    throw new RuntimeException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" +
                                    "Unknown host",
                                    ex);
                } catch (final RemoteException ex) {
                    log.debug("Exception while trying no ssl connection", ex);

                    // An unknown host reported through the RMI layer is handled like a direct
                    // UnknownHostException.
                    if (ex.getCause() instanceof UnknownHostException) {
                        throw new RuntimeException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" +
                            "Unknown host",
                            ex);
                    }

                    error = true;
                    rex = ex;
                } finally {
                    // Modules are shut down only after a failure in which a proxy was already
                    // created. When buildModules or createRemoteProxy itself fails, _vdb is still
                    // null from the reset above, so this step is skipped.
                    if (error && _vdb != null && connectionModules != null) {
                        ModulesManager.shutdownModules(connectionModules, clientSideId);
                        }
                    }
                }

            IConnectionResultData connectionResultData = null;
            if (trySSLConnection) {

                // Before TLS is tried, a plain failure other than ClosedException,
                // ConfigurationException or RemoteException stops the open. Runtime failures are
                // rethrown as they are; anything else is wrapped in a VQLException. For example,
                // when TLS is allowed, a non-numeric connectTimeout makes parseLong throw in
                // buildModules. The NumberFormatException is caught above, rethrown here, and
                // reaches the caller as an "Unexpected error" VQLException.
                if (rex != null) {
                    if (! (rex instanceof ClosedException || rex instanceof ConfigurationException || rex instanceof RemoteException)) {
                        if (rex instanceof RuntimeException) {
                            throw (RuntimeException) rex;
                        }

                        throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + rex.getLocalizedMessage(), rex);
                    }
                }
                boolean error = false;
                try {
                    // TLS attempt. Unlike the plain path, it requests the executor inside the same
                    // try, so handshake, ping and open failures are all sorted by the catches
                    // below.
                    connectionModules = buildModules(clientSideId, hostname, port, properties, tlsConnectionProperties, true);

                    _vdb = connectionModules.getExporter().createRemoteProxy(IVDBManager.class,
                            hostname, port, clientSideId);

                    // Calls ping in the server to check the SSL connection
                    _vdb.ping();

                    log.trace("Obtained interface");

                    if (onlyVDBManager) {
                        if (log.isTraceEnabled()) {
                            log.trace(ONLY_OBTAINING_REMOTE_OBJECT_NOT_EXECUTOR);
                        }
                        return null;
                    }

                    // Get executor
                    final Properties serverProperties = getProperties(properties, urlDatabase, user);
                    log.trace("Before invoking doIVDBManagerOpen(...)");
                    connectionResultData = doIVDBManagerOpen(_vdb, serverProperties);
                    obtainedExecutor = true;

                    log.trace("Obtained executor");

                } catch (RemoteException ex) {
                    // Handshake failures are split by the class name of their cause: a certificate
                    // validator exception means the server certificate was not trusted, and
                    // anything else is reported as a handshake problem. A server-side
                    // VDBServerException cause keeps its message and code. Other remote failures
                    // are thrown only when rex holds no earlier failure. Otherwise they are
                    // dropped, and rex is reported after this block.
                    log.warn(EXCEPTION_WHILE_TRYING_SSL_CONNECTION, ex);

                    if (ex.getCause() instanceof SSLHandshakeException) {
                        SSLHandshakeException sslhe = (SSLHandshakeException) ex.getCause();

                        if (sslhe.getCause() != null && sslhe.getCause().getClass().getName().equals("sun.security.validator.ValidatorException")) {
                            throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" +
                                "Cannot trust the server to establish a SSL connection", sslhe);
                        }
                        throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" +
                            "Cannot establish a SSL connection because of problems in the handshake", sslhe);
                    } else if (ex.getCause() instanceof VDBServerException){
                        VDBServerException vdbse = (VDBServerException)ex.getCause();
                        throw new VQLException(getErrorMessage(vdbse), getSubTypeExcepctionErrorCode(vdbse), ex.getCause());
                    } else if (rex == null) {
                        if (ex.getCause() != null) {
                            throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + ex.getCause().getLocalizedMessage(), ex.getCause());
                        } else {
                            throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + ex.getLocalizedMessage(), ex);
                        }
                    }
                } catch (ClosedException ex) {
                    // A closed connection is thrown only when no earlier failure is recorded.
                    // Otherwise the recorded failure is reported later.
                    log.warn("Connection closed exception while trying ssl connection", ex);
                    if (rex == null) {
                        throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.", ex);
                    }
                } catch (ConfigurationException ex) {
                    // A TLS configuration failure replaces any plain failure in rex, so it becomes
                    // the error reported below.
                    error = true;
                    log.warn("Configuration exception while trying ssl connection", ex);
                    rex = ex;
                } catch (VDBServerException | VQLException ex) {
                    // With an earlier plain failure recorded, server and VQL errors from the TLS
                    // attempt are only logged, and the plain failure is reported instead.
                    error = true;
                    log.warn(EXCEPTION_WHILE_TRYING_SSL_CONNECTION, ex);
                    if (rex == null){
                        throw ex;
                    }
                } catch (InterruptedException ex) {
                    // An interrupt becomes the recorded failure only if nothing was recorded
                    // before. The interrupt flag is set again so the caller can still see it.
                    error = true;
                    log.debug(EXCEPTION_WHILE_TRYING_SSL_CONNECTION, ex);
                    if (rex == null) {
                        rex = new RuntimeException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + ex.getLocalizedMessage(),
                                        ex);
                    }
                    Thread.currentThread().interrupt();
                } catch (Exception ex) {
                    // Any other failure is recorded the same way: only when rex is still empty.
                    error = true;
                    log.debug(EXCEPTION_WHILE_TRYING_SSL_CONNECTION, ex);
                    if (rex == null) {
                        rex = new RuntimeException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + ex.getLocalizedMessage(),
                                        ex);
                    }
                } finally {
                    if (error && _vdb != null && connectionModules != null) {
                        ModulesManager.shutdownModules(connectionModules, clientSideId);
                    }
                }
            } else {
                // TLS was skipped, either because the plain connection worked or because "ssl" is
                // "false". A recorded plain failure is therefore final and is reported now.
                if (rex != null) {
                    log.warn("Error opening connection", rex);
                    if (rex instanceof ClosedException) {
                        throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.", rex);
                    } else {
                        throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + rex.getLocalizedMessage(), rex);
                    }
                }
            }

            // If no executor was obtained and a failure is recorded, that failure is reported
            // here, and a RemoteException is reported through its cause when it has one. Example:
            // with no "ssl" property, a plain ConfigurationException followed by a TLS
            // RemoteException without a handshake or server cause leaves rex as the
            // ConfigurationException. That is the message the user sees.
            if (!obtainedExecutor && rex != null) {
                log.warn("Error opening connection. No executor", rex);
                if (rex instanceof ClosedException) {
                    throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.", rex);
                } else if (rex instanceof RemoteException && rex.getCause() != null) {
                    throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + rex.getCause().getLocalizedMessage(),
                                                    rex.getCause());
                } else {
                    throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + rex.getLocalizedMessage(), rex);
                }
            }

            if (onlyVDBManager) {
                if (log.isTraceEnabled()) {
                    log.trace(ONLY_OBTAINING_REMOTE_OBJECT_NOT_EXECUTOR);
                }
                return null;
            }

            if (log.isTraceEnabled()) {
                log.trace("openClientConnection(Properties): obtainedExecutor = " + obtainedExecutor);
            }

            // Reached after a successful plain connection, whose executor has not been requested
            // yet. The TLS path has already set obtainedExecutor.
            if (!obtainedExecutor) {
                // Get executor
                final Properties serverProperties = getProperties(properties, urlDatabase, user);
                connectionResultData = doIVDBManagerOpen(_vdb, serverProperties);

                log.trace("openClientConnection(Properties): Executor obtained.");
            }

            // Get executor
            _executor = connectionResultData.getExecutor();

            log.trace("Exit method openClientConnection(Properties)");
            return connectionResultData;

        } catch (RemoteException rex) {
            // Remote failures are reported through their cause when there is one. A
            // VDBServerException keeps its mapped message and code, and an unknown host gets the
            // "Unknown host:" text with the host message. Without a cause, the RemoteException's
            // own message is used.
            log.warn("openClientConnection: " + rex.getMessage(), rex);

            if (rex.getCause() != null){
                if (rex.getCause() instanceof VDBServerException){
                    VDBServerException vdbse = (VDBServerException) rex.getCause();
                    throw new VQLException(getErrorMessage(vdbse), getSubTypeExcepctionErrorCode(vdbse), rex.getCause());
                }
                if (rex.getCause() instanceof UnknownHostException) {
                    throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" +
                        "Unknown host: " + rex.getCause().getMessage(), rex.getCause());
                } else {
                    throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n"
                        + rex.getCause().getMessage(), rex.getCause());
                }
            } else {
                throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n"
                    + rex.getMessage(), rex);
            }

        } catch (VDBServerException vdbse) {
            // Authentication failures are logged only at debug level with the user name, while
            // other server errors are logged as warnings. Both leave as a VQLException built from
            // getErrorMessage and getSubTypeExcepctionErrorCode, with the exception's cause, not
            // the exception itself, attached.
            if (vdbse.getType() == VDBServerException.AUTHENTICATION) {
                if (log.isDebugEnabled()) {
                    log.debug("User '" + user + "': "
                            + vdbse.getMessage());
                }
            } else {
                log.warn("Open client connection: " + vdbse.getMessage(), vdbse);
            }
            throw new VQLException(getErrorMessage(vdbse), getSubTypeExcepctionErrorCode(vdbse), vdbse.getCause());

        } catch (RuntimeException e) {
            throw new VQLException("Connection error: Check the host name and port number are correct, and that client and server belong to the same Sollalia major version.\n" + "Unexpected error: "
                                        + e.getMessage(), e);
        }
    }

    @Override
    public void destroyClientConnection() {
        // When isAsynchronousClosing holds, teardown runs on threadPoolExecutor and this call
        // returns before the remote close finishes. Otherwise it runs on the calling thread.
        if (isAsynchronousClosing()) {
            threadPoolExecutor.submit(new Runnable() {

                @Override
                public void run() {
                    doDestroyClientConnection();
                }
            });
        } else {
            doDestroyClientConnection();
        }
    }

    /**
     * Releases the connection in this order: executor, manager, pending future, then transport
     * modules. Each step has its own try, so a failure is logged and the remaining steps still
     * run. _executor and _vdb keep their references; openConnection clears them before its next
     * attempt. connectionModules is nulled so that a second call does not shut the same modules
     * down again.
     */
    private void doDestroyClientConnection() {
        log.debug("Enter method destroyClientConnection() " + clientSideId);

        if (_executor != null) {
            try {
                _executor.destroy();
            } catch (Exception e) {
                log.warn("destroyClientConnection: " + e.getMessage());
            }
        }

        if (_vdb != null) {
            try {
                _vdb.close();
            } catch (Exception e) {
                log.warn("destroyClientConnection: " + e.getMessage());
            }
        }

        try {
            if (future != null) {
                future.cancel(true); // in case something unexpected happens
            }
        } catch (Exception e) {
            log.warn("destroyClientConnection: closing future " + e.getMessage());
        }

        try {
            if (connectionModules != null) {
                ModulesManager.shutdownModules(connectionModules, clientSideId);
                connectionModules = null;
            }
        } catch (Exception e) {
            log.warn("destroyClientConnection: closing modules" + e.getMessage());
        }

        log.trace("Exit method destroyClientConnection()");
    }

    /**
     * Runs a batch of statements and returns the printer's client result. Connection, remote and
     * timeout problems are formatted into the printer rather than thrown; only a VQLException from
     * checkValidConnection leaves the method. Null properties fall back to _properties.
     */
    @Override
    public Object exec(Properties properties, final List<String> queries,
                       final Printer printer, Properties executionProperties) throws VQLException {

        if (properties == null) {
            properties = _properties;
        }

        final String login = properties.getProperty("user", "");
        final String URL = properties.getProperty("serverUrl", "");
        final boolean smartConnects = useSmartConnects(executionProperties);
        final long timeout = getQueryTimeout(executionProperties);

        // The printer is reset and any prefetch awaited before the connection check. Clearing
        // future means a teardown during a reconnect has nothing left to cancel.
        printer.reset();
        awaitPrefetch();
        future = null; // just in case

        checkValidConnection(printer, properties);

        // After the check, a missing executor is reported in one of two ways, each as a formatted
        // error carrying login@serverUrl. With no manager proxy, the server could not be reached.
        // With a manager proxy, it counts as an authentication error.
        if (_executor == null) {
            if (_vdb == null) {
                // formatting this to the format needed
                return printer.format(new Exception("unable to open connection: "
                                                                + login
                                                                + "@"
                                                                + URL));
            }
            return printer.format(new Exception("authentication error: "
                                                            + login
                                                            + "@"
                                                            + URL));
        }
        printer.log("Connection: established");

        try {

            printer.log("Executing statements: '" + queries + "'");

            PartialResult result;
            // With smart connects, executionProperties travel with the statements; otherwise only
            // the statements are sent.
            if (smartConnects) {
                _executor.executeStatements(queries, executionProperties);
            } else {
                _executor.executeStatements(queries);
            }

            printer.log("Waiting for results ...");

            // Chunk settings are read once per call, and only the timed getNextResult variant uses
            // them.
            final long chunkTimeout = getChunkTimeout();
            final long chunkSize = getChunkSize();
            // Each round pulls one PartialResult and lets the printer consume it. The loop ends
            // when the printer reports itself finished or _cancelExecution is set. With a timeout
            // of zero or less, the untimed getNextResult is used.
            do {
                if (timeout > 0) {
                    result = _executor.getNextResult(timeout, chunkTimeout, chunkSize);
                } else {
                    result = _executor.getNextResult();
                }

                result.accept(printer);
            } while (!printer.isFinished() && !_cancelExecution);
            // ^^^^^ this is for canceling ^^^^^

            _cancelExecution = false;

            return printer.getClientResult();

        } catch (RemoteException | TimeoutException rex) {
            // Remote errors and transport timeouts become a formatted result returned to the
            // caller.
            log.warn("exec:", rex);
            return printer.format(rex);

        } finally {
            try{
                // notifyEndRequest runs on every exit from the try, errors included. Its own
                // RemoteException is only logged, so it cannot replace the method's result.
                _executor.notifyEndRequest();
            }catch (RemoteException e){
                log.error("Error trying to notify to the server the result finalization", e);
            }
        }
    }

    @Override
    protected void checkValidConnection(final Printer printer, final Properties properties) throws VQLException {

        log.trace("Enter method checkValidConnection(Printer, Properties)");

        String login = properties.getProperty("user", "");
        String url = properties.getProperty("serverUrl", "");

        if (_executor != null) { // already connected
            if (_change) {
                if (printer != null) {
                    printer.log("Connection: changed");
                    printer.log("Trying to change connection to '"
                                        + login + "@" + url + "'");
                }
            } else if (!wanOptimizedCalls) { // otherwise there is no point on pinging the server
                try { // check if network is up
                    _executor.ping();

                } catch (Exception rex) {
                    // Without autoReconnect, a failed ping ends the call with UNABLE_TO_CONNECT.
                    // The error is also written to the printer when one is given.
                    if (!autoReconnect) { // don't try to reconnect,
                                          // return the error message if exists
                        String errorMsg = "connection broken: "
                                + rex.getMessage();
                        if (printer != null) {
                            printer.format(new ErrorResult(errorMsg, ErrorCodes.UNABLE_TO_CONNECT));
                        }
                        throw new VQLException(errorMsg, ErrorCodes.UNABLE_TO_CONNECT, rex.getCause());
                    } else {
                        if (printer != null) {
                            log.warn("openConnection:", rex);
                            printer.log("Connection: broken");
                            printer.log("Trying to reestablish connection '"
                                            + login + "@" + url + "'");
                        }
                        _change = true;
                    }
                }
            }
        } else {
            if (printer != null) {
                printer.log("Connection: closed");
                printer.log("Trying to open connection '"
                                + login + "@" + url + "'");
            }
            _change = true;
        }

        // connect to server
        if (_change) {

            try {
                // A failure while closing the old connection is logged and does not prevent the
                // reopen.
                doDestroyClientConnection();

            } catch (Exception e) {
                log.warn("Error found closing connection", e);
            }

            // A failed reopen throws VQLException straight to the caller; exec does not catch it.
            openConnection(properties, false);
        }

        log.trace("Exit method checkValidConnection(Printer, Properties)");
    }

    public static void ping(final String uri) throws VQLException {
        // Plain liveness check, without the readiness test.
        ping(uri, false);
    }

    // static, doesn't matter the connection is not opened
    public static void ping(final String uri, final boolean readinessCheck) throws VQLException {

        if (log.isTraceEnabled()) {
            log.trace("Enter method ping(uri = " + uri + ", readinessCheck = " + readinessCheck + ")");
        }

        // Opens a manager-only connection from the URL and its query parameters. With
        // readinessCheck set, it calls ready() and fails with code 6 when the server is not ready;
        // otherwise it pings a second time. Any failure passes through processRemoteException, and
        // the proxy is closed either way.
        VDBProxy vdbProxy = null;
        try {
            // add all url parameters to properties
            Properties properties = getUrlParameters(uri);

            // add url to properties, it is needed
            properties.setProperty("serverUrl", uri);

            vdbProxy = new VDBProxy(properties);
            vdbProxy.openClientConnection(true);
            if (readinessCheck) {
                if (!vdbProxy._vdb.ready()) {
                    throw new VQLException("Server is not ready to process queries",
                        6);
                }
            } else {
                vdbProxy._vdb.ping();
            }

        } catch (Exception e) {
            throw processRemoteException(e);
        } finally {
            silentCloseVDBProxy(vdbProxy);
        }

        if (log.isTraceEnabled()) {
            log.trace("Exit method ping(uri = " + uri + ")");
        }

    }

    public static UserInfo getUserInfo(final Properties properties) throws VQLException {

        log.trace("Enter method getUserInfo(Properties)");

        VDBProxy vdbProxy = null;
        try {
            // serverUrl falls back to dataSourceURL for the connection. The request properties
            // come from getUserInfoProperties, which may ask this same connection for the Kerberos
            // principal.
            vdbProxy = new VDBProxy(getConnectionProperties(properties));

            vdbProxy.openClientConnection(true);

            return vdbProxy._vdb.getUserInfo(getUserInfoProperties(properties, vdbProxy));

        } catch (Exception e) {
            log.warn(e);

            throw processRemoteException(e);
        } finally {
            silentCloseVDBProxy(vdbProxy);
        }
    }

    public static String[] getBuildInformation(final Properties properties) throws VQLException {

        log.trace("Enter method getBuildInformation(Properties)");

        VDBProxy vdbProxy = null;
        try {
            // The caller's own properties, not the connection copy, are sent with the build
            // information request.
            vdbProxy = new VDBProxy(getConnectionProperties(properties));

            vdbProxy.openClientConnection(true);

            return vdbProxy._vdb.getBuildInformation(properties);

        } catch (Exception e) {
            log.warn(e);

            throw processRemoteException(e);

        } finally {
            silentCloseVDBProxy(vdbProxy);
        }
    }

    /**
     * Builds the request properties as a layer over the caller's set. new Properties(properties)
     * makes the caller's values visible through getProperty as defaults; only the database and a
     * newly obtained Kerberos token are stored on the layer itself.
     */
    private static Properties getUserInfoProperties(Properties properties, VDBProxy vdbProxy)
            throws RemoteException, VDBServerException, VQLException {

        final Properties userInfoProperties = new Properties(properties);

        final String uri = properties.getProperty("dataSourceURL");
        final String databaseParam = properties.getProperty("database");

        // If the URL has a database, use it, otherwise use the database parameter or, if it is null,
        // "admin"
        String db = getURLDatabase(uri, encodeUrlForUserAgent(properties.getProperty("userAgent")));
        // Database choice order: the database parsed from dataSourceURL, then the "database"
        // property, then "admin". Example: with no database in the URL and database=hr, the
        // request names "hr"; with neither, it names "admin".
        db = (db != null) ? db : ((databaseParam != null) ? databaseParam : "admin");

        userInfoProperties.setProperty("database", db);

        final boolean useKerberos = Boolean.parseBoolean(properties.getProperty("useKerberos", "false"));

        // With useKerberos, a supplied KRBClientToken reaches the server unchanged through the
        // defaults. Otherwise a server principal is taken from the properties, or fetched from the
        // server and written into the caller's own properties before authenticateUsertoKerberos
        // receives them. If the server has none, a VQLException is thrown.
        if (useKerberos) {
            String clientToken = properties.getProperty("KRBClientToken");

            if (StringUtils.isEmpty(clientToken)) {
                if (StringUtils.isEmpty(properties.getProperty("serverPrincipal"))) {
                    String serverPrincipal = vdbProxy._vdb.getServerKerberosPrincipal();

                    if (StringUtils.isNotEmpty(serverPrincipal)) {
                        properties.setProperty("serverPrincipal", serverPrincipal);
                    } else {
                        throw new VQLException("Kerberos Server Principal not found in the configuration");
                    }
                }

                clientToken = authenticateUsertoKerberos(properties);
                userInfoProperties.setProperty("KRBClientToken", clientToken);
            }
        }
        return userInfoProperties;
    }

    /**
     * Get all roles for a database in a VDP server
     *
     * @throws VQLException
     */
    public static DatabaseRoles getDatabaseRoles(final Properties properties) throws VQLException {

        // The database is resolved in the same order as in getUserInfoProperties. Here it is
        // written into the caller's properties, because that set is what getDatabaseRoles sends.
        // The connection itself is opened from a copy that falls back to dataSourceURL.
        VDBProxy vdbProxy = null;

        try {
            final Properties connProperties = getConnectionProperties(properties);
            vdbProxy = new VDBProxy(connProperties);

            final String uri = properties.getProperty("dataSourceURL");
            final String databaseParam = properties.getProperty("database");

            vdbProxy.openClientConnection(true);

            String db = getURLDatabase(uri, encodeUrlForUserAgent(properties.getProperty("userAgent")));
            db = (db != null) ? db : ((databaseParam != null) ? databaseParam : "admin");
            properties.setProperty("database", db);

            return vdbProxy._vdb.getDatabaseRoles(properties);

        } catch (Exception e) {
            throw processRemoteException(e);
        } finally {
            silentCloseVDBProxy(vdbProxy);
        }
    }

    // static, doesn't matter the connection is not opened
    public static String getServerKerberosPrincipal(String uri) throws VQLException {

        // Same manager-only pattern as ping, built from the URL and its parameters.
        // getConnectionProperties keeps the serverUrl set just above.
        VDBProxy vdbProxy = null;
        try {
            // add all url parameters to properties
            final Properties properties = getUrlParameters(uri);

            // add url to properties, it is needed
            properties.setProperty("serverUrl", uri);

            vdbProxy = new VDBProxy(getConnectionProperties(properties));
            vdbProxy.openClientConnection(true);

            return vdbProxy._vdb.getServerKerberosPrincipal();
        } catch (Exception e) {
            throw processRemoteException(e);
        } finally {
            silentCloseVDBProxy(vdbProxy);
        }

    }

    /** Returns the SAML configuration used by the specified server.
     * @throws VQLException
     */
    public static SamlOptions getServerSamlOptions(String uri) throws VQLException {

        // Same pattern, using the URL-derived properties directly for the connection.
        VDBProxy vdbProxy = null;
        try {
            // add all url parameters to properties
            final Properties properties = getUrlParameters(uri);

            // add url to properties, it is needed
            properties.setProperty("serverUrl", uri);

            vdbProxy = new VDBProxy(properties);
            vdbProxy.openClientConnection(true);

            return vdbProxy._vdb.getServerSamlOptions();
        } catch (Exception e) {
            throw processRemoteException(e);
        } finally {
            silentCloseVDBProxy(vdbProxy);
        }

    }

    public static void changeUserPassword(final Properties properties) throws RemoteException, VDBServerException, VQLException{

        // The proxy is created outside the try, so a constructor failure propagates unwrapped and
        // there is nothing to close. Unlike getUserInfo, dataSourceURL is not used as a fallback
        // for serverUrl here.
        final  VDBProxy vdbProxy = new VDBProxy(properties);

        try {
            vdbProxy.openClientConnection(true);

            vdbProxy._vdb.changeUserPassword(properties);

        } catch (Exception e) {
            log.warn(e);

            throw processRemoteException(e);
        } finally {
            silentCloseVDBProxy(vdbProxy);
        }
    }

    private static Properties getConnectionProperties(Properties properties) {

        // The copy reads through to the caller's values. If serverUrl is missing, dataSourceURL is
        // copied in. If both are missing, setProperty receives null and Properties, being a
        // Hashtable, throws NullPointerException; every caller invokes this inside its try, so
        // processRemoteException handles it.
        final Properties connectionProperties = new Properties(properties);
        if (connectionProperties.getProperty("serverUrl") == null) {
            connectionProperties.setProperty("serverUrl", connectionProperties.getProperty("dataSourceURL", null));
        }
        return connectionProperties;
    }

    private static void silentCloseVDBProxy(final VDBProxy vdbProxy) {
        // Close errors are logged and never thrown, so they cannot hide an exception already
        // leaving the caller's try block.
        try {
            if (vdbProxy != null){
                vdbProxy.destroyClientConnection();
            }
        } catch (Exception e){
            log.error("Error closing VDP connection", e);
        }
    }

    private static Modules buildModules(UUID clientUUID,String hostName, int port, Properties properties,
                                        TlsConnectionProperties tlsConnectionProperties, boolean withTLS) {
        // Builds the transport modules for one connection attempt. API logging is configured
        // first, and null properties are treated as an empty set.
        configureApiLogging();

        final Properties safeProperties = properties != null ? properties : new Properties();

        // Native-call logging is on when loggerNativeCalls is exactly "true" or the global
        // enableLog parameter is set.
        boolean logEnabled = Boolean.TRUE.toString().equals(
            safeProperties
                .getProperty("loggerNativeCalls", Boolean.FALSE.toString()))
            || ConfigurationParametersManager
            .getBooleanParameter("com.sollalia.vdb.vdbinterface.client.connection.enableLog", false);

        // Defaults when unset: connect timeout 120000 ms (two minutes), 2 workers, 0 to 10 RMI
        // threads and a 5-second RMI thread timeout. A non-numeric connectTimeout throws
        // NumberFormatException out of this method.
        Configuration configuration = new Configuration()
            .setServerHostName(hostName)
            .setConfigurePort(port)
            //Set client timeout to 0
            .setClientTimeout(0L, TimeUnit.MILLISECONDS)
            .setClientConnectTimeout(Long.parseLong(safeProperties.getProperty("connectTimeout",
                Long.toString(120000L))), TimeUnit.MILLISECONDS)
            .setEnableLog(logEnabled)
            .setWorkersThreads(ConfigurationParametersManager.getIntParameter(
                "com.sollalia.vdb.vdbinterface.client.connection.maxWorkers", 2))
            .setRmiWorkersMinThreads(ConfigurationParametersManager.getIntParameter(
                "com.sollalia.vdb.vdbinterface.client.connection.rmiMinWorkers", 0))
            .setRmiWorkersMaxThreads(ConfigurationParametersManager.getIntParameter(
                "com.sollalia.vdb.vdbinterface.client.connection.rmiMaxWorkers", 10))
            .setRmiThreadTimeoutInSeconds(ConfigurationParametersManager.getIntParameter(
                "com.sollalia.vdb.vdbinterface.client.connection.rmiWorkerTimeout", 5));

        // keepAlive "30" enables keep-alive with 30 seconds. "0" or a negative value stores the
        // number but disables keep-alive. A non-numeric value is logged and skipped.
        if (safeProperties.getProperty("keepAlive") != null) {
            try {
                int keepAliveSeconds = Integer.parseInt(safeProperties.getProperty("keepAlive"));
                configuration.setExecuteKeepAlive(keepAliveSeconds > 0);
                configuration.setKeepAliveSeconds(keepAliveSeconds);
            } catch (Exception e) {
                log.error("Error setting value of keep alive", e);
            }
        }

        String idleKeepAlive = safeProperties.getProperty("idleKeepAlive");
        if (idleKeepAlive != null) {
            try {
                // parseBoolean does not throw, so any value other than "true", in any letter case,
                // turns idle keep-alive off.
                configuration.setIdleKeepAlive(Boolean.parseBoolean(idleKeepAlive));
            } catch (Exception e) {
                log.error("Error setting value of idle keep alive", e);
            }
        }

        // Both flags need "true" in any letter case; a missing property leaves them off.
        configuration.setCompressData(Boolean.TRUE.toString().equalsIgnoreCase(
            safeProperties.getProperty("nativeCompress")));

        configuration.setSendSniHeader(Boolean.TRUE.toString().equalsIgnoreCase(
            safeProperties.getProperty("sendSniHeader")));
        // TLS settings are added only for the TLS attempt and only when tlsConnectionProperties
        // exists. Otherwise the modules are built without them.
        if (withTLS && tlsConnectionProperties != null) {
            configuration.setTlsConfiguration(buildTLSConfiguration(tlsConnectionProperties));
        }

        // The modules are obtained from ModulesManager under the proxy's client id.
        return ModulesManager.getClientModulesInstance(clientUUID, configuration);
    }

    /**
     * Turns the connection's TLS properties into a TLSConfiguration, taking key store and default
     * trust store settings from one chosen property source.
     */
    private static TLSConfiguration buildTLSConfiguration(final TlsConnectionProperties tlsConnectionProperties) {
        TLSConfiguration tlsConfiguration = new TLSConfiguration();
        tlsConfiguration
            .setActive(true)
            .setHandshakeTimeoutMillis(tlsConnectionProperties.getTlsHandshakeTimeout());

        Properties properties;

        // An explicit trust store path is used directly, and the key store then comes from the JVM
        // system properties. Otherwise the source is the SSL config file, when it is set and
        // passes checkRestrictedFile, and the system properties in all other cases.
        final String trustStorePath = tlsConnectionProperties.getSslTrustStorePath();
        if (trustStorePath != null && !trustStorePath.isEmpty()) {
            properties = System.getProperties();
            tlsConfiguration.setTrustStoreUri(Paths.get(trustStorePath).toUri());
            if (tlsConnectionProperties.getSslTrustStorePassword() != null) {
                tlsConfiguration.setTrustStorePassword(tlsConnectionProperties.getSslTrustStorePassword());
            }
        } else {
            if (SSL_CONFIG_FILE != null) {
                if (TlsConfigFileUtil.checkRestrictedFile(SSL_CONFIG_FILE)) {
                    properties = readPropertiesFromSSLConfigFile();
                } else {
                    // this built-in file is not used
                    log.error("File " + SSL_CONFIG_FILE.getAbsolutePath()
                        + " does not comply with the required access restrictions: it will not be used for configuring"
                        + " the SSL RMI client socket factory");
                    properties = System.getProperties();
                }
            } else {
                properties = System.getProperties();
            }

        }

        // Key store path and password come from the chosen source and are set only when present.
        String keyStorePath = properties.getProperty("javax.net.ssl.keyStore");
        if(keyStorePath != null){
            tlsConfiguration.setKeyStoreUri(Paths.get(keyStorePath).toUri());
        }
        if (properties.getProperty("javax.net.ssl.keyStorePassword") != null) {
            tlsConfiguration.setKeyStorePassword(properties.getProperty("javax.net.ssl.keyStorePassword"));
        }


        // Without a custom configuration, javax.net.ssl.trustStore from the chosen source replaces
        // any trust store set above, including one from getSslTrustStorePath, whenever that
        // property is present.
        if (!tlsConnectionProperties.isCustomConfiguration()) {
            String noCustomTrustStorePath = properties.getProperty("javax.net.ssl.trustStore");
            if (noCustomTrustStorePath != null) {
                tlsConfiguration.setTrustStoreUri(Paths.get(noCustomTrustStorePath).toUri());
            }
            if (properties.getProperty("javax.net.ssl.trustStorePassword") != null) {
                tlsConfiguration.setTrustStorePassword(properties.getProperty("javax.net.ssl.trustStorePassword"));
            }
        }
        // Self-signed certificates are accepted with a custom configuration that trusts the server
        // certificate, or when the global selfsigned parameter is true.
        tlsConfiguration.setSelfSigned(
            (tlsConnectionProperties.isCustomConfiguration() && tlsConnectionProperties.isSslTrustServerCertificate())
            || ConfigurationParametersManager.getBooleanParameter("com.sollalia.security.ssl.selfsigned", false)
        );

        // Protocols are set only when an SSL config file is defined. The order is: the tlsProtocol
        // configuration parameter, then the system property of the same name, then BootstrapUtil
        // defaults. A configured value becomes a one-element array.
        if (SSL_CONFIG_FILE != null) {
            String[] tlsVersions = null;
            try {
                tlsVersions = new String[] {
                        ConfigurationParametersManager.getParameter("com.sollalia.rmi.connection.tlsProtocol") };
            } catch (MissingConfigurationParameterException e) {
                // fall through
                String property = System.getProperty("com.sollalia.rmi.connection.tlsProtocol"); // this can be null
                tlsVersions = property == null ? BootstrapUtil.getDefaultProtocols() : new String[] { property };
            }

            if (log.isTraceEnabled()) {
                StringBuilder sb = new StringBuilder("The following TLS protocols have been enabled:");
                for (String protocol : tlsVersions) {
                    sb.append(' ').append(protocol);
                }
                log.trace(sb.toString());
            }

            tlsConfiguration.setProtocols(tlsVersions);
        }

        return tlsConfiguration;
    }

    /**
     * Loads the SSL config file once under sslPropertiesFileLock and caches it in
     * sslPropertiesFile. Later calls skip the load and return the cached object, even if it stayed
     * empty after a read failure.
     */
    private static Properties readPropertiesFromSSLConfigFile() {
        boolean error = false;
        sslPropertiesFileLock.lock();
        try {
            if (sslPropertiesFile == null) {
                sslPropertiesFile = new Properties();
                try(InputStream in = new FileInputStream(SSL_CONFIG_FILE);
                    BufferedInputStream bin = new BufferedInputStream(in)){

                    sslPropertiesFile.load(bin);

                } catch ( IOException e) {
                    error = true;
                    log.error("Error reading TLS configuration file. Using defaults.", e);
                }
            }
        } finally {
            sslPropertiesFileLock.unlock();
        }

        final Properties properties;
        // error is set only in the call that attempted the load, and that call falls back to the
        // JVM system properties.
        if (error) {
            // fall back to jvm properties
            properties = System.getProperties();
        } else {
            properties = sslPropertiesFile;
        }
        return properties;
    }

    private static void configureApiLogging() {
        // The flag makes later calls skip the lock. It is set before configureLogging runs, so a
        // failure inside configureLogging is not retried.
        if (!apiLoggingConfigured) {

            try {
                configureApiLogging.lock();

                apiLoggingConfigured = true;

                SollaliaAsyncRMILoggingConfigurator.configureLogging();

            } finally {
                configureApiLogging.unlock();
            }

        }
    }

    /**
     * Parses the query part of a server URL into properties. A URI that does not match
     * URL_WITH_PARAMS_REGEXP, or that has no group 5, yields an empty set.
     */
    public static Properties getUrlParameters(String uri){
        Matcher m = URL_WITH_PARAMS_REGEXP.matcher(uri);
        if (m.matches() && m.groupCount()>4){

            Properties parameters = new Properties();
            final String paramsStr = m.group(5);
            if (paramsStr!=null){
                // Pairs are split on "&", and each token is split at its first "=". Example:
                // "a=1&b&c=x=y" gives a=1 and c=x=y. Token b has no "=", so substring(0, -1)
                // throws, and the catch below logs and skips it.
                StringTokenizer st = new StringTokenizer(paramsStr, "&");
                while (st.hasMoreTokens()){
                    String token = "";
                    try {
                        token = st.nextToken();
                        String paramName = token.substring (0, token.indexOf( '=' ));
                        String paramValue = token.substring (token.indexOf( '=') + 1);

                        // Only names in paramsToEscape are URL-decoded as UTF-8. A decoding
                        // failure is logged and the raw value is kept.
                        if (paramsToEscape.contains(paramName)) {
                            try {
                                paramValue = URLDecoder.decode(paramValue, "UTF-8");
                            }catch (Exception e){
                                log.debug("Error decoding parameter: " + e.getMessage());
                            }
                        }
                        if (paramName!=null && paramValue!=null){
                            parameters.put(paramName, paramValue);
                        }

                    } catch (Exception e) {
                        log.warn ("Error parsing URL parameter", e);
                    }

                }
            }
            return parameters;

        }
        return new Properties();
    }

}
