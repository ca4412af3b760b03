/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here).
 * It listens on a host and port from its settings (default localhost:9999) through the project's
 * own remote-call layer, and hands every statement to an in-memory H2 database with one schema per
 * database of its settings. Start it with
 *   mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.server.StandInServer
 * or, from a test, with StandInServer.start(port).
 */
package standin.server;

import com.sollalia.vdb.vdbinterface.common.VDBServerException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class StandInServer implements AutoCloseable {

    final Settings settings;
    final long started = System.currentTimeMillis();
    final Set<QueryExecutor> sessions = ConcurrentHashMap.newKeySet();
    /** The session in single user mode, whose statements alone the server runs; null when none is. */
    final AtomicReference<QueryExecutor> singleUser = new AtomicReference<>();
    private final String url = "jdbc:h2:mem:standin-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE";
    /** Keeps the in-memory database alive while the server runs. */
    private final Connection keeper;
    private final Listener listener;

    private StandInServer(Properties overrides) throws Exception {
        settings = new Settings(overrides);
        keeper = DriverManager.getConnection(url, "sa", "");
        for (String db : settings.databases()) {
            try (Statement st = keeper.createStatement()) {
                st.execute("CREATE SCHEMA IF NOT EXISTS " + schema(db));
                String init = settings.get("init");
                if (init != null) {
                    st.execute("SET SCHEMA " + schema(db));
                    st.execute(new String(Files.readAllBytes(Paths.get(init)), StandardCharsets.UTF_8));
                }
            }
        }
        listener = new Listener(this);
    }

    /** Starts a server on the given port (0 for a free one) with the other settings as usual. */
    public static StandInServer start(int port) throws Exception {
        Properties p = new Properties();
        p.setProperty("port", String.valueOf(port));
        return start(p);
    }

    /** Starts a server with these settings over the defaults, file and system properties. */
    public static StandInServer start(Properties settings) throws Exception {
        return new StandInServer(settings);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(new Properties());
        System.out.println("Stand-in query server listening on " + server.settings.get("host") + ":" + server.port());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    /** The port the server listens on. */
    public int port() {
        return listener.port();
    }

    public void stop() {
        listener.stop();
        for (QueryExecutor s : sessions) {
            s.destroy();
        }
        try {
            keeper.close();
        } catch (SQLException e) {
            // already closed
        }
    }

    @Override
    public void close() {
        stop();
    }

    boolean ready() {
        try {
            return keeper.isValid(1);
        } catch (SQLException e) {
            return false;
        }
    }

    /** The H2 schema that holds a database: its name in lower case (as H2 keeps unquoted names), quoted. */
    static String schema(String database) {
        return '"' + database.toLowerCase(Locale.ROOT).replace("\"", "\"\"") + '"';
    }

    /** Opens a session on a database, after the manager has checked user and password. */
    QueryExecutor open(String user, String database) throws VDBServerException {
        String known;
        try {
            known = database(user, database == null || database.isEmpty() ? settings.databases().get(0) : database);
        } catch (SQLException e) {
            throw new VDBServerException(VDBServerException.AUTHENTICATION, "42S02".equals(e.getSQLState())
                ? VDBServerException.ExceptionSubType.AUTHENTICATION_DATABASE_NOT_FOUND
                : VDBServerException.ExceptionSubType.AUTHENTICATION_INSUFFICIENT_PRIVILEGES, e.getMessage());
        }
        try {
            Connection c = DriverManager.getConnection(url, "sa", "");
            try (Statement st = c.createStatement()) {
                st.execute("SET SCHEMA " + schema(known));
            }
            QueryExecutor s = new QueryExecutor(this, user, known, c);
            applyTimeZone(s);
            sessions.add(s);
            return s;
        } catch (SQLException e) {
            throw new VDBServerException(VDBServerException.CONNECTION, e.getMessage());
        }
    }

    /** The database of the settings with that name, if the user may open it. */
    String database(String user, String name) throws SQLException {
        for (String d : settings.databases()) {
            if (d.equalsIgnoreCase(name)) {
                if (!settings.grants(user, d)) {
                    throw new SQLException("user '" + user + "' cannot connect to database '" + d + "'", "42000");
                }
                return d;
            }
        }
        throw new SQLException("database '" + name + "' does not exist", "42S02");
    }

    /** Sets the H2 session time zone to the one of the session's i18n map. */
    void applyTimeZone(QueryExecutor s) throws SQLException {
        String zone = settings.timeZone(s.i18n);
        if (!zone.equals(s.zone)) {
            try (Statement st = s.connection.createStatement()) {
                st.execute("SET TIME ZONE '" + zone.replace("'", "''") + "'");
            }
            s.zone = zone;
        }
    }
}
