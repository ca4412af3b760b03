package com.sollalia.vdb.vdbinterface.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.vdb.vdbinterface.client.printer.GetVDBObjectPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.GetVDBObjectsPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.SentencePrinter;
import com.sollalia.vdb.vdbinterface.client.printer.VoidPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.MapRowConverter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardPrinter;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardTableVO;
import com.sollalia.vdb.vdbinterface.client.shell.command.ImportProgressInfo;
import com.sollalia.vdb.vdbinterface.client.shell.command.ImportVQL;
import com.sollalia.vdb.vdbinterface.client.util.VQLStatement;
import com.sollalia.vdb.vdbinterface.client.util.iterator.VDBResultSetIterator;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.MissingImportPropertiesException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.AffectedRowsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.VDBObjectList;
import com.sollalia.vdb.vdbinterface.common.connection.ProxyVDBConnectionUtil;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionException;
import com.sollalia.vdb.vdbinterface.common.connection.VDBPoolableConnection;
import com.sollalia.vdb.vdbinterface.common.datasource.pool.VDBConnectionPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInServer;

/**
 * The Java client API (VDBConnection, VQLStatement, ImportVQL, pooled connections) against the
 * stand-in server, started in-process on a free port.
 */
@Timeout(120)
class ClientApiTest {

    /**
     * Shared by all tests; tests that need a server which goes away start their own.
     */
    private static StandInServer server;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start(0);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    /**
     * The password is a parameter so that one test can log in with a wrong one.
     */
    private static Properties properties(int port, String password) {
        Properties p = new Properties();
        p.setProperty("serverUrl", "//localhost:" + port + "/admin");
        p.setProperty("user", "admin");
        p.setProperty("password", password);
        // a query timeout makes the client send its chunk size: one row per chunk
        p.setProperty("queryTimeout", "60000");
        p.setProperty("chunkSize", "1");
        return p;
    }

    /**
     * Runs a statement through a StandardPrinter and fails the test when the result carries an
     * error, with the statement text as the message.
     */
    private static void exec(VDBConnection connection, String vql) throws Exception {
        StandardPrinter printer = new StandardPrinter();
        connection.exec(vql, printer);
        assertNull(((StandardTableVO) printer.getClientResult()).getError(), vql);
    }

    @Test
    void vqlStatementReturnsTheRowsOfTheServer() throws Exception {
        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        try {
            exec(connection, "CREATE TABLE client_rows (id INT, name VARCHAR(20))");
            exec(connection, "INSERT INTO client_rows VALUES (1, 'one'), (2, 'two'), (3, 'three')");

            VQLStatement statement = connection.createVQLStatement();
            // ?1 stands for the first element of the parameter list.
            statement.setPreparedStatement("SELECT id, name FROM client_rows WHERE name <> ?1 ORDER BY id");
            statement.setParameters(Collections.singletonList("two"));
            // MapRowConverter turns each row into a map from column name to value, comparable with
            // row().
            VDBResultSetIterator rows = statement.executeQuery(new MapRowConverter());

            List<Object> read = new ArrayList<>();
            while (rows.hasNext()) {
                read.add(rows.next());
            }
            // The error is only checked after the iterator is drained, since later chunks can
            // still fail.
            assertNull(rows.getError());
            assertEquals("id", rows.getSchema()[0].getName());
            // The row named two is filtered out, and ORDER BY keeps 1 before 3.
            assertEquals(Arrays.asList(row(1, "one"), row(3, "three")), read);

            // a quote in a parameter is written as \' inside the literal
            exec(connection, "INSERT INTO client_rows VALUES (4, 'o''neil')");
            statement.setPreparedStatement("SELECT id FROM client_rows WHERE name = ?1");
            statement.setParameters(Collections.singletonList("o'neil"));
            // Without a converter each row comes back as an Object[].
            rows = statement.executeQuery();
            assertTrue(rows.hasNext(), String.valueOf(rows.getError()));
            assertEquals(4, ((Object[]) rows.next())[0]);
        } finally {
            connection.close();
        }
    }

    @Test
    void namedParametersWhoseNamesShareAPrefixAreEachReplaced() {
        // A null connection is enough because only the text replacement runs and no query is sent.
        VQLStatement statement = new VQLStatement((VDBConnection) null);
        statement.setPreparedStatement("SELECT * FROM client_rows WHERE id = ?id AND name = ?idname");
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("id", "1");
        parameters.put("idname", "one");
        statement.setParameters(parameters);
        // ?id does not eat the start of ?idname: each placeholder gets its own value, not '1'
        // followed by name.
        assertEquals("SELECT * FROM client_rows WHERE id = '1' AND name = 'one'", statement.getReplacedQuery());
    }

