package com.sollalia.util.security;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Set;

import javax.net.ssl.SSLContext;

/**
 * Utility class for creating a TLS RMI socket factory from the parameters defined in a connection.
 * If the specified properties are not valid, error messages will be produced and the methods in this class will return
 * {@code null}.
 *
 */
public final class TlsConnectionPropertiesUtil {

    /**
     * Unlike TlsConfigFileUtil, a failure here returns null for the whole SollaliaRMISocketFactory
     * rather than a factory without TLS.
     */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(TlsConnectionPropertiesUtil.class.getName());

    private TlsConnectionPropertiesUtil() {
        // Prevent instanciation
    }
    /**
     * Generates a TLS-enabled SollaliaRMISocketFactory.
     *
     * @param trustStoreLocation
     *            path to the trust store
     * @param trustStorePassword
     *            password of the trust store
     * @param reuseSockets
     *            if {@code false}, the sockets whose identifiers are in {@code hostSocketIds} will be proxied. It is
     *            also passed to the underlying {@link SollaliaRMISocketFactory}.
     * @param hostSocketIds
     *            list of socket identifiers that must be handled by the underlying custom client socket factory. This
     *            constructor is only meant to be used in conjunction with the constructor that has 4 parameters, as in
     *            that case, said sockets will be proxied.
     * @return the TLS-enabled SollaliaRMISocketFactory or {@code null} if an error occurs while trying to retrieve the
     *         client socket factory.
     * @see #buildTlsConnectionPropertySollaliaRMISocketFactory(boolean, String, String, boolean, Set)
     * @see #buildTlsConnectionPropertyRmiClientSocketFactory(String, String, boolean, Set)
     * @see ProxySocketUtil
     */
    public static SollaliaRMISocketFactory buildTlsConnectionPropertySollaliaRMISocketFactory(
            final String trustStoreLocation, final String trustStorePassword, final boolean reuseSockets,
            final Set<String> hostSocketIds) {
        // Delegates with clientSSL set to false.
        return buildTlsConnectionPropertySollaliaRMISocketFactory(false, trustStoreLocation, trustStorePassword,
                reuseSockets, hostSocketIds);
    }

    /**
     * Generates a TLS-enabled SollaliaRMISocketFactory.
     *
     * @param clientSSL
     *            passed to the underlying {@link SollaliaRMISocketFactory}.
     * @param trustStoreLocation
     *            path to the trust store
     * @param trustStorePassword
     *            password of the trust store
     * @param reuseSockets
     *            if {@code false}, the sockets whose identifiers are in {@code hostSocketIds} will be proxied. It is
     *            also passed to the underlying {@link SollaliaRMISocketFactory}.
     * @param hostSocketIds
     *            list of socket identifiers that must be handled by the underlying custom client socket factory. This
     *            constructor is only meant to be used in conjunction with the constructor that has 4 parameters, as in
     *            that case, said sockets will be proxied.
     * @return the TLS-enabled SollaliaRMISocketFactory or {@code null} if an error occurs while trying to retrieve the
     *         client socket factory.
     * @see TlsConnectionPropertiesUtil#buildTlsConnectionPropertyRmiClientSocketFactory(String, String, boolean, Set)
     * @see ProxySocketUtil
     */
    public static SollaliaRMISocketFactory buildTlsConnectionPropertySollaliaRMISocketFactory(final boolean clientSSL,
            final String trustStoreLocation, final String trustStorePassword, final boolean reuseSockets,
            final Set<String> hostSocketIds) {
        final RMIClientSocketFactory connectionPropertiesRmiClientSocketFactory = buildTlsConnectionPropertyRmiClientSocketFactory(
                trustStoreLocation, trustStorePassword, reuseSockets, hostSocketIds);
        // Callers must handle a null return. There is no fallback to a plain
        // SollaliaRMISocketFactory.
        if (connectionPropertiesRmiClientSocketFactory != null) {
            return new SollaliaRMISocketFactory(clientSSL, reuseSockets, hostSocketIds,
                    connectionPropertiesRmiClientSocketFactory);
        }
        return null;
    }

    /**
     * Generates a TLS-enabled RMI client socket factory.
     *
     * @param trustStoreLocation
     *            path to the trust store
     * @param trustStorePassword
     *            password of the trust store
     * @param reuseSockets
     *            if {@code false}, the sockets whose identifiers are in {@code hostSocketIds} will be proxied.
     *
     * @param hostSocketIds
     *            list of socket identifiers that must be proxied before performing calls to RMI.
     *
     * @return the TLS-enabled RMI client socket factory or {@code null} if an error occurs while trying to retrieve the
     *         client socket factory.
     */
    private static RMIClientSocketFactory buildTlsConnectionPropertyRmiClientSocketFactory(
            final String trustStoreLocation, final String trustStorePassword, final boolean reuseSockets,
            final Set<String> hostSocketIds) {
        RMIClientSocketFactory factory = null;
        // No file permission check applies on this path, since the trust store location and
        // password come straight from the caller.
        log.debug("Configuring TLS RMI client socket factory with the connection URI parameters");
        try {
            factory = doBuildTlsConnectionPropertiesRmiClientSocketFactory(trustStoreLocation, trustStorePassword,
                    reuseSockets, hostSocketIds);
        } catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException
                | UnrecoverableKeyException | KeyManagementException e) {
            // Checked setup failures, including a bad trust store password or a missing algorithm,
            // become a null return after logging. Runtime exceptions still propagate.
            log.error("Error configuring TLS RMI client socket factory: " + e.getMessage(), e);
        }
        return factory;
    }

    private static RMIClientSocketFactory doBuildTlsConnectionPropertiesRmiClientSocketFactory(
            final String trustStorePath, final String trustStorePassword, final boolean reuseSockets,
            final Set<String> hostSocketIds) throws KeyStoreException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, KeyManagementException, IOException {
        // The key store comes from the JVM-wide javax.net.ssl system properties, while the trust
        // store comes from the connection. A null keyStorePath makes the provider use its default
        // key managers.
        final String keyStorePath = System.getProperty("javax.net.ssl.keyStore");
        // A missing password property defaults to "", which initializeSSLContext turns into a null
        // password.
        final String keyStorePassword = System.getProperty("javax.net.ssl.keyStorePassword", "");
        final SSLContext context = TlsClientSocketFactoryUtil.initializeSSLContext(keyStorePath, keyStorePassword,
                trustStorePath, trustStorePassword);
        return TlsClientSocketFactoryUtil.buildCustomRmiSocketFactory(context, reuseSockets, hostSocketIds);
    }

}
