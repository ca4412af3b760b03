/*
 * Once for the whole class, the setup starts an RMI registry on a free port, installs a password
 * authenticator and registers the server and log MBeans through MBeansManager. The tests then
 * connect over JMX as clients. ProductInfoChecker reads the product list and compares products,
 * and a wrong password is refused. License status and logger levels are read and changed through
 * remote attribute reads and operation calls. After all tests the MBeans are unregistered and the
 * registry is unexported.
 */
package com.sollalia.util.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** MBeans registered and secured by password, product information read back remotely. */
class JmxManagementTest {

    private static int port;
    private static Registry registry;

    @BeforeAll
    static void startJmx() throws Exception {
        // A socket bound to port 0 gets a free port from the system; it is closed at once so that
        // the registry can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        registry = LocateRegistry.createRegistry(port);
        // Only the admin login with its matching password passes validateLogin; every other pair
        // is rejected.
        MBeansManager.getInstance().setJmxAuthenticator(new PasswordAuthenticator(true) {
            @Override
            public boolean validateLogin(String login, String password) {
                return "admin".equals(login) && "secret".equals(password);
            }
        });
        // The URL points at the registry created above. The null socket factory is cast so the
        // call resolves to the overload taking an RMIServerSocketFactory.
        MBeansManager.getInstance().init("//localhost:" + port + "/server", List.of(new ProductInfo("VDP", "9.1")),
                (RMIServerSocketFactory) null);
    }

    @AfterAll
    static void stopRegistry() throws Exception {
        MBeansManager.unregisterServerAndLogMBeans();
        // With force true, the registry is unexported even if calls are still in progress.
        UnicastRemoteObject.unexportObject(registry, true);
    }

    @Test
    void productInformationIsReadBackRemotely() throws Exception {
        final Collection<ProductInfo> products = ProductInfoChecker.getProductInfo("localhost", port, "admin", "secret");
        // The result is copied into a List so the comparison checks order and each element through
        // ProductInfo equality.
        assertEquals(List.of(new ProductInfo("VDP", "9.1")), List.copyOf(products));
        // A product name given in lower case is still found. A full ProductInfo with a different
        // version is not matched.
        assertTrue(ProductInfoChecker.checkProduct("localhost", port, "admin", "secret", "vdp"));
        assertFalse(ProductInfoChecker.checkProduct("localhost", port, "admin", "secret", new ProductInfo("VDP", "8.0")));
    }

    @Test
    void wrongPasswordIsRefused() {
        // the refusal of the connector comes through as it is
        assertThrows(SecurityException.class,
                () -> ProductInfoChecker.getProductInfo("localhost", port, "admin", "wrong"));
    }

    @Test
    void licenseStatusAndLogLevelsAreManagedRemotely() throws Exception {
        final Map<String, Object> environment = new HashMap<>();
        // The credentials come from the authenticator's helper and go in the connector environment
        // under the standard JMX credentials key.
        environment.put(JMXConnector.CREDENTIALS, PasswordAuthenticator.createCredentials("admin", "secret"));
        try (JMXConnector connector = JMXConnectorFactory.connect(
                new JMXServiceURL(MBeansManager.getJMXServiceURL("//localhost:" + port + "/server")), environment)) {
            final MBeanServerConnection connection = connector.getMBeanServerConnection();
            final ObjectName server = new ObjectName(MBeansManager.SERVER_MBEAN_OBJECT_NAME);
            // A license reason passed here shows up in the remote attribute after the prefix
            // Invalid: and a space.
            MBeansManager.getInstance().updateServerManagementInfoStatus("expired");
            assertEquals("Invalid: expired", connection.getAttribute(server, "LicenseStatus"));
            MBeansManager.getInstance().updateServerManagementInfoStatusOk();
            assertEquals("Valid", connection.getAttribute(server, "LicenseStatus"));

            // The logger is kept in a local variable because java.util.logging holds loggers only
            // weakly. Without this reference, the level set remotely could be lost before the
            // check.
            final java.util.logging.Logger held = java.util.logging.Logger.getLogger("com.sollalia.test");
            final ObjectName log = new ObjectName("com.sollalia.mbeans:type=LogManagementInfo");
            // JMX needs the signature as type names to select the operation; both parameters are
            // strings.
            connection.invoke(log, "setLogLevel", new Object[] { "com.sollalia.test", "FINE" },
                    new String[] { String.class.getName(), String.class.getName() });
            assertEquals(java.util.logging.Level.FINE, held.getLevel());
        }
        // The load only has to be at least -1, so a reading of -1 also passes.
        assertTrue(ServerResourceUtil.getVdpServerCpuLoad() >= -1.0);
    }
}
