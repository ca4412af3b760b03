package com.sollalia.vdb.jdbcdriver.secure;

import com.sollalia.util.kerberos.KerberosOptions;
import com.sollalia.util.kerberos.KerberosUtil;
import com.sollalia.vdb.jdbcdriver.VDBJDBCDriver;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.server.Kdc;
import standin.server.StandInServer;
import standin.server.TokenEndpoint;

import java.nio.file.Path;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLInvalidAuthorizationSpecException;
import java.util.Properties;

import javax.security.auth.Subject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * TLS, OAuth 2.0 and Kerberos sign-ins of the driver through DriverManager, against the stand-in
 * query server, a stand-in token endpoint and a Kerby KDC, all on free local ports.
 */
class SecureConnectionTest {

    @TempDir
    static Path dir;

    /**
     * Serves as the TLS server's key store and also as the client's trust store, so the
     * self-signed certificate can be trusted.
     */
    private static Path keyStore;

    private static StandInServer tlsServer;

    /**
     * Handles the OAuth and Kerberos sign-ins, not TLS.
     */
    private static StandInServer server;

    private static TokenEndpoint tokens;

    private static Kdc kdc;

    @BeforeAll
    static void start() throws Exception {
        Class.forName(VDBJDBCDriver.class.getName());
        keyStore = dir.resolve("server.p12");
        // Creates an RSA key pair with a self-signed certificate for CN=localhost, valid for two
        // days; inheritIO shows keytool's output in the test log, and the exit code must be 0.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2",
            "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        tlsServer = StandInServer.start(settings("port", "0", "tls.keyStore", keyStore.toString(), "tls.keyStorePassword", "secret1"));
        // The endpoint knows the user ann with password ann-pw and the client jdbc with secret
        // s3cret.
        tokens = TokenEndpoint.start(settings("oauth.port", "0", "user.ann", "ann-pw", "oauth.client.jdbc", "s3cret"));
        // The server principal and the user alice go to both the KDC and the second server.
        Properties kerberos = settings("kerberos.dir", dir.toString(), "kerberos.principal", "vdb/localhost@EXAMPLE.COM",
            "kerberos.user.alice", "alice-pw");
        kdc = Kdc.start(kerberos);
        // Port 0 and the token endpoint's port are added only after the KDC has started, for the
        // server alone.
        kerberos.putAll(settings("port", "0", "oauth.port", String.valueOf(tokens.port())));
        server = StandInServer.start(kerberos);
    }

    @AfterAll
    static void stop() {
        tlsServer.stop();
        server.stop();
        tokens.stop();
        kdc.stop();
    }

    /**
     * Reads the arguments as key, value pairs; an odd count fails with an index error on the last
     * key.
     */
    private static Properties settings(String... keysAndValues) {
        Properties p = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return p;
    }

    /**
     * Opens a connection, returns the user name from its metadata, and closes it even when that
     * call fails.
     */
    private static String user(String url, Properties info) throws SQLException {
        try (Connection c = DriverManager.getConnection(url, info)) {
            return c.getMetaData().getUserName();
        }
    }

    @Test
    void tlsTrustsTheServerCertificateAsConfigured() throws Exception {
        // Ends in '?' so each test can append its own query options.
        String url = "jdbc:vdb://localhost:" + tlsServer.port() + "/admin?";
        String trustStore = "sslTrustStoreLocation=" + keyStore + "&sslTrustStorePassword=secret1";
        Properties admin = settings("user", "admin", "password", "admin");
        // With ssl=true the server certificate is checked against the given trust store.
        assertEquals("admin", user(url + "ssl=true&sendSniHeader=true&" + trustStore, admin));
        // without ssl the driver tries a plain connection first, then TLS
        assertEquals("admin", user(url + trustStore, admin));
        // sslTrustServerCertificate accepts the certificate with no trust store at all.
        assertEquals("admin", user(url + "ssl=true&sslTrustServerCertificate=true", admin));

        // TLS with neither a trust store nor the trust flag cannot verify the self-signed
        // certificate.
        SQLException e = assertThrows(SQLException.class, () -> user(url + "ssl=true", admin));
        assertTrue(e.getMessage().endsWith("Cannot trust the server to establish a SSL connection"), e.getMessage());
    }

    @Test
    void oauth2SignsInWithTheEndpointsToken() throws Exception {
        // The client secret is left open at the end of the URL so each call appends a right or a
        // wrong one.
        String url = "jdbc:vdb://localhost:" + server.port() + "/admin?useOAuth2=true&tokenEndpoint=http://localhost:"
            + tokens.port() + "/token&clientId=jdbc&clientSecret=";
        Properties ann = settings("user", "ann", "password", "ann-pw");
        // The driver fetches a token using the user's password and the client credentials, then
        // signs in as ann.
        assertEquals("ann", user(url + "s3cret", ann));
        assertEquals("ann", user(url + "s3cret&scope=openid&useIdToken=true", ann));

        SQLException e = assertThrows(SQLException.class, () -> user(url + "wrong", ann));
        // The endpoint's invalid_client error is carried into the exception message.
        assertEquals("Error getting OAuth access token by Resource Owner Password Credentials: Error: invalid_client"
            + " unknown client or wrong client secret", e.getMessage());
        // a token that the endpoint never granted
        e = assertThrows(SQLException.class,
            () -> user("jdbc:vdb://localhost:" + server.port() + "/admin?useOAuth2=true&accessToken=forged", new Properties()));
        // A token the endpoint never issued is rejected with the authorization-specific
        // SQLException subtype.
        assertInstanceOf(SQLInvalidAuthorizationSpecException.class, e);
    }

    @Test
    void kerberosSignsInTheKdcsPrincipal() throws Exception {
        String url = "jdbc:vdb://localhost:" + server.port() + "/admin?useKerberos=true";
        // kerberosConfigFile points the driver at the KDC's generated krb5 configuration.
        Properties alice = settings("user", "alice", "password", "alice-pw", "kerberosConfigFile", kdc.krb5Conf().toString());
        // The reported name carries the realm.
        assertEquals("alice@EXAMPLE.COM", user(url, alice));

        // a credential from the caller's own login
        Subject login = KerberosUtil.authenticate(null, new KerberosOptions(alice, null));
        Properties credential = new Properties();
        // The credential is created inside Subject.doAs, so GSS uses the tickets of that login;
        // the second connection passes no user or password.
        credential.put("userGSSCredential", Subject.doAs(login,
            (PrivilegedExceptionAction<GSSCredential>) () -> GSSManager.getInstance().createCredential(GSSCredential.INITIATE_ONLY)));
        assertEquals("alice@EXAMPLE.COM", user(url, credential));

        // mallory has no principal in the KDC, so the KDC's own error text reaches the caller.
        alice.setProperty("user", "mallory");
        SQLException e = assertThrows(SQLException.class, () -> user(url, alice));
        assertTrue(e.getMessage().contains("Client not found in Kerberos database"), e.getMessage());
    }
}
