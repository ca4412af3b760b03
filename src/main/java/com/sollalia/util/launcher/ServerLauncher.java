/*
 * Boots a remote server over Java RMI and keeps it reachable. boot logs system details, exits
 * early if the home directory is not writable, and may show a tray icon. It then sets RMI system
 * properties and calls getValues, setup, registerDataSource, configureServer,
 * registerAuditDataSource and startServer, in that order. Subclasses supply the checks, the
 * configuration and the registration, and their registration uses the protected registerServer
 * helper, which binds the remote object in a registry and starts the JMX beans. Every
 * configuration key is serverPrefixParameter plus a fixed suffix, so subclasses must set the
 * static server fields before boot runs.
 */
package com.sollalia.util.launcher;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.configuration.MissingConfigurationParameterException;
import com.sollalia.util.denodoplatform.SollaliaPlatformUtil;
import com.sollalia.util.denodoplatform.vo.UpdateVersionUtil;
import com.sollalia.util.errorprinter.DialogErrorPrinter;
import com.sollalia.util.errorprinter.ErrorPrinter;
import com.sollalia.util.exceptions.InternalErrorException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.management.MBeansManager;
import com.sollalia.util.management.ProductInfo;
import com.sollalia.util.security.SollaliaRMISocketFactory;
import com.sollalia.util.security.SollaliaServerRMISocketFactory;
import com.sollalia.util.security.SollaliaSslRMIServerSocketFactory;
import com.sollalia.util.security.SSLStoreTester;
import com.sollalia.util.security.SSLSystemPropertiesLoader;
import com.sollalia.util.shutdown.ShutdownAction;
import com.sollalia.util.shutdown.ShutdownHandler;
import com.sollalia.util.sql.ComplexDataSource;
import com.sollalia.util.sql.DataSourceLocator;
import com.sollalia.util.system.OSUtil;

import java.awt.GraphicsEnvironment;
import java.awt.TrayIcon;
import java.io.IOException;
import java.net.BindException;
import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RMISocketFactory;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

import javax.management.remote.JMXAuthenticator;
import javax.rmi.ssl.SslRMIClientSocketFactory;
import javax.sql.DataSource;

/**
 * Class to gather the logic necessary to boot a new server and to establish the
 * configuration parameters that will be required from the config.properties file of the
 * server. This class should be extended to be implemented and add the required logic and
 * parameters of specific servers to the parent class.
 *
 * @param <A>
 */
public abstract class ServerLauncher<A extends Remote> {

    /**
     * General class logger; start and stop lines go to the two named loggers below.
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ServerLauncher.class.getName());

    /**
     * Loggers named "server.start" and "server.stop", set to INFO in the static block so the lines
     * carrying getSystemInfo are written.
     */
    private static final SollaliaLog serverStartLog = SollaliaLogger.getSollaliaLogger("server.start");
    private static final SollaliaLog serverStopLog = SollaliaLogger.getSollaliaLogger("server.stop");

    /**
     * Prefix of most user-facing messages built in boot's catch blocks.
     */
    private static final String UNEXPECTED_ERROR_MSG = "Unexpected error.\n";

    /** Common configuration params */
    private static final int DEFAULT_REGISTRY_PORT = 2099;
    /**
     * Package-private so that ServerShutdown falls back to the same port when no runtime shutdown
     * port is configured.
     */
    static final int DEFAULT_SHUTDOWN_PORT = 2100;