    /**
     * Builds an expected row; map equality ignores key order.
     */
    private static Map<String, Object> row(int id, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("id", id);
        m.put("name", name);
        return m;
    }

    @Test
    void importVqlReportsTheFailingStatement(@TempDir Path dir) throws Exception {
        // ${TABLE} and ${NAME} come from the properties file, and the third statement targets a
        // table that does not exist.
        Path vql = Files.write(dir.resolve("script.vql"), ("CREATE TABLE ${TABLE} (id INT, name VARCHAR(20));\n"
            + "INSERT INTO ${TABLE} VALUES (1, '${NAME}');\n"
            + "INSERT INTO no_such_table VALUES (2, 'x');\n").getBytes(StandardCharsets.UTF_8));
        Path props = Files.write(dir.resolve("script.properties"),
            "TABLE=imported\nNAME=first\n".getBytes(StandardCharsets.UTF_8));
        Map<String, String> fileErrors = new HashMap<>();
        ImportVQL importVQL = new ImportVQL(vql.toFile(), props.toFile(), fileErrors, false, ImportVQL.INFO, null);
        // The file problem map must stay empty once both files are read.
        assertTrue(fileErrors.isEmpty(), fileErrors.toString());

        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        List<String> errors = new ArrayList<>();
        try {
            // With one connection the progress counters are read at server index 0.
            ImportProgressInfo info = importVQL.execute(Collections.singletonList(connection), listener(errors));
            // All three statements count as executed, including the one that failed.
            assertEquals(3, info.getnumOfExecutedJobsByServer(0));
            assertEquals(1, info.getNumOfErrorJobsByServer(0));
            // The last error message holds the failed command first, then a line starting with
            // ERROR:.
            String failed = errors.get(errors.size() - 1);
            assertTrue(failed.startsWith("Command: INSERT INTO no_such_table"), failed);
            assertTrue(failed.contains("\nERROR:"), failed);

            VQLStatement statement = connection.createVQLStatement();
            statement.setPreparedStatement("SELECT name FROM imported");
            // The import went on past nothing that failed earlier, so the table exists and holds
            // the one row whose name came from NAME.
            VDBResultSetIterator rows = statement.executeQuery();
            assertTrue(rows.hasNext());
            assertEquals("first", ((Object[]) rows.next())[0]);
            assertFalse(rows.hasNext());
        } finally {
            connection.close();
        }
    }

    /**
     * Collects only error-level messages; it never cancels and ignores progress updates.
     */
    private static ImportVQL.ImportProgressListener listener(List<String> errors) {
        return new ImportVQL.ImportProgressListener() {
            public void updateProgress(ImportProgressInfo progressInfo) { }

            public boolean isCancel() {
                return false;
            }

            public void publishOutputMessage(String message, int logLevel) {
                if (logLevel == ImportVQL.ERR) {
                    errors.add(message);
                }
            }
        };
    }

    @Test
    void importVqlInSingleUserModeRefusesOtherSessions() throws Exception {
        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        VDBConnection other = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        List<String> refused = new ArrayList<>();
        try {
            // The true flag is the single user mode whose enter and exit steps the job count below
            // includes.
            ImportVQL importVQL = new ImportVQL("CREATE TABLE single_user (id INT);\n", null, true, ImportVQL.INFO, null);
            ImportProgressInfo info = importVQL.execute(Collections.singletonList(connection), new ImportVQL.ImportProgressListener() {
                public void updateProgress(ImportProgressInfo progress) {
                    // while the script's statement runs, the other session is refused
                    if (String.valueOf(progress.getCurrentQuery()).startsWith("CREATE")) {
                        try {
                            other.exec("SELECT 1", new VoidPrinter());
                        } catch (VQLException e) {
                            refused.add(e.getMessage());
                        }
                    }
                }

                public boolean isCancel() {
                    return false;
                }

                public void publishOutputMessage(String message, int logLevel) { }
            });
            // ENTER SINGLE USER MODE, the script's statement and EXIT SINGLE USER MODE
            assertEquals(3, info.getnumOfExecutedJobsByServer(0));
            assertEquals(0, info.getNumOfErrorJobsByServer(0));
            assertTrue(!refused.isEmpty() && refused.get(0).contains("single user mode"), refused.toString());
            // Once the import has left single user mode, the other session is served again.
            exec(other, "SELECT 1");
        } finally {
            connection.close();
            other.close();
        }
    }

