/*
 * Class setup creates two self-signed PKCS12 key stores with the JDK keytool and starts a TLS echo
 * server using the first one. A client that trusts the server store connects, and its sockets can
 * be wrapped in proxy sockets by host and port. A client that trusts only the other store fails
 * the handshake. A plain factory passes a byte between its own server and client sockets. SSL
 * system properties are set from configuration parameters. Closing the server socket after all
 * tests ends the accept loop.
 */
package com.sollalia.util.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.properties.PropertiesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RMI socket factories, TLS client sockets against a key store made at run time, proxy sockets. */
class SocketsTlsTest {

    private static final String PASSWORD = "changeit";

    @TempDir
    static Path dir;

    private static String serverStore;
    private static String otherStore;
    private static ServerSocket tlsServer;

    /**
     * keytool is run from the running JDK's bin directory. The certificate is for localhost with a
     * matching DNS subject alternative name, so connections to localhost pass hostname checks. A
     * nonzero exit code stops setup at once.
     */
    private static String keyStore(String name) throws Exception {
        final String path = dir.resolve(name + ".p12").toString();
        final Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "PKCS12", "-keystore", path,
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        assertEquals(0, keytool.waitFor());
        return path;
    }

    /** TLS echo server on a free loopback port, with the server key store. */
    @BeforeAll
    static void startTlsServer() throws Exception {
        serverStore = keyStore("server");
        otherStore = keyStore("other");
        // The server store serves as both the key store and the trust store of the server context.
        final SSLContext context = TlsClientSocketFactoryUtil.initializeSSLContext(serverStore, PASSWORD, serverStore, PASSWORD);
        tlsServer = context.getServerSocketFactory().createServerSocket(0);
        // The server handles connections one at a time, answering one line each. IOExceptions,
        // such as a refused handshake, are swallowed so the loop keeps accepting until the socket
        // is closed.
        final Thread server = new Thread(() -> {
            while (!tlsServer.isClosed()) {
                try (Socket client = tlsServer.accept()) {
                    final String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                    new PrintWriter(client.getOutputStream(), true).println("echo " + line);
                } catch (IOException e) {
                    // handshake refused or server closed
                }
            }
        });
        // A daemon thread cannot keep the JVM alive while it is blocked in accept.
        server.setDaemon(true);
        server.start();
    }

    @AfterAll
    static void stopTlsServer() throws IOException {
        tlsServer.close();
    }

    /**
     * Sends one line and reads one reply line; try-with-resources closes the socket on success and
     * on failure alike.
     */
    private static String talk(Socket socket) throws IOException {
        try (Socket s = socket) {
            new PrintWriter(s.getOutputStream(), true).println("hi");
            return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
        }
    }

    @Test
    void tlsClientSocketTrustsTheServerThroughTheTrustStore() throws Exception {
        final int port = tlsServer.getLocalPort();
        // The factory trusts the server store and has an empty set of proxy ids, so it returns a
        // direct TLS socket.
        final SollaliaRMISocketFactory factory = TlsConnectionPropertiesUtil
                .buildTlsConnectionPropertySollaliaRMISocketFactory(true, serverStore, PASSWORD, true, Collections.emptySet());
        assertEquals("echo hi", talk(factory.createSocket("localhost", port)));

        // sockets listed by id are wrapped in proxy sockets
        final SollaliaRMISocketFactory proxying = TlsConnectionPropertiesUtil
                .buildTlsConnectionPropertySollaliaRMISocketFactory(true, serverStore, PASSWORD, false, Set.of("localhost:" + port));
        final Socket proxied = proxying.createSocket("localhost", port);
        assertTrue(proxied instanceof ProxySocket);
        assertEquals("echo hi", talk(proxied));
    }

    @Test
    void serverCertificateOutsideTheTrustStoreIsRefused() throws Exception {
        final SollaliaRMISocketFactory factory = TlsConnectionPropertiesUtil
                .buildTlsConnectionPropertySollaliaRMISocketFactory(true, otherStore, PASSWORD, true, Collections.emptySet());
        // The handshake starts only on startHandshake. The trust store holds only the other
        // certificate, so the server certificate fails validation and an SSLException is thrown.
        try (SSLSocket socket = (SSLSocket) factory.createSocket("localhost", tlsServer.getLocalPort())) {
            assertThrows(SSLException.class, socket::startHandshake);
        }
    }

    @Test
    void plainRmiSocketFactoryConnectsServerAndClientSockets() throws Exception {
        // setSsl with false keeps the sockets plain, and server port 0 picks a free port.
        final SollaliaRMISocketFactory factory = new SollaliaRMISocketFactory(false, "localhost", 0);
        factory.setSsl(false, true, null);
        try (ServerSocket server = factory.createServerSocket(0); Socket client = factory.createSocket("localhost", server.getLocalPort());
                Socket accepted = server.accept()) {
            // One byte, 42, written by the client and read on the accepted side shows that the two
            // sockets are connected.
            client.getOutputStream().write(42);
            assertEquals(42, accepted.getInputStream().read());
        }
    }

    @Test
    void sslSystemPropertiesComeFromTheConfiguration() {
        // This is the live configuration map. The entries added here are removed in finally, and
        // the trust store system property is restored or cleared.
        final Map<String, String> parameters = ConfigurationParametersManager.getConfiguration();
        final String previous = System.getProperty("javax.net.ssl.trustStore");
        parameters.put("com.sollalia.security.ssl.trustStore", serverStore);
        parameters.put("com.sollalia.security.ssl.trustStorePassword.secret", PropertiesUtil.ENC_PREF + "abc");
        try {
            // an encrypted password with no private key to decrypt it is refused
            assertThrows(IllegalArgumentException.class, SSLSystemPropertiesLoader::loadClientProperties);
            // The trust store property is already set when the password is rejected, so it still
            // holds the configured path after the exception.
            assertEquals(serverStore, System.getProperty("javax.net.ssl.trustStore"));
        } finally {
            parameters.remove("com.sollalia.security.ssl.trustStore");
            parameters.remove("com.sollalia.security.ssl.trustStorePassword.secret");
            if (previous == null) {
                System.clearProperty("javax.net.ssl.trustStore");
            } else {
                System.setProperty("javax.net.ssl.trustStore", previous);
            }
        }
    }
}