    /**
     * Key suffixes; getServerProperty prepends serverPrefixParameter, so a prefix "P." turns this
     * one into "P.url".
     */
    private static final String REMOTE_URL_PARAMETER = "url";
    /**
     * Package-private because ServerShutdown reads the same key to find the host to contact.
     */
    static final String REGISTRY_URL_PARAMETER = "registryURL";
    /**
     * A non-blank value makes isHostRestricted true and bounds registry, shutdown listener and
     * socket factories to this host.
     */
    private static final String RESTRICTED_REGISTRY_URL = "registryURL.restricted";
    /**
     * Read by getRegistryPort, defaulting to DEFAULT_REGISTRY_PORT.
     */
    private static final String REGISTRY_PORT_PARAMETER = "registryPort";
    /**
     * Read by startServer, defaulting to DEFAULT_SHUTDOWN_PORT.
     */
    private static final String SHUTDOWN_PORT_PARAMETER = "shutdownPort";
    /**
     * startServer writes the registry port actually used back under this key.
     */
    private static final String RUNTIME_REGISTRY_PORT_PARAMETER = "runtimeRegistryPort";
    /**
     * startServer writes the shutdown port here, and ServerShutdown reads it to know where to
     * connect.
     */
    static final String RUNTIME_SHUTDOWN_PORT_PARAMETER = "runtimeShutdownPort";
    /**
     * Read by setup into nonRandomPort and handed to the RMI socket factories.
     */
    private static final String FACTORY_PORT_PARAMETER = "factoryPort";
    /**
     * Directory prefix for the tray icon image, joined with serverStartupImage.
     */
    private static final String ICON_ROUTE = "iconRoute";

    /**
     * Set during field initialization, after super() and before the constructor body, so the
     * subclass override runs before the subclass's own fields are assigned.
     */
    protected final String dataSourceNameParameter = getDataSourceNameParameter();

    /** Server specifics params to complete in the implementation */
    protected static String serverName;
    /**
     * Static and shared by all instances; createSystemTray appends it to the icon route.
     */
    protected static String serverStartupImage;
    protected static String serverShutdownImage;
    /**
     * If left null, string concatenation in getServerProperty yields keys starting with "null".
     */
    protected static String serverPrefixParameter;

    /**
     * Name of a system property; a value of "true" in any case marks a Windows service, and boot
     * then shows no error dialog.
     */
    private static final String WINDOWS_SERVICE = "WINDOWS_SERVICE";
    private static final String UNKNOWN = "unknown";

    /**
     * Overwritten once in the static block.
     */
    private static boolean isWindowsService = false; // assume it is not a service

    /**
     * Stays 0 when the factory port key is missing, since setup only logs that case.
     */
    private int nonRandomPort = 0;

    /**
     * Read once at class load; selects the SSL branches in registerServer and exportObject.
     */
    private static boolean sslEnabled = false;

    static {
        SollaliaLogger.existsLog("");
        // Raising both named loggers to INFO makes the start and stop lines appear whatever the
        // global level is.
        SollaliaLogger.setLogLevel("server.start", "INFO");
        SollaliaLogger.setLogLevel("server.stop", "INFO");

        // Run headless outside Windows
        if (!OSUtil.IS_WINDOWS) {
            // Set at class load, before any AWT use, so GraphicsEnvironment.isHeadless() in boot
            // is true and no error dialog is attempted.
            System.setProperty("java.awt.headless", "true");
        }

        String value = System.getProperty(WINDOWS_SERVICE);
        // A missing property gives null, which equalsIgnoreCase treats as false.
        isWindowsService = "true".equalsIgnoreCase(value);

        // SSL state is captured before the server and client SSL properties are loaded.
        sslEnabled = SSLSystemPropertiesLoader.isServerSSLEnabled();
        SSLSystemPropertiesLoader.loadServerProperties();
        SSLSystemPropertiesLoader.loadClientProperties();
    }

    /**
     * Utility manager to get values that will be used to populate various strings.
     */
    protected CommonUtilManager commonUtilManager;

    /**
     * Constructor.
     *
     */
    public ServerLauncher(CommonUtilManager commonUtilManager) {
        super();
        // The field initializer for dataSourceNameParameter has already run by this line.
        this.commonUtilManager = commonUtilManager;
    }

    /**
     * Registers the data source that contains the metadata to start the server.
     */
    public void registerDataSource() {
        // A null data source is logged as fatal, but boot carries on to configureServer.
        DataSource dataSource = initializeDataSource();

        if (dataSource != null) {
            // Registered under the subclass-chosen name, so later lookups through
            // DataSourceLocator must use the same name.
            DataSourceLocator.addDataSource(dataSourceNameParameter, dataSource);
            if (log.isDebugEnabled()) {
                log.debug("Registered Datasource for Metadata");
            }
        } else {
            log.fatal("No Datasource was registered for Metadata");
        }
    }

