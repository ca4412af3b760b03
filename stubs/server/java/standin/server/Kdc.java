/*
 * Stand-in for a Kerberos KDC (a separate product, not part of this project): Apache Kerby's
 * SimpleKdcServer on the host of the settings, realm kerberos.realm (default EXAMPLE.COM), TCP port
 * kerberos.kdcPort (default: a free one). At start it makes the principals of the users
 * kerberos.user.NAME=PASSWORD and the query server's service principal kerberos.principal, whose
 * keys it writes to the keytab server.keytab, and writes the clients' krb5.conf; both files go to
 * the folder kerberos.dir (default target/kdc), where the stand-in query server reads them. Start
 * it with
 *   mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.server.Kdc
 */
package standin.server;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

public final class Kdc implements AutoCloseable {

    static final String KEYTAB = "server.keytab";
    static final String KRB5_CONF = "krb5.conf";

    private final SimpleKdcServer kdc = new SimpleKdcServer();

    private Kdc(Properties overrides) throws Exception {
        Settings s = new Settings(overrides);
        File dir = new File(s.get("kerberos.dir"));
        Files.createDirectories(dir.toPath());
        kdc.setWorkDir(dir);
        kdc.setKdcHost(s.get("host"));
        kdc.setKdcRealm(s.get("kerberos.realm"));
        kdc.setAllowUdp(false);
        if (s.get("kerberos.kdcPort") != null) {
            kdc.setKdcTcpPort(Integer.parseInt(s.get("kerberos.kdcPort").trim()));
        }
        kdc.init();
        for (String key : s.keys("kerberos.user.")) {
            kdc.createPrincipal(key.substring("kerberos.user.".length()), s.get(key));
        }
        String service = s.get("kerberos.principal");
        kdc.createPrincipal(service);
        File keytab = new File(dir, KEYTAB);
        // a keytab left by an earlier run would keep keys that the KDC no longer knows
        Files.deleteIfExists(keytab.toPath());
        kdc.exportPrincipal(service, keytab);
        kdc.start();
    }

    /** Starts a KDC with these settings over the defaults, file and system properties. */
    public static Kdc start(Properties settings) throws Exception {
        return new Kdc(settings);
    }

    public static void main(String[] args) throws Exception {
        Kdc kdc = start(new Properties());
        // the TCP port when one was set, else the free one that the KDC took
        int port = kdc.kdc.getKdcTcpPort() > 0 ? kdc.kdc.getKdcTcpPort() : kdc.kdc.getKdcPort();
        System.out.println("Stand-in KDC on port " + port + "; clients use "
            + new File(kdc.kdc.getWorkDir(), KRB5_CONF).getAbsolutePath());
        Runtime.getRuntime().addShutdownHook(new Thread(kdc::stop));
        Thread.currentThread().join();
    }

    /** The krb5.conf that clients of this KDC use. */
    public File krb5Conf() {
        return new File(kdc.getWorkDir(), KRB5_CONF);
    }

    public void stop() {
        try {
            kdc.stop();
        } catch (Exception e) {
            // already stopped
        }
    }

    @Override
    public void close() {
        stop();
    }
}
