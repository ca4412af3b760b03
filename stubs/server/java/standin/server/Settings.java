/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * its settings. Defaults are in code; a properties file named by -Dstandin.settings=<path>, or
 * stubs/server/standin.properties under the working folder when it exists, overrides them, and
 * system properties standin.<key> override both.
 */
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

final class Settings {

    static final String DEFAULT_FILE = "stubs/server/standin.properties";

    private final Properties p = new Properties();

    Settings(Properties overrides) {
        p.setProperty("host", "localhost");
        p.setProperty("port", "9999");
        p.setProperty("databases", "admin");
        p.setProperty("user.admin", "admin");
        p.setProperty("i18n", "default");
        p.setProperty("version", "9.0");
        p.setProperty("oauth.port", "9998");
        p.setProperty("kerberos.realm", "EXAMPLE.COM");
        p.setProperty("kerberos.dir", "target/kdc");
        String file = System.getProperty("standin.settings");
        if (file == null && Files.isRegularFile(Paths.get(DEFAULT_FILE))) {
            file = DEFAULT_FILE;
        }
        if (file != null) {
            Path path = Paths.get(file);
            try (InputStream in = Files.newInputStream(path)) {
                Properties f = new Properties();
                f.load(in);
                // a relative init script is taken from the folder of the settings file
                String init = f.getProperty("init");
                if (init != null && !Paths.get(init).isAbsolute() && path.getParent() != null) {
                    f.setProperty("init", path.getParent().resolve(init).toString());
                }
                p.putAll(f);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read settings " + file + ": " + e.getMessage(), e);
            }
        }
        for (String k : System.getProperties().stringPropertyNames()) {
            if (k.startsWith("standin.") && !k.equals("standin.settings")) {
                p.setProperty(k.substring("standin.".length()), System.getProperty(k));
            }
        }
        if (overrides != null) {
            p.putAll(overrides);
        }
    }

    String get(String key) {
        return p.getProperty(key);
    }

    String get(String key, String def) {
        return p.getProperty(key, def);
    }

    int port() {
        return Integer.parseInt(get("port").trim());
    }

    List<String> databases() {
        List<String> l = new ArrayList<>();
        for (String d : get("databases").split(",")) {
            if (!d.trim().isEmpty()) {
                l.add(d.trim());
            }
        }
        return l;
    }

    /** The keys that start with a prefix. */
    List<String> keys(String prefix) {
        List<String> l = new ArrayList<>();
        for (String k : p.stringPropertyNames()) {
            if (k.startsWith(prefix)) {
                l.add(k);
            }
        }
        return l;
    }

    /** The password of a user, or null when the user is unknown. */
    String password(String user) {
        return user == null ? null : p.getProperty("user." + user);
    }

    /** Whether the user may open the database: user.NAME.databases lists them, all when absent. */
    boolean grants(String user, String database) {
        String l = p.getProperty("user." + user + ".databases");
        if (l == null || l.trim().equals("*")) {
            return true;
        }
        for (String d : l.split(",")) {
            if (d.trim().equalsIgnoreCase(database)) {
                return true;
            }
        }
        return false;
    }

    /** Time zone of an i18n map: i18n.NAME.timezone, else the zone of this JVM. */
    String timeZone(String i18n) {
        return get("i18n." + i18n + ".timezone", TimeZone.getDefault().getID());
    }
}