    /**
     * Registers the data source for auditing.
     */
    public void registerAuditDataSource() {
        // By default this is a second, separate ComplexDataSource, because initializeDataSource
        // builds a new one on each call.
        DataSource auditDataSource = initializeAuditDataSource();

        if (auditDataSource != null) {
            // Audit lookups use this fixed name, unlike the metadata source.
            DataSourceLocator.addDataSource("AuditDataSourceName", auditDataSource);
            if (log.isDebugEnabled()) {
                log.debug("Registered Datasource for Auditing");
            }
        } else {
            // A missing audit source is not an error and is only logged at debug level.
            if (log.isDebugEnabled()) {
                log.debug("No Datasource was registered for auditing");
            }
        }
    }

    /**
     * Starts the server once it is created.
     *
     * @param args
     * @param systemTray
     * @throws RemoteException
     * @throws AlreadyBoundException
     */
    public void startServer(final String[] args, final Tray systemTray) throws RemoteException,
            AlreadyBoundException, InternalErrorException {
        String message = null;

        try {

            // The subclass performs the actual binding, normally through registerServer(authImpl,
            // authenticator).
            registerServer(args);

            if (systemTray != null) {
                systemTray.displayMessage(serverName + " is online", serverName
                        + " started successfully", TrayIcon.MessageType.INFO);
            }

            // The registry port is recomputed from configuration and published under the runtime
            // key.
            final int registryPort = getRegistryPort();
            ConfigurationParametersManager.setIntParameter(
                    getServerProperty(RUNTIME_REGISTRY_PORT_PARAMETER), registryPort);

            // Key missing gives 2100; the chosen port is then published so ServerShutdown can find
            // it.
            final int shutdownPort = ConfigurationParametersManager.getIntParameter(
                    getServerProperty(SHUTDOWN_PORT_PARAMETER), DEFAULT_SHUTDOWN_PORT);
            ConfigurationParametersManager.setIntParameter(
                    getServerProperty(RUNTIME_SHUTDOWN_PORT_PARAMETER), shutdownPort);

            // The single shutdown action logs the stop line and ends the JVM with status 0, so its
            // return is never reached.
            ShutdownHandler sh = new ShutdownHandler();
            sh.addShutdownAction(new ShutdownAction() {
                @Override
                public boolean execute() {
                    serverStopLog.info("Stopping {}", getSystemInfo());
                    System.exit(0);
                    return true;
                }
            });
            // With a restricted host the shutdown listener is bound to that host only; otherwise
            // the handler chooses its own binding.
            if (isHostRestricted()) {
                sh.start(getHostRestricted(), shutdownPort);
            } else {
                sh.start(shutdownPort);
            }
        } catch (MalformedURLException | MissingConfigurationParameterException mue) {
            // Also catches a missing restricted-host parameter from getHostRestricted, which is
            // logged under the same text.
            log.fatal("ExporterServer.: MalformedURLException: " + mue.getMessage(), mue);
            message = "MalformedURLException";
        } finally {
            if (message != null) {
                message = ": " + message;
            } else {
                message = "";
            }
            message = "Unexpected SHUTDOWN" + message + ".";
        }

    }

