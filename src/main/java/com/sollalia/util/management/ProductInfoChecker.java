/*
 * Reads product information remotely from a JMX server that exposes the server-information MBean.
 * getConnector opens a connection, trying an SSL registry first and then the plain jndi URL.
 * getProductInfo reads the ProductInfo table, turns each row into a ProductInfo and closes the
 * connector afterwards. The two checkProduct methods search that list by name or by equals, and
 * connection or read failures are wrapped in ProductInfoCheckerException.
 */
package com.sollalia.util.management;

import java.io.IOException;
import java.rmi.NotBoundException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnector;
import javax.management.remote.rmi.RMIServer;
import javax.rmi.ssl.SslRMIClientSocketFactory;

public class ProductInfoChecker {
    /**
     * Get a connector to remote server, trying SSL first
     * 
     * @throws java.io.IOException
     */
    @SuppressWarnings("unchecked")
    private static JMXConnector getConnector(String host, int port, String user, String password) throws IOException {
        // Credentials are sent as a two-element String array, which is the form
        // PasswordAuthenticator casts them back to.
        Map environment = new HashMap();
        String[] credentials = new String[] { user, password };
        environment.put(JMXConnector.CREDENTIALS, credentials);
        try {
            // Any Throwable in the SSL attempt, such as a failed handshake or lookup, leads to a
            // second attempt over the default jndi RMI URL with the same credentials. Only a
            // failure of the second attempt reaches the caller.
            RMIServer stub = getRMIServer(host, port, new SslRMIClientSocketFactory());
            RMIConnector conn = new RMIConnector(stub, environment);
            conn.connect();
            return conn;
        } catch (Throwable t) {
            String url = "service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi";
            JMXServiceURL jmxURL = new JMXServiceURL(url);
            return JMXConnectorFactory.connect(jmxURL, environment);
        }
    }

    private static RMIServer getRMIServer(String host, int port, RMIClientSocketFactory rMIClientSocketFactory)
            throws IOException {
        RMIServer stub = null;

        // The registry is reached through the given factory, and the server stub must be bound
        // under jmxrmi, as MBeansManager binds it. An unbound name becomes an IOException with the
        // original as its cause.
        Registry registry = LocateRegistry.getRegistry(host, port, rMIClientSocketFactory);
        try {
            stub = (RMIServer) registry.lookup("jmxrmi");
        } catch (NotBoundException nbe) {
            throw (IOException) new IOException(nbe.getMessage()).initCause(nbe);
        }
        return stub;

    }

    /**
     * Obtain the product information set in the host and port specified
     * 
     * @return the product info set in the server
     * @throws ProductInfoCheckerException
     */
    @SuppressWarnings("unchecked")
    public static Collection<ProductInfo> getProductInfo(String host, int port, String user, String password)
            throws ProductInfoCheckerException {
        Collection<ProductInfo> productInfo = new ArrayList<ProductInfo>();
        JMXConnector connector = null;
        MBeanServerConnection connection;
        try {
            connector = getConnector(host, port, user, password);
            connection = connector.getMBeanServerConnection();
        } catch (IOException e1) {
            throw new ProductInfoCheckerException(e1.toString(), e1);
        }
        try {
            ObjectName serverManagementObjectName = new ObjectName(MBeansManager.SERVER_MBEAN_OBJECT_NAME);
            // VendorName is requested but ignored below. getAttributes leaves out attributes it
            // cannot read, so a missing ProductInfo yields an empty list rather than an error.
            AttributeList values = connection.getAttributes(serverManagementObjectName, new String[] { "VendorName",
                    "ProductInfo" });
            Iterator valuesIter = values.iterator();
            while (valuesIter.hasNext()) {
                Attribute value = (Attribute) valuesIter.next();
                if ("ProductInfo".equalsIgnoreCase(value.getName())) {
                    TabularData tabularData = (TabularData) value.getValue();
                    Collection products = tabularData.values();
                    for (Object obj : products) {
                        // Items are read by the ServerManagementInfo key names, so the server and
                        // this reader must keep using the same constants.
                        CompositeData compositeData = (CompositeData) obj;
                        String productName = (String) compositeData.get(ServerManagementInfo.PRODUCT_NAME);
                        String serverUpdate = (String) compositeData.get(ServerManagementInfo.SERVER_UPDATE);
                        ProductInfo product = new ProductInfo(productName, serverUpdate);
                        productInfo.add(product);
                    }
                }
            }
        } catch (MalformedObjectNameException | IOException | ReflectionException | InstanceNotFoundException
                | NullPointerException e) {
            throw new ProductInfoCheckerException(e.toString(), e);
        } finally {
            // connector is non-null here, because a failed getConnector has already thrown. Close
            // errors are ignored so they do not replace the result or the earlier exception.
            try {
                connector.close();
            } catch (IOException e) {
            }
        }
        return productInfo;
    }

    /**
     * Check if the product is defined
     * 
     * @return true if a product with that name is defined
     * @throws ProductInfoCheckerException
     */
    public static boolean checkProduct(String host, int port, String user, String password, String productName)
            throws ProductInfoCheckerException {
        Collection<ProductInfo> products = null;
        try {
            products = getProductInfo(host, port, user, password);
        } catch (ProductInfoCheckerException e) {
            throw new ProductInfoCheckerException(e.toString(), e);
        }
        for (ProductInfo productInfo : products) {
            // Names are compared ignoring case, so asking for server matches a row named Server,
            // and the first match returns at once.
            if (productInfo.getProductName().equalsIgnoreCase(productName))
                return true;
        }
        return false;
    }

    /**
     * Determine whether this product is defined
     * 
     * @return true if the product is defined
     * @throws ProductInfoCheckerException
     */
    public static boolean checkProduct(String host, int port, String user, String password, ProductInfo product)
            throws ProductInfoCheckerException {
        try {
            Collection<ProductInfo> products = getProductInfo(host, port, user, password);
            for (ProductInfo productInfo : products) {
                // Matching relies on ProductInfo.equals, and an empty list from the server gives
                // false.
                if (productInfo.equals(product))
                    return true;
            }
        } catch (ProductInfoCheckerException e) {
            throw new ProductInfoCheckerException(e.toString(), e);
        }

        return false;
    }
}
