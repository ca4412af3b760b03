/*
 * Builds TLS client socket factories for RMI from a key store and a trust store.
 * initializeSSLContext loads both stores through buildKeyStore, reads the protocol name and
 * initializes an SSLContext. buildCustomRmiSocketFactory takes that context and wraps its socket
 * factory in an RMISocketFactory. When sockets are not reused, connections to listed host:port ids
 * are passed through ProxySocketUtil, while other connections use the SSL socket as it is.
 */
package com.sollalia.util.security;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.configuration.MissingConfigurationParameterException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMISocketFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * General utility class for configuring a TLS RMI client socket factory.
 */
public final class TlsClientSocketFactoryUtil {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(TlsClientSocketFactoryUtil.class.getName());

    private TlsClientSocketFactoryUtil() {
        // Prevent instanciation
    }
    
    /**
     * Both store paths may be null. Any failure to load a store, read a key or set up the context
     * is thrown to the caller rather than handled here.
     */
    static SSLContext initializeSSLContext(final String keyStorePath, final String keyStorePasswordString,
            final String trustStorePath, final String trustStorePasswordString) throws NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IOException, UnrecoverableKeyException, KeyManagementException {
        // Instead of loading the KeyManagers/TrustManagers with the whole KeyStore/TrustStore,
        // note that this can also be specified if it is only desired to work with certs that have a certain alias in
        // the KeyStore: KeyManagerFactory#init(KeyStore, char[]) can be passed a wrapper KeyStore that only exposes the
        // right entries.
        char[] keyStorePassword = StringUtils.isEmpty(keyStorePasswordString) ? null
                : keyStorePasswordString.toCharArray();
        // A null or empty password string becomes a null char array. That null is passed both to
        // KeyStore.load and to the factory init.
        char[] trustStorePassword = StringUtils.isEmpty(trustStorePasswordString) ? null
                : trustStorePasswordString.toCharArray();
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(buildKeyStore(keyStorePath, keyStorePassword), keyStorePassword);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust store is loaded on its own, with its own password, and is kept apart from the
        // key store.
        trustManagerFactory.init(buildKeyStore(trustStorePath, trustStorePassword));
        // Retrieve the TLS protocol version
        String tlsVersion;
        // The configuration parameter takes priority, and the system property is used only when it
        // is missing. For example, with neither one set, tlsVersion becomes "TLS".
        try {
            tlsVersion = ConfigurationParametersManager
                    .getParameter("com.sollalia.rmi.connection.tlsProtocol");
        } catch (final MissingConfigurationParameterException e) {
            tlsVersion = System.getProperty("com.sollalia.rmi.connection.tlsProtocol", "TLS");
        }
        if (log.isDebugEnabled()) {
            log.debug("TLS version for RMI connections was set to " + tlsVersion);
        }
        final SSLContext context = SSLContext.getInstance(tlsVersion);
        // A null SecureRandom makes the context use the default source of randomness.
        context.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        return context;
    }

    /**
     * The context should come from initializeSSLContext. hostSocketIds matters only when
     * reuseSockets is false, and the set is read on each createSocket call rather than copied.
     */
    static RMIClientSocketFactory buildCustomRmiSocketFactory(final SSLContext context, final boolean reuseSockets,
            final Set<String> hostSocketIds) {
        RMIClientSocketFactory csf;
        if (!reuseSockets) {
            csf = new RMISocketFactory() {

                // The SSL socket factory is fetched once when this factory is created and then
                // reused for every connection.
                private SSLSocketFactory sslsf = context.getSocketFactory();

                @Override
                public ServerSocket createServerSocket(final int portNumber) throws IOException {
                    // Server sockets are plain ServerSockets without TLS. Only client sockets are
                    // encrypted.
                    return new ServerSocket(portNumber);
                }

                @Override
                public Socket createSocket(final String host, final int portNumber) throws IOException {
                    if (log.isTraceEnabled()) {
                        log.trace("Enter method createSocket(" + host + ", " + portNumber + ")");
                    }
                    // Matching is exact string equality on "host:port". For example, a connection
                    // to "node1" on port 1099 is proxied only if "node1:1099" is in the set, and
                    // an IP address for the same host would not match.
                    final String id = host + ":" + portNumber;
                    if (hostSocketIds.contains(id)) {
                        final Socket s;
                        // The lock is on the TlsConfigFileUtil class object, so proxy creation is
                        // serialized across all factories built here.
                        synchronized (TlsConfigFileUtil.class) {
                            s = ProxySocketUtil.instantiateProxySocket(this.sslsf.createSocket(host, portNumber));
                            log.trace("Created proxy socket over ssl" + s);
                        }
                        return s;
                    } else {
                        return this.sslsf.createSocket(host, portNumber);
                    }
                }
            };
        } else {
            csf = new RMISocketFactory() {

                private SSLSocketFactory sslsf = context.getSocketFactory();

                @Override
                public ServerSocket createServerSocket(final int portNumber) throws IOException {
                    return new ServerSocket(portNumber);
                }

                @Override
                public Socket createSocket(final String host, final int portNumber) throws IOException {
                    if (log.isTraceEnabled()) {
                        log.trace("Enter method createSocket(" + host + ", " + portNumber + ")");
                    }
                    return this.sslsf.createSocket(host, portNumber);
                }
            };
        }
        return csf;
    }

    /**
     * A null path returns a null store and does not load any default. If the file is missing, the
     * error is logged and the store comes back without having been loaded.
     */
    private static KeyStore buildKeyStore(final String keyStorePath, final char[] keyStorePassword)
            throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = null;
        // Disallow loading the default store and just pass a null instead
        if (keyStorePath != null) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try (FileInputStream fis = new FileInputStream(keyStorePath)) {
                keyStore.load(fis, keyStorePassword);
            } catch (final FileNotFoundException e) {
                log.error("KeyStore file could not be found at " + keyStorePath);
            }
        }
        return keyStore;
    }
}