    /**
     * Helper for subclasses: looks up or creates the registry, binds authImpl under the configured
     * url name and starts the JMX beans with the given authenticator.
     */
    protected void registerServer(final A authImpl, JMXAuthenticator passwordAuthenticator)
            throws AlreadyBoundException, RemoteException, MalformedURLException {

        String remoteURL = null;
        try {
            remoteURL = ConfigurationParametersManager
                    .getParameter(getServerProperty(REMOTE_URL_PARAMETER));
        } catch (MissingConfigurationParameterException mcpe) {
            // Thrown outside the wrapping try below, so it leaves this method unwrapped and
            // reaches boot's generic Exception branch.
            throw new IllegalArgumentException("Undefined configuration parameter '"
                    + getServerProperty(REMOTE_URL_PARAMETER) + "'");
        }

        int registryPort = getRegistryPort();

        try {
            // The restricted host wins over registryURL; with neither set this is null and the
            // registry lookup uses the local host.
            String registryURL = isHostRestricted() ? getHostRestricted() : getRegistryURL();

            log.debug("Looking for register:" + registryURL + ':' + registryPort);

            // Three cases: SSL gives both factories; restricted without SSL gives only a server
            // factory bound to that host; otherwise both stay null and RMI defaults apply.
            RMIClientSocketFactory csf = null;
            RMIServerSocketFactory ssf = null;
            if (sslEnabled) {
                // Checks the SSL stores before any socket is opened.
                SSLStoreTester.testSSLConfiguration();
                csf = new SslRMIClientSocketFactory();
                String hostName = isHostRestricted() ? getHostRestricted() : null;
                ssf = new SollaliaSslRMIServerSocketFactory(hostName,
                        nonRandomPort);
            } else if (isHostRestricted()) {
                ssf = new SollaliaServerRMISocketFactory(false, registryURL,
                        nonRandomPort);
            }

            // A failure here, including AlreadyBoundException, is caught by the Throwable branch
            // and rethrown as RemoteException.
            Registry r = exportObject(registryURL, registryPort, remoteURL, ssf, csf, authImpl);

            if (log.isInfoEnabled()) {
                log.info("Server started on '" + registryURL + ":" + registryPort + "/"
                        + remoteURL + "'");
            }

            if (log.isDebugEnabled()) {
                log.debug("Registry information ... " + r);
            }

            // For host "h", port 2099 and url "svc" this yields "//h:2099/svc".
            String serverURI = "//" + registryURL + ":" + registryPort + "/" + remoteURL;

            // Only the SSL path hands the registry and client factory to the MBean setup; the
            // other path passes null for both.
            if (sslEnabled) {
                startMBean(serverURI, r, csf, ssf, passwordAuthenticator);
            } else {
                startMBean(serverURI, ssf, passwordAuthenticator);
            }
        } catch (MissingConfigurationParameterException mcpe) {
            // A missing configuration parameter falls back to binding through Naming with the url
            // name alone.
            log.info("Starting Server ... '" + remoteURL + "'");
            Naming.bind(remoteURL, authImpl);
        } catch (Throwable e) {
            // Wrapping keeps the cause in RemoteException.detail, which boot inspects for
            // BindException.
            throw new RemoteException(e.getLocalizedMessage(), e);
        }

        log.info("Server is ready.");
        System.out.println(serverName + " is working ...");
    }

    /**
     * Installs the JVM-wide RMI socket factory, so it must run before any registry lookup or
     * export.
     */
    public void setup() {

        try {
            nonRandomPort = ConfigurationParametersManager
                       .getIntParameter(getServerProperty(FACTORY_PORT_PARAMETER));
       } catch (MissingConfigurationParameterException e) {
           log.warn(e);
       }
        // The host passed to the factory is registryURL, not the restricted host, and is null when
        // no restriction is set.
        String host = isHostRestricted() ? getRegistryURL() : null;
        try {

            // RMISocketFactory.setSocketFactory fails with an IOException subtype if a factory is
            // already set, so a second call only logs an error.
            RMISocketFactory.setSocketFactory(new SollaliaServerRMISocketFactory(sslEnabled, host, nonRandomPort));

        } catch (IOException e) {
            log.error(e);
        }


    }

    private void startMBean(String serverURI, RMIServerSocketFactory ssf,
            JMXAuthenticator passwordAuthenticator) {
        // Null registry and client factory send the five-argument method to the three-argument
        // init.
        startMBean(serverURI, null, null, ssf, passwordAuthenticator);
    }

    private void startMBean(String serverURI, Registry r, RMIClientSocketFactory csf,
            RMIServerSocketFactory ssf, JMXAuthenticator passwordAuthenticator) {

        // getInfoValues must return at least two entries; the first two form the single product
        // entry.
        String[] data = commonUtilManager.getInfoValues();
        Collection<ProductInfo> products = new LinkedList<ProductInfo>();
        products.add(new ProductInfo(data[0], data[1]));
        // The authenticator is set before init so it is in place when init runs.
        MBeansManager.getInstance().setJmxAuthenticator(passwordAuthenticator);
        if (r != null) {
            MBeansManager.getInstance().init(serverURI, products, r, csf, ssf);
        } else {
            MBeansManager.getInstance().init(serverURI, products, ssf);
        }
    }

