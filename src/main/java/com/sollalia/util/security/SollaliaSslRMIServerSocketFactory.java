/*
 * Creates RMI server sockets that accept plain TCP connections and layer a server-mode SSL socket
 * over each one, using the JVM's default SSLSocketFactory instead of building its own context. A
 * requested port of 0 is replaced by defaultPort, and the socket binds to hostName when it is not
 * blank. Cipher suites and protocols from the superclass getters are applied when non-null, and
 * client certificates are never required.
 */
package com.sollalia.util.security;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.rmi.ssl.SslRMIServerSocketFactory;

/**
 * Alternative to SslRMIServerSocketFactory that doesn't attempt to initialize
 * its own SSLContext but uses the default .
 *
 */
public class SollaliaSslRMIServerSocketFactory extends SslRMIServerSocketFactory {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(SollaliaSslRMIServerSocketFactory.class.getName());

    /**
     * Shared by all instances and looked up lazily; the synchronized getter ensures a single
     * lookup even when first calls run concurrently.
     */
    private static SSLSocketFactory defaultSSLSocketFactory = null;

    private static synchronized SSLSocketFactory getDefaultSSLSocketFactory() {
        if (defaultSSLSocketFactory == null) {
            defaultSSLSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        return defaultSSLSocketFactory;
    }

    /**
     * The implicit no-argument superclass constructor leaves cipher suites and protocols unset, so
     * the getters return null unless a subclass overrides them, and sockets keep the default
     * factory's settings.
     */
    public SollaliaSslRMIServerSocketFactory(String hostName, int defaultPort) {
        this.hostName = hostName;
        this.defaultPort = defaultPort;
    }
    
    public SollaliaSslRMIServerSocketFactory(int defaultPort) {
	this(null, defaultPort);
    }

    /**
     * Field initializers run before constructor bodies, so the null and 0 here are overwritten by
     * the constructor arguments.
     */
    private String hostName = null;

    private int defaultPort = 0;

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        if (log.isTraceEnabled()) {
            log.trace("Enter method createServerSocket(port = " + port + ")");
        }
        final SSLSocketFactory sslSocketFactory = getDefaultSSLSocketFactory();
        int nonRandomPort = port;
        // For example, port 0 with defaultPort 1099 listens on 1099; any nonzero port is used as
        // given.
        if (port == 0) {
            nonRandomPort = this.defaultPort;
        }


        InetAddress bindAddr = null;
        try {
           // A blank or null hostName binds all interfaces; an unresolvable name is logged and
           // rethrown.
           bindAddr = StringUtils.isNotBlank(hostName) ? InetAddress.getByName(hostName) : null;
        } catch (UnknownHostException e) {
            log.error("Unable to resolve host name " + hostName, e);
            throw e;
        }
        return new ServerSocket(nonRandomPort, 50, bindAddr) {
            @Override
            public Socket accept() throws IOException {
                log.trace("Enter method ServerSocket.accept()");
                Socket socket = super.accept();
                // getHostName on the peer address may perform a reverse DNS lookup for each
                // accepted connection; autoClose true closes the TCP socket along with the SSL
                // one.
                SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(socket,
                                                                                socket.getInetAddress().getHostName(),
                                                                                socket.getPort(),
                                                                                true);
                sslSocket.setUseClientMode(false);
                String[] enabledCipherSuites = SollaliaSslRMIServerSocketFactory.this.getEnabledCipherSuites();
                if (enabledCipherSuites != null) {
                    sslSocket.setEnabledCipherSuites(enabledCipherSuites);
                    if (log.isDebugEnabled()) {
                        log.debug("ServerSocket.accept(): enabledCipherSuites = "
                                + StringUtils.join(enabledCipherSuites));
                    }
                }
                String[] enabledProtocols = SollaliaSslRMIServerSocketFactory.this.getEnabledProtocols();
                if (enabledProtocols != null) {
                    sslSocket.setEnabledProtocols(enabledProtocols);
                    if (log.isDebugEnabled()) {
                        log.debug("ServerSocket.accept(): enabledProtocols = "
                                + StringUtils.join(enabledProtocols));
                    }
                }
                // no authentication required for client certificates:
                sslSocket.setNeedClientAuth(false);
                log.trace("Exit method ServerSocket.accept()");
                return sslSocket;
            }
        };
    }

}
