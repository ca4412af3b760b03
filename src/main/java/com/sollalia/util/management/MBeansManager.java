/*
 * Sets up JMX management for the server process. It obtains an MBean server (the JVM platform one
 * when it can be loaded, otherwise a new one), registers a server-information MBean, a log-level
 * MBean and any caller-supplied MBeans, and exposes them through an RMI connector server. State
 * lives in static fields reached through the singleton from getInstance, so an authenticator must
 * be set before the connector environment is built. The four-argument init only creates the server
 * and registers MBeans, and createConnector adds the connector later.
 */
package com.sollalia.util.management;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.management.log.LogLevelManager;
import com.sollalia.util.management.log.LogManagementInfo;
import com.sollalia.util.security.SollaliaRMISocketFactory;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.AlreadyBoundException;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RMISocketFactory;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.MBeanServerForwarder;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.management.remote.rmi.RMIJRMPServerImpl;
import javax.management.remote.rmi.RMIServerImpl;
import javax.rmi.ssl.SslRMIClientSocketFactory;

public class MBeansManager {
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.util.management.MBeansManager");

    /**
     * Connector built by init or createConnector. Once it is set, createConnector builds no other
     * one, and stop does not clear it.
     */
    private static JMXConnectorServer cs = null;
    /**
     * MBean server shared by every method and null until an init call creates it. Before then
     * createConnector does nothing and unregisterServerAndLogMBeans only logs the resulting error.
     */
    private static MBeanServer mbs = null;

    private static MBeansManager instance = new MBeansManager();
    /**
     * Set only when registerMBeans registers the server-information MBean for the first time. The
     * update methods skip their work while it is null.
     */
    private static ServerManagementInfo infoMBean;

    private static final String SSL_CLIENT_SOCKET_FACTORY_ENABLED_PROPERTY =
        "com.sollalia.security.ssl.client.socket.factory.enabled";
    /**
     * Read once when the class loads and defaults to true. When false, createConnector can take
     * the custom registry branch even with no client socket factory.
     */
    private static boolean isSslSocketFactoryEnabled =
        ConfigurationParametersManager.getBooleanParameter(SSL_CLIENT_SOCKET_FACTORY_ENABLED_PROPERTY, true);

    /**
     * Copied into the connector environment under JMXConnectorServer.AUTHENTICATOR when the
     * connector is built, so it must be set before init or createConnector. The field is not read
     * again afterwards.
     */
    private JMXAuthenticator jmxAuthenticator = null;

    /**
     * Public so that ProductInfoChecker can query the same MBean remotely.
     */
    public static final String SERVER_MBEAN_OBJECT_NAME = "com.sollalia.mbeans:type=ServerManagementInfo";
    private static final String LOG_MBEAN_OBJECT_NAME = "com.sollalia.mbeans:type=LogManagementInfo";

    public static MBeansManager getInstance() {
        return instance;
    }

    public void setJmxAuthenticator(JMXAuthenticator jmxAuthenticator) {
        this.jmxAuthenticator = jmxAuthenticator;
    }

    public static String getJMXServiceURL(String serverURL) {
        return "service:jmx:rmi:///jndi/rmi:" + serverURL.replaceAll("/(\\w*)$", "/jmxrmi");
    }

    /**
     * Registers the server-information MBean, then each map entry (the key is the MBean object and
     * the value is its name), then the log MBean. Names that are already registered are skipped,
     * so a repeat call keeps the first ServerManagementInfo and its products. The first exception
     * ends the remaining registrations and is logged under the server MBean name.
     */
    private static synchronized void registerMBeans(String serverURI, Collection<ProductInfo> products,
        Map<Object, ObjectName> mbeans) {
        String mbeanObjectNameStr = MBeansManager.SERVER_MBEAN_OBJECT_NAME;
        try {
            ObjectName mbeanObjectName = ObjectName.getInstance(mbeanObjectNameStr);
            if (!mbs.isRegistered(mbeanObjectName)) {
                infoMBean = new ServerManagementInfo(products);
                mbs.registerMBean(infoMBean, mbeanObjectName);
            }
            if (mbeans != null) {
                for (Map.Entry<Object, ObjectName> mbean : mbeans.entrySet()) {
                    if (!mbs.isRegistered(mbean.getValue())) {
                        mbs.registerMBean(mbean.getKey(), mbean.getValue());
                    }
                }
            }
            createLogMBean();
        } catch (Exception e) {
            logger.error("Could not create the MBean '" + mbeanObjectNameStr + "!!!", e);
        }
    }