    /**
     * @return the registryPort
     */
    public int getRegistryPort() {
        // Returns 2099 when the key is missing.
        return ConfigurationParametersManager.getIntParameter(
                getServerProperty(REGISTRY_PORT_PARAMETER), DEFAULT_REGISTRY_PORT);
    }

    /**
     * @return the registryURL
     */
    public String getRegistryURL() {
        // Returns null when the key is missing, which callers treat as no registry host.
        return ConfigurationParametersManager.getParameter(getServerProperty(REGISTRY_URL_PARAMETER), null);
    }

    /**
     * Checks if the host is restricted.
     * @return true if the host is restricted, false otherwise.
     */
    public boolean isHostRestricted() {
        // Empty or whitespace-only values count as not restricted.
        return StringUtils.isNotBlank(ConfigurationParametersManager
                        .getParameter(getServerProperty(RESTRICTED_REGISTRY_URL), null));
    }

    /**
     * Gets the configuration value for the restricted host.
     * @return restricted host
     * @throws MissingConfigurationParameterException
     */
    public String getHostRestricted() throws MissingConfigurationParameterException {
        // Throws when the key is missing, so callers check isHostRestricted first.
        return ConfigurationParametersManager.getParameter(getServerProperty(RESTRICTED_REGISTRY_URL));
    }

    /**
     * @param args
     */
    public void boot(final String[] args) {

        // Logs JVM and OS details before any check that may end the process.
        serverStartLog.info("Starting {}", getSystemInfo());
        serverStartLog.info(sslEnabled
                ? "TLS is enabled on incoming connections"
                : "TLS is disabled on incoming connections");

        // Exits with -1 before any tray, RMI or data source setup when SOLLALIA_HOME is not
        // writable.
        if (!SollaliaPlatformUtil.checkWritePrivilegesOnSollaliaHome(serverName,
                SollaliaPlatformUtil.SollaliaHomeVariable.SOLLALIA_HOME, true)) {
            System.exit(-1);
        }

        String message = null;
        Tray systemTray = null;
        // A tray icon is built only when this property trims to "true", in any case.
        String createTray = System.getProperty("createTrayIcon");
        if (createTray != null && "true".equalsIgnoreCase(createTray.trim())) {
            systemTray = createSystemTray();
        }
        try {
            if (systemTray != null) {
                systemTray.displayMessage("Starting " + serverName, serverName
                        + " is starting, please wait...", TrayIcon.MessageType.INFO);
            }

            // set host name to distribute stub objects
            String registryURL = isHostRestricted() ? getHostRestricted() : getRegistryURL();
            // Loopback names leave java.rmi.server.hostname unset; any other value becomes the
            // host that exported stubs carry.
            if (registryURL != null && !"localhost".equalsIgnoreCase(registryURL)
                    && !"127.0.0.1".equals(registryURL)) {
                System.setProperty("java.rmi.server.hostname", registryURL);
            }

            // disallow runtime codebase downloading
            System.setProperty("java.rmi.server.useCodebaseOnly", "true");
            // Makes RMI object identifiers random instead of sequential.
            System.setProperty("java.rmi.server.randomIDs", "true");

            // Order matters: values and license are checked first, the socket factory is installed
            // before any export, and the metadata data source exists before configureServer.
            getValues();

            setup();

            registerDataSource();

            configureServer(args, systemTray);

            registerAuditDataSource();

            startServer(args, systemTray);
        } catch (ServerLauncherException le) {
            message = le.getMessage();
            log.error("{} license error: {}", serverName, message);
        } catch (RemoteException re) {
            log.error(serverName + ": RemoteException: " + re.getMessage(), re);
            // detail holds the wrapped cause; a BindException means the port is already in use.
            if (re.detail instanceof BindException) {
                message = serverName + " could not be started: port already in use";
            } else {
                message = UNEXPECTED_ERROR_MSG + re.getMessage();
            }
        } catch (AlreadyBoundException abe) {
            log.fatal("AlreadyBoundException: error registering the server");
            message = UNEXPECTED_ERROR_MSG + "Error registering the server - " + abe.getMessage();
        } catch (InternalErrorException iee) {
            // For SQL failures the message comes from the deepest cause; other internal errors get
            // the generic prefix.
            Exception ee = iee.getEncapsulatedException();

            if (ee instanceof SQLException) {
                Throwable cause = ee.getCause();
                Throwable finalCause = null;

                // The walk starts at the SQLException's cause and stops at null or at a cause that
                // is its own cause. For SQLException to A to B with no further cause, finalCause
                // is B and B's message is shown; with no cause at all, finalCause stays null and
                // the wrapper's message is used.
                while (cause != null && !(cause.equals(cause.getCause()))) {
                    if (cause.getCause() == null) {
                        finalCause = cause;
                    }
                    cause = cause.getCause();
                }

                message = serverName + " could not be started:\n"
                        + ((finalCause == null) ? iee.getMessage() : finalCause.getMessage());
                log.error(message, finalCause != null ? finalCause : cause);
            } else {
                message = UNEXPECTED_ERROR_MSG + iee.getMessage();
                log.error("Scheduler Server: Internal Error: " + iee.getMessage(), iee);
            }
        } catch (Exception e) {
            log.error(serverName + ": Unexpected Shutdown: " + e.getMessage(), e);
            message = UNEXPECTED_ERROR_MSG + e.getMessage();
        } catch (OutOfMemoryError oome) {
            log.fatal(serverName + ": OutOfMemoryError: " + oome.getMessage(), oome);
            message = UNEXPECTED_ERROR_MSG + "OutOfMemory.";
        } catch (Throwable error) {
            log.fatal(serverName + ": Application Error: Unexpected shutdown: " + error.getMessage(),
                    error);
            message = UNEXPECTED_ERROR_MSG + error.getMessage();
        } finally {
            // The finally block runs whenever the try block ends, normally or by exception, and so
            // always ends the process with -1.
            if (message == null) {
                message = "Unexpected error.";
            }
            System.err.println(message);

            // A dialog is shown only outside a Windows service and on a display; the static block
            // makes all non-Windows systems headless.
            if (!isWindowsService && !GraphicsEnvironment.isHeadless()) {
                ErrorPrinter errorPrinter = new DialogErrorPrinter(serverName, "Accept");
                errorPrinter.printMessage(message);
            }
            System.exit(-1);
        }
    }

