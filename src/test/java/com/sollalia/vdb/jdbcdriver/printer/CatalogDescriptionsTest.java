package com.sollalia.vdb.jdbcdriver.printer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.server.StandInServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Catalog statements (LIST VIEWS, DESC [EXTENDED] VIEW, DESC VQL VIEW) run through the driver against the
 * stand-in server: the description objects come back rendered by the printers and converters.
 */
class CatalogDescriptionsTest {

    /**
     * Started on port 0 in start; its chosen port is read back with port() to build the URL.
     */
    private static StandInServer server;

    private static Connection connection;

    @BeforeAll
    static void start() throws Exception {
        server = StandInServer.start(0);
        // Loads the driver class so that DriverManager can resolve the jdbc:vdb URL below.
        Class.forName("com.sollalia.vdb.jdbcdriver.VDBJDBCDriver");
        connection = DriverManager.getConnection("jdbc:vdb://localhost:" + server.port() + "/admin", "admin", "admin");
        try (Statement st = connection.createStatement()) {
            // The quoted "Label" keeps its mixed case, which the descriptions and the VQL export
            // must preserve.
            st.executeUpdate("CREATE TABLE item (id INT, price DECIMAL(8,2), \"Label\" VARCHAR(20), CONSTRAINT pk PRIMARY KEY (id))");
            st.executeUpdate("CREATE VIEW cheap AS SELECT id FROM item WHERE price < 10");
        }
    }

    @AfterAll
    static void stop() throws Exception {
        // The client connection is closed before the server it talks to is stopped.
        connection.close();
        server.stop();
    }

    /**
     * Turns each remaining row into one string by joining the named columns with single spaces,
     * for example "id INTEGER 4 true"; a null value is appended as the text null.
     */
    private static List<String> rows(ResultSet rs, String... columns) throws SQLException {
        List<String> rows = new ArrayList<>();
        while (rs.next()) {
            StringBuilder row = new StringBuilder();
            for (String c : columns) {
                row.append(row.length() == 0 ? "" : " ").append(rs.getString(c));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    void viewsAreListedDescribedAndExportedAsVql() throws Exception {
        try (Statement st = connection.createStatement()) {
            // Both the view and the table come back, in name order.
            assertEquals(List.of("cheap", "item"), rows(st.executeQuery("LIST VIEWS"), "name"));

            // The type codes are the java.sql.Types values INTEGER 4, DECIMAL 3 and VARCHAR 12,
            // and only id is flagged as primary key.
            assertEquals(List.of("id INTEGER 4 true", "price DECIMAL 3 false", "Label VARCHAR 12 false"),
                rows(st.executeQuery("DESC VIEW item"), "fieldname", "fieldtype", "fieldTypeCode", "isPrimaryKey"));

            // the extended description adds the view's cache and swap settings to each field
            assertEquals(List.of("FULL DEFAULT id true", "FULL DEFAULT price false", "FULL DEFAULT Label false"),
                rows(st.executeQuery("DESC EXTENDED VIEW item"), "cache_status", "swap_status", "fieldname", "primary_key"));

            // The export arrives as a single row whose result column holds the whole script;
            // DECIMAL(8,2) maps to size 8 with 2 decimals, and the quoted name stays quoted.
            ResultSet rs = st.executeQuery("DESC VQL VIEW item");
            assertEquals(List.of("# Generated with Sollalia Platform.\n\n"
                + "DROP VIEW IF EXISTS item CASCADE;\n\n"
                + "CREATE MATERIALIZED TABLE item (\n"
                + "        id:int (sourcetypedecimals = \"0\", sourcetypesize = \"32\", sourcetypeid = \"4\"),\n"
                + "        price:decimal (sourcetypedecimals = \"2\", sourcetypesize = \"8\", sourcetypeid = \"3\"),\n"
                + "        \"Label\":text (sourcetypedecimals = \"0\", sourcetypesize = \"20\", sourcetypeid = \"12\")\n"
                + "    )\n"
                + "    CONSTRAINT 'pk' PRIMARY KEY ( 'id' );\n\n"), rows(rs, "result"));

            // An unknown view fails the query with a non-empty message rather than returning an
            // empty result.
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("DESC VIEW missing"));
            assertFalse(e.getMessage().isEmpty());
        }
    }

    @Test
    void queryPlanNamesTheTablesThatTheQueryReads() throws Exception {
        try (Statement st = connection.createStatement()) {
            // the query's node, then one access node per table or view
            List<String> plan = rows(st.executeQuery("DESC QUERYPLAN SELECT c.id FROM item i JOIN cheap c ON i.id = c.id"), "name");
            // Three rows: one node for the query and one access node each for item and cheap.
            assertEquals(3, plan.size(), plan.toString());
            assertTrue(plan.containsAll(List.of("item", "cheap")), plan.toString());

            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("DESC QUERYPLAN SELECT * FROM missing"));
            // The error for an unknown table names that table.
            assertTrue(e.getMessage().contains("missing"), e.getMessage());
        }
    }
}