    /**
     * Returns the first row of a query, failing with the iterator's error text when no row comes
     * back.
     */
    private static Object[] firstRow(VDBConnection connection, String vql) throws Exception {
        VQLStatement statement = connection.createVQLStatement();
        statement.setPreparedStatement(vql);
        VDBResultSetIterator rows = statement.executeQuery();
        assertTrue(rows.hasNext(), String.valueOf(rows.getError()));
        return (Object[]) rows.next();
    }

    @Test
    void importVqlRunsAScriptFromAStringAZippedStreamAndAList() throws Exception {
        String script = "CREATE TABLE ${TABLE} (id INT);\nINSERT INTO ${TABLE} VALUES (1);\n";
        Properties vars = new Properties();
        vars.setProperty("TABLE", "from_string");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip holds the script and its own properties, which set TABLE to from_zip; closing
        // the stream writes the zip's directory, and toByteArray is only called after that.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("script.vql"));
            out.write(script.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("script.properties"));
            out.write("TABLE=from_zip\n".getBytes(StandardCharsets.UTF_8));
        }
        // The string form takes its variables from vars, the zip from its bundled properties, and
        // the list of statements needs none.
        List<ImportVQL> imports = Arrays.asList(new ImportVQL(script, vars, false, ImportVQL.INFO, null),
            new ImportVQL(new ByteArrayInputStream(zip.toByteArray()), true, null, false, false, ImportVQL.INFO, null),
            new ImportVQL(new ArrayList<>(Arrays.asList("CREATE TABLE from_list (id INT)", "INSERT INTO from_list VALUES (1)")),
                false, ImportVQL.INFO));

        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        try {
            List<String> errors = new ArrayList<>();
            for (ImportVQL importVQL : imports) {
                ImportProgressInfo info = importVQL.execute(Collections.singletonList(connection), listener(errors));
                // Each source runs both of its statements on server index 0.
                assertEquals(2, info.getnumOfExecutedJobsByServer(0));
            }
            assertEquals(Collections.emptyList(), errors);
            for (String table : Arrays.asList("from_string", "from_zip", "from_list")) {
                assertEquals(1, firstRow(connection, "SELECT id FROM " + table)[0]);
            }
        } finally {
            connection.close();
        }
    }

    @Test
    void importVqlGoesOnWithTheNextServerAfterABrokenOne() throws Exception {
        // A second server whose port is stopped before the import runs.
        StandInServer gone = StandInServer.start(0);
        VDBConnection broken = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(gone.port(), "admin"));
        VDBConnection alive = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        try {
            // Turned off before the server stops, so the dead connection is not reopened.
            broken.setAutoReconnect(false);
            gone.stop();
            ImportVQL importVQL = new ImportVQL("CREATE TABLE next_a (id INT);\nCREATE TABLE next_b (id INT);\n", null,
                false, ImportVQL.INFO, null);
            // The list order fixes the indexes: the broken connection is 0 and the live one is 1.
            ImportProgressInfo info = importVQL.execute(Arrays.asList(broken, alive), listener(new ArrayList<>()));
            // the broken connection stops at its first statement; the next server still runs them all
            assertEquals(1, info.getNumOfErrorJobsByServer(0));
            assertEquals(2, info.getnumOfExecutedJobsByServer(1));
            assertEquals(0, info.getNumOfErrorJobsByServer(1));
        } finally {
            broken.close();
            alive.close();
        }
    }

    @Test
    void wanOptimizedConnectionReadsCompressedChunks() throws Exception {
        Properties p = properties(server.port(), "admin");
        // compressed rows, and the next chunk fetched while the current one is read
        p.setProperty("wanOptimized", "true");
        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(p);
        try {
            exec(connection, "CREATE TABLE wan_rows (id INT)");
            exec(connection, "INSERT INTO wan_rows VALUES (1), (2), (3)");
            VQLStatement statement = connection.createVQLStatement();
            statement.setPreparedStatement("SELECT id FROM wan_rows ORDER BY id");
            VDBResultSetIterator rows = statement.executeQuery();
            List<Object> read = new ArrayList<>();
            while (rows.hasNext()) {
                read.add(((Object[]) rows.next())[0]);
            }
            assertNull(rows.getError());
            // With a chunk size of one, each of the three rows arrives in its own chunk.
            assertEquals(Arrays.asList(1, 2, 3), read);
        } finally {
            connection.close();
        }
    }

    @Test
    void printersRenderTheResultKinds() throws Exception {
        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(server.port(), "admin"));
        try {
            exec(connection, "CREATE TABLE printed (id INT)");
            // exec returns the printer's result object; the first message holds the affected row
            // count as a long.
            StandardTableVO update = (StandardTableVO) connection.exec("INSERT INTO printed VALUES (1), (2)", new StandardPrinter());
            assertEquals(2L, ((AffectedRowsVO) update.getMessages().get(0).getObject()).getAffectedRows());

            // GetVDBObjectPrinter returns the described object itself.
            assertEquals("printed", ((BaseViewVO) connection.exec("DESC VIEW printed", new GetVDBObjectPrinter())).getName());
            List<?> listed = (List<?>) connection.exec("LIST VIEWS", new GetVDBObjectsPrinter());
            // GetVDBObjectsPrinter returns a list whose first element holds the listed views.
            assertTrue(((VDBObjectList) listed.get(0)).getElements().stream().anyMatch(e -> e.getName().equals("printed")));

            // SentencePrinter's list holds the column names at index 1 and the first row at index
            // 2, with values as strings.
            List<?> sentence = (List<?>) connection.exec("SELECT id FROM printed ORDER BY id", new SentencePrinter());
            assertEquals(Arrays.asList("id"), Arrays.asList((Object[]) sentence.get(1)));
            assertEquals(Arrays.asList("1"), Arrays.asList((Object[]) sentence.get(2)));

            // VoidPrinter discards rows and returns null, but a server error still surfaces as a
            // VQLException.
            assertNull(connection.exec("SELECT id FROM printed", new VoidPrinter()));
            VQLException e = assertThrows(VQLException.class, () -> connection.exec("SELECT * FROM no_such_view", new VoidPrinter()));
            assertTrue(e.getMessage().contains("no_such_view"), e.getMessage());
        } finally {
            connection.close();
        }
    }

    @Test
    void missingScriptVariableFailedPooledOpenAndClosedPoolAreRefused() throws Exception {
        // A variable with no value in the properties is refused in the constructor, and the
        // message names it.
        MissingImportPropertiesException missing = assertThrows(MissingImportPropertiesException.class,
            () -> new ImportVQL("CREATE TABLE ${TABLE} (id INT);", new Properties(), false, ImportVQL.INFO, null));
        assertTrue(missing.getMessage().contains("TABLE"), missing.getMessage());

        VDBConnectionException wrong = assertThrows(VDBConnectionException.class,
            () -> new VDBConnectionPool(properties(server.port(), "wrong")).getConnection());
        // A wrong password is reported as a connection exception of type 23.
        assertEquals(23, wrong.getType());

        VDBConnectionPool pool = new VDBConnectionPool(properties(server.port(), "admin"));
        VDBPoolableConnection inUse = pool.getConnection();
        pool.close();
        // handed back after the pool closed: destroyed, not kept
        inUse.close();
        // A closed pool refuses to hand out any further connections.
        assertThrows(VDBConnectionException.class, pool::getConnection);
    }

    @Test
    void pooledConnectionIsHandedBackAndReused() throws Exception {
        VDBConnectionPool pool = new VDBConnectionPool(properties(server.port(), "admin"));
        try {
            VDBPoolableConnection first = pool.getConnection();
            VDBPoolableConnection second = pool.getConnection();
            assertNotSame(first, second);
            first.close();
            VDBPoolableConnection again = pool.getConnection();
            // A connection handed back is given out again as the same object.
            assertSame(first, again);
            exec(again, "SELECT 1");
            again.close();
            second.close();
        } finally {
            pool.close();
        }
    }

    @Test
    void serverGoneFailsTheNextStatement() throws Exception {
        StandInServer gone = StandInServer.start(0);
        VDBConnection connection = ProxyVDBConnectionUtil.newVDBConnectionInstance(properties(gone.port(), "admin"));
        try {
            // The first statement succeeds, so the later failure comes from the server stopping.
            exec(connection, "SELECT 1");
            gone.stop();
            VQLStatement statement = connection.createVQLStatement();
            statement.setPreparedStatement("SELECT 1");
            VDBConnectionException e = assertThrows(VDBConnectionException.class, statement::executeQuery);
            // With the server stopped, the next query fails to connect rather than returning an
            // error result.
            assertTrue(e.getMessage().startsWith("Unable to connect to server"), e.getMessage());
        } finally {
            connection.close();
        }
    }
}