    /**
     * Method that registers the server in the codes that implements this class
     *
     * @param registryURL
     * @param registryPort
     * @param remoteURL
     * @param ssf
     * @param csf
     * @param authImpl
     * @return
     * @throws AlreadyBoundException
     * @throws RemoteException
     */
    private Registry exportObject(final String registryURL, final int registryPort,
            final String remoteURL, final RMIServerSocketFactory ssf,
            final RMIClientSocketFactory csf, final A authImpl) throws AlreadyBoundException,
            RemoteException {
        // LocateRegistry.getRegistry only builds a reference without connecting, so a missing
        // registry shows up as a RemoteException from bind, which leads to creating one locally.
        Registry r = null;
        try {
            // The global factory is adjusted only if it is the one installed by setup; other
            // factories are left untouched.
            RMISocketFactory rmisf = RMISocketFactory.getSocketFactory();
            if (sslEnabled) {
                r = LocateRegistry.getRegistry(registryURL, registryPort, csf);
                if (rmisf instanceof SollaliaRMISocketFactory) {
                    ((SollaliaRMISocketFactory) rmisf).setSsl(true, true, new HashSet<String>());
                }
            } else {
                r = LocateRegistry.getRegistry(registryURL, registryPort);
                if (rmisf instanceof SollaliaRMISocketFactory) {
                    ((SollaliaRMISocketFactory) rmisf).setSsl(false, true, new HashSet<String>());
                }
            }
            // Under a restricted host the factory's host name is set to the same value used for
            // the lookup.
            if (isHostRestricted()) {
                if (rmisf instanceof SollaliaRMISocketFactory) {
                    ((SollaliaRMISocketFactory) rmisf).setHostName(registryURL);
                }
            }

            log.info("Starting Server: " + registryURL + ":" + registryPort);
            r.bind(remoteURL, authImpl);

        } catch (RemoteException rex) {
            log.info("Creating register on port " + registryPort);

            // Creates a registry in this JVM on the configured port with the given factories; null
            // factories mean RMI defaults. An AlreadyBoundException here propagates to the caller.
            r = LocateRegistry.createRegistry(registryPort, csf, ssf);
            log.info("Starting Server: " + registryURL + ":" + registryPort + "/" + remoteURL);
            r.bind(remoteURL, authImpl);
        }
        return r;
    }