    /**
     * Each name is removed in its own try block, so a failure on the server MBean still lets the
     * log MBean be removed.
     */
    public static synchronized void unregisterServerAndLogMBeans() {
        try {
            ObjectName mbeanObjectName = ObjectName.getInstance(MBeansManager.SERVER_MBEAN_OBJECT_NAME);
            if (mbs.isRegistered(mbeanObjectName)) {
                mbs.unregisterMBean(mbeanObjectName);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        try {
            ObjectName mbeanObjectName = ObjectName.getInstance(LOG_MBEAN_OBJECT_NAME);
            if (mbs.isRegistered(mbeanObjectName)) {
                mbs.unregisterMBean(mbeanObjectName);
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Fetches the log MBean object from LogLevelManager before checking the name. If the name is
     * already registered, the fetched object is not used.
     */
    private static void createLogMBean() {
        String mbeanObjectNameStr = LOG_MBEAN_OBJECT_NAME;

        try {
            ObjectName name = ObjectName.getInstance(mbeanObjectNameStr);
            LogManagementInfo lmi = LogLevelManager.getInstance().getLogInfo();
            if (!mbs.isRegistered(name)) {
                mbs.registerMBean(lmi, name);
            }
        } catch (Exception e) {
            logger.error("Could not create the MBean '" + mbeanObjectNameStr + "!!!", e);
        }
    }

    /**
     * Does nothing until registerMBeans has created the server-information MBean.
     */
    public void updateServerManagementInfoStatus(String errorMessage) {
        if (infoMBean != null)
            infoMBean.setLicenseErrorMessage(errorMessage);
    }

    public void updateServerManagementInfoStatusOk() {
        if (infoMBean != null)
            infoMBean.resetLicenseErrorMessage();
    }

    /**
     * Each array is read as a name followed by a server update, and ServerManagementInfo rebuilds
     * its whole table from them.
     */
    public void updateServerManagementInfoProductInfo(Collection<String[]> products) {
        if (infoMBean != null)
            infoMBean.setProductInfo(products);
    }

    /**
     * Every init overload below delegates to the seven-argument form. Missing MBeans, registry and
     * client factory are passed as null, and registerMBeans as true unless it is given.
     */
    public void init(String serverURI, Collection<ProductInfo> products, RMIServerSocketFactory ssf) {
        init(serverURI, products, null, ssf);
    }

    public void init(String serverURI, Collection<ProductInfo> products, Map<Object, ObjectName> mbeans,
        RMIServerSocketFactory ssf) {
        init(serverURI, products, mbeans, null, null, ssf, true);
    }

    public void init(String serverURI, Collection<ProductInfo> products, Registry registry, RMIClientSocketFactory csf,
        RMIServerSocketFactory ssf) {
        init(serverURI, products, null, registry, csf, ssf, true);
    }

    public void init(String serverURI, Collection<ProductInfo> products, Map<Object, ObjectName> mbeans,
        Registry registry, RMIClientSocketFactory csf, RMIServerSocketFactory ssf) {
        init(serverURI, products, mbeans, registry, csf, ssf, true);
    }

    public void init(String serverURI, Collection<ProductInfo> products, Registry registry, RMIClientSocketFactory csf,
        RMIServerSocketFactory ssf, boolean registerMBeans) {
        init(serverURI, products, null, registry, csf, ssf, registerMBeans);
    }

    /**
     * Creates the MBean server, registers the MBeans if asked and starts a connector. The custom
     * registry branch needs registry, csf and ssf all non-null; otherwise the standard factory
     * connector at the jndi URL is used. Every Throwable is logged and never thrown, so the caller
     * gets no sign of whether JMX started.
     */
    public void init(String serverURI, Collection<ProductInfo> products, Map<Object, ObjectName> mbeans,
        Registry registry, RMIClientSocketFactory csf, RMIServerSocketFactory ssf, boolean registerMBeans) {
        // Keeps the JVM-wide RMI socket factory in step with the client factory. The first setSsl
        // argument is true only when csf is an SslRMIClientSocketFactory, and factories of other
        // types are left alone.
        RMISocketFactory rmisf = RMISocketFactory.getSocketFactory();
        if (csf instanceof SslRMIClientSocketFactory) {
            if (rmisf instanceof SollaliaRMISocketFactory) {
                ((SollaliaRMISocketFactory) rmisf).setSsl(true, true, new HashSet<String>());
            }
        } else {
            if (rmisf instanceof SollaliaRMISocketFactory) {
                ((SollaliaRMISocketFactory) rmisf).setSsl(false, true, new HashSet<String>());
            }
        }
        try {
            try {
                logger.debug("Creating the MBean server ...");
                // Create the MBean server, using the platform one when the JVM provides it
                String version = System.getProperty("java.specification.version");
                // The version is compared as a string: 1.5, 1.8 and 17 all sort after 1.4, so the
                // platform server is tried. A version of 1.4 falls through to MBeanServerFactory.
                if (version != null && version.compareTo("1.4") > 0) {
                    try {
                        // Loaded by reflection, so the class does not link against
                        // java.lang.management. Any failure leaves mbs unchanged, and the factory
                        // fallback below runs if it is still null.
                        Class<?> ManagementFactoryClass = ClassLoader.getSystemClassLoader().loadClass(
                            "java.lang.management.ManagementFactory");
                        Method method = ManagementFactoryClass.getMethod("getPlatformMBeanServer");
                        mbs = (MBeanServer) method.invoke(null);
                        logger.debug("Invoked the ManagementFactory.getPlatformMBeanServer()");
                    } catch (Exception e) {
                        logger.debug("Error invoking ManagementFactory.getPlatformMBeanServer()", e);
                    }
                }
                if (mbs == null) {
                    mbs = MBeanServerFactory.createMBeanServer();
                }
                logger.debug("Created the MBean server");
            } catch (Exception e) {
                logger.debug("Not created the MBean server", e);
            }
            // If both ways of creating the server failed, no MBeans are registered and no
            // connector is built.
            if (mbs != null) {
                if (registerMBeans)
                    registerMBeans(serverURI, products, mbeans);

                logger.debug("Creating an RMI connector server");
                // Create an RMI connector server
                JMXServiceURL url = new JMXServiceURL(MBeansManager.getJMXServiceURL(serverURI));
                Map env = new HashMap();
                if (jmxAuthenticator != null)
                    env.put(JMXConnectorServer.AUTHENTICATOR, jmxAuthenticator);

                if (registry != null && csf != null && ssf != null) {
                    // Determine the host
                    Pattern pattern = Pattern.compile(".*//(.+):(\\d*)/?.*");
                    Matcher matcher = pattern.matcher(serverURI);
                    matcher.matches();

                    int port = 9999;
                    final String host = matcher.group(1);
                    // The pattern has two groups, so this test holds and the port is parsed from
                    // group 2. The value 9999 is only the starting value.
                    if (matcher.groupCount() > 1) {
                        port = new Integer(matcher.group(2));
                    }

                    // The stub is exported on the parsed port with the given socket factories, and
                    // the connector address names the same host and port.
                    final RMIServerImpl stub = new RMIJRMPServerImpl(port, csf, ssf, env);
                    cs = new RMIConnectorServer(new JMXServiceURL("rmi", host, port), env, stub, mbs) {
                        @Override
                        public JMXServiceURL getAddress() {
                            return url;
                        }

                        @Override
                        public synchronized void start() throws IOException {
                            // Binds the stub under jmxrmi in the supplied registry before
                            // starting; ProductInfoChecker looks it up under the same name. A name
                            // that is already bound is rethrown as an IOException with the
                            // original as its cause, and the connector is not started.
                            try {
                                registry.bind("jmxrmi", stub);
                            } catch (AlreadyBoundException x) {
                                final IOException io = new IOException(x.getMessage());
                                io.initCause(x);
                                throw io;
                            }
                            super.start();
                        }
                    };

                } else {
                    cs = JMXConnectorServerFactory.newJMXConnectorServer(url, env, mbs);
                }
                logger.debug("Created an RMI connector server");
                // Start the RMI connector server
                cs.start();
            }
        } catch (Throwable e) {
            logger.error("Error Initiating the JMX Server", e);
        }
    }

    /**
     * Creates the MBean server and optionally registers MBeans, with no connector. createConnector
     * can add one afterwards because it reuses mbs and builds a connector only while cs is null.
     */
    public void init(String serverURI, Collection<ProductInfo> products, Map<Object, ObjectName> mbeans,
        boolean registerMBeans) {
        try {
            try {
                logger.debug("Creating the MBean server ...");
                // Create the MBean server, using the platform one when the JVM provides it
                String version = System.getProperty("java.specification.version");
                if (version != null && version.compareTo("1.4") > 0) {
                    try {
                        Class<?> ManagementFactoryClass = ClassLoader.getSystemClassLoader().loadClass(
                            "java.lang.management.ManagementFactory");
                        Method method = ManagementFactoryClass.getMethod("getPlatformMBeanServer");
                        mbs = (MBeanServer) method.invoke(null);
                        logger.debug("Invoked the ManagementFactory.getPlatformMBeanServer()");
                    } catch (Exception e) {
                        logger.debug("Error invoking ManagementFactory.getPlatformMBeanServer()", e);
                    }
                }
                if (mbs == null) {
                    mbs = MBeanServerFactory.createMBeanServer();
                }
                logger.debug("Created the MBean server");
            } catch (Exception e) {
                logger.debug("Not created the MBean server", e);
            }
            if (mbs != null) {
                if (registerMBeans)
                    registerMBeans(serverURI, products, mbeans);
            }
        } catch (Throwable e) {
            logger.error("Error Initiating the JMX Server", e);
        }
    }

    public void createConnector(String serverURI, Registry registry, RMIClientSocketFactory csf,
        RMIServerSocketFactory ssf) {
        createConnector(serverURI, registry, csf, ssf, null, null);
    }

    /**
     * Does nothing unless an MBean server exists and no connector has been built, so init must run
     * first and a second call is ignored. An explicit jmxPort overrides the port taken from
     * serverURI.
     */
    public void createConnector(String serverURI, Registry registry, RMIClientSocketFactory csf,
        RMIServerSocketFactory ssf, MBeanServerForwarder mbsf, Integer jmxPort) {
        try {
            if (mbs != null && cs == null) {
                logger.debug("Creating an RMI connector server");
                // Create an RMI connector server
                JMXServiceURL url = new JMXServiceURL(MBeansManager.getJMXServiceURL(serverURI));
                Map env = new HashMap();
                if (jmxAuthenticator != null) {
                    env.put(JMXConnectorServer.AUTHENTICATOR, jmxAuthenticator);
                }

                // if registry is not null, then SSL is required,
                // but if SSL client factory is disabled, then SSL cannot be
                // enabled even if registry is not null
                if (registry != null && ssf != null && (!isSslSocketFactoryEnabled || csf != null)) {
                    // Determine the host
                    Pattern pattern = Pattern.compile(".*//(.+):(\\d*)/?.*");
                    Matcher matcher = pattern.matcher(serverURI);
                    matcher.matches();

                    final String host = matcher.group(1);
                    int port = 9999;
                    if (jmxPort != null) {
                        port = jmxPort;
                    }
                    else if (matcher.groupCount() > 1) {
                        port = new Integer(matcher.group(2));
                    }

                    final RMIServerImpl stub = new RMIJRMPServerImpl(port, csf, ssf, env);
                    cs = new RMIConnectorServer(new JMXServiceURL("rmi", host, port), env, stub, mbs) {
                        @Override
                        public JMXServiceURL getAddress() {
                            return url;
                        }

                        @Override
                        public synchronized void start() throws IOException {
                            try {
                                registry.bind("jmxrmi", stub);
                            } catch (AlreadyBoundException x) {
                                final IOException io = new IOException(x.getMessage());
                                io.initCause(x);
                                throw io;
                            }
                            super.start();
                        }
                    };

                } else {
                    cs = JMXConnectorServerFactory.newJMXConnectorServer(url, env, mbs);
                }
                logger.debug("Created an RMI connector server");

                // The forwarder is installed before start, so requests pass through it from the
                // first connection on.
                if (mbsf != null) {
                    cs.setMBeanServerForwarder(mbsf);
                }

                // Start the RMI connector server
                cs.start();
            }
        } catch (Throwable e) {
            logger.error("Error Initiating the JMX Server", e);
        }
    }
    
    public void initWSManagementServer(boolean enabled, int port) {
        try {
            if (enabled) {
                logger.info("Creating a JMXConnectorServer for WSManagement");
                JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(
                        new JMXServiceURL("service:jmx:ws://localhost:" + port + "/jmxws"), null, mbs);
                server.start();
                logger.info("Created a JMXConnectorServer for WSManagement");
            }
        } catch (final Throwable e) {
            logger.error("Error Initiating the WSManagement Server", e);
        }
    }
    
    /**
     * Only the connector in cs is stopped. Registered MBeans stay in place, and
     * unregisterServerAndLogMBeans removes the two built-in ones.
     */
    public void stop() {
        if (cs != null) {
            try {
                logger.debug("\nStop the RMI connector server");
                cs.stop();
            } catch (final Exception e) {
                logger.error("Error stopping the RMI connector server", e);
            }
        }
    }

    /**
     * Null until an init call has created the server.
     */
    public MBeanServer getMBeanServer() {
        return mbs;
    }
}