    /**
     * Creates and returns a Tray if there are no errors. Return null in case of error.
     *
     * @return
     */
    private static Tray createSystemTray() {
        // Static because it depends only on the static server fields; any failure yields null and
        // boot runs without a tray.
        Tray systemTray = null;

        String iconRoute = null;
        try {
            iconRoute = ConfigurationParametersManager
                    .getParameter(getServerProperty(ICON_ROUTE));
        } catch (MissingConfigurationParameterException mcpe) {
            if (log.isWarnEnabled()) {
                log.warn(mcpe.getMessage(), mcpe);
            }
        }
        if (iconRoute != null) {
            try {
                String platformVersion = SollaliaPlatformUtil.getPlatformVersion();
                String platformVersionForDisplay = UpdateVersionUtil.getUpdateNameForDisplay(platformVersion, SollaliaPlatformUtil.VersionFormat.VERSION);
                // The image path is a plain concatenation: route "img/" and image "start.png" give
                // "img/start.png".
                systemTray = new Tray(serverName, platformVersionForDisplay, iconRoute
                        + serverStartupImage);
            } catch (Throwable t) {/** A failing tray icon is not fatal */
                log.warn("Unable to create system tray icon: " + t.getLocalizedMessage());
            }
        }
        return systemTray;
    }

    private static String getServerProperty(String property) {
        // Example: prefix "P." and "registryPort" give "P.registryPort".
        return serverPrefixParameter + property;
    }

    /**
     * Used for both the start and stop log lines; absent runtime or VM properties appear as the
     * text "null".
     */
    private static String getSystemInfo() {
        StringBuilder info = new StringBuilder();
        info.append("Sollalia Platform ").append(ServerStartupLogger.getServerUpdate());
        info.append(" - Process owner: ").append(System.getProperty("user.name", UNKNOWN));
        info.append(" - Operating system: ").append(System.getProperty("os.name", UNKNOWN))
                .append(" (").append(System.getProperty("os.arch", UNKNOWN)).append(") - ");
        info.append(System.getProperty("java.runtime.name")).append(" (build ")
                .append(System.getProperty("java.runtime.version")).append(") - ");
        info.append(System.getProperty("java.vm.name")).append(" (build ")
                .append(System.getProperty("java.vm.version")).append(", ")
                .append(System.getProperty("java.vm.info")).append(")");
        return info.toString();
    }

    /**
     * Returns the implementation of the data source for the metadata (not for auditing)
     *
     * @return
     */
    protected DataSource initializeDataSource() {
        // Returns a new instance on every call.
        return new ComplexDataSource();
    }

    /**
     * Returns the implementation of for auditing (not for metadata). Defaults to metadata.
     *
     * @return
     */
    protected DataSource initializeAuditDataSource() {
        // Calls initializeDataSource again, so by default the audit source is a separate object
        // from the metadata source.
        return initializeDataSource();
    }

    /**
     * Returns the name under which the metadata data source is registered.
     *
     */
    protected abstract String getDataSourceNameParameter();

    /**
     * Check the license and get and verifies the specific params for each launcher.
     *
     * @throws ServerLauncherException
     * @throws InternalErrorException
     */
    protected abstract void getValues() throws ServerLauncherException, InternalErrorException;

    /**
     * Specific registration for each server for this method is implemented in different codes
     *
     * @param args
     * @throws MalformedURLException
     * @throws AlreadyBoundException
     * @throws InternalErrorException
     * @throws RemoteException
     */
    protected abstract void registerServer(String[] args) throws MalformedURLException,
            AlreadyBoundException, InternalErrorException, RemoteException;

    /**
     * Specific start configuration is deployed by the implementation of this method for
     * each server.
     *
     * @param args
     * @param systemTray
     * @throws ServerLauncherException
     * @throws InternalErrorException
     */
    protected abstract void configureServer(String[] args, Tray systemTray)
            throws ServerLauncherException, InternalErrorException;

}
