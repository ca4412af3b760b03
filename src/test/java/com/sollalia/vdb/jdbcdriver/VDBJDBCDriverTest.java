/*
 * Runs the JDBC driver through DriverManager against a server started once per class in this JVM,
 * on a free port, with a fixed i18n zone and version. startServer creates table t with 25 computed
 * rows. Each test opens its own connection, adding URL parameters through connect(). The tests
 * check chunked reading and value types, results that overlap in one connection, commit during a
 * fetch, batches and rollback, every kind of prepared parameter, callable statements, catalog
 * metadata, session options, refused URLs and credentials, and time-outs and cancel. The last
 * tests check the version and index information.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.server.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLInvalidAuthorizationSpecException;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The driver used through DriverManager, as a JDBC host uses it, against the stand-in server
 * started in-process on a free port.
 */
class VDBJDBCDriverTest {

    /**
     * A cross join of two 200000-row ranges is 4 × 10^10 pairs, long enough to be timed out or
     * cancelled. Only six pairs match (a from 1 to 6), so the result itself is tiny.
     */
    private static final String SLOW_QUERY =
            "SELECT COUNT(*) FROM SYSTEM_RANGE(1, 200000) a, SYSTEM_RANGE(1, 200000) b WHERE a.\"X\" + b.\"X\" = 7";

    /** SQLState of a statement cancelled on the server, by a time-out or by cancel. */
    private static final String CANCELLED = "57014";

    /**
     * Shared by every test; started in startServer and stopped in stopServer.
     */
    private static StandInServer server;

    private static String url;

    @BeforeAll
    static void startServer() throws Exception {
        // Port 0 lets the server choose a free port. The us_pst zone is what
        // connectionOptionsShapeTheSession selects with i18n=us_pst, and the version is what
        // databaseVersionIsTheServers reads back.
        Properties settings = new Properties();
        settings.setProperty("port", "0");
        settings.setProperty("i18n.us_pst.timezone", "America/Los_Angeles");
        settings.setProperty("version", "8.7");
        server = StandInServer.start(settings);
        // connect() appends its parameters to this URL, so they must begin with "?".
        url = "jdbc:vdb://localhost:" + server.port() + "/admin";
        try (Connection c = connect(""); Statement st = c.createStatement()) {
            st.executeUpdate("CREATE TABLE t (id INT PRIMARY KEY, amount DECIMAL(10,2), name VARCHAR(40), flag BOOLEAN,"
                    + " dt DATE, tm TIME, ts TIMESTAMP)");
            // Row X holds amount X × 1.25, name "nameX", flag true for even X, and dt 2024-01-01
            // plus X days. tm and ts are the same on every row, so row 3 has 3.75, "name3", false
            // and 2024-01-04.
            st.executeUpdate("INSERT INTO t SELECT \"X\", \"X\" * 1.25, 'name' || \"X\", MOD(\"X\", 2) = 0,"
                    + " DATEADD(DAY, \"X\", DATE '2024-01-01'), TIME '10:20:30', TIMESTAMP '2024-03-01 12:34:56.789'"
                    + " FROM SYSTEM_RANGE(1, 25)");
        }
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    /**
     * Asia/Tokyo is UTC+9 all year, which makes the conversions in the tests fixed numbers.
     */
    private static final Calendar TOKYO = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));

    private static Connection connect(String params) throws SQLException {
        return DriverManager.getConnection(url + params, "admin", "admin");
    }

    @Test
    void queryReadsChunksWithTypedValues() throws Exception {
        // With chunks of 4 the 25 rows exceed one chunk, so the loop checks that ids stay in order
        // from one chunk to the next.
        Connection c = connect("?chunkSize=4");
        assertTrue(c.isValid(10));
        try (Statement st = c.createStatement()) {
            st.setFetchSize(4);
            ResultSet rs = st.executeQuery("SELECT id, amount, name, flag, dt, tm, ts FROM t ORDER BY id");
            ResultSetMetaData md = rs.getMetaData();
            assertEquals(7, md.getColumnCount());
            assertEquals("amount", md.getColumnName(2));
            assertEquals(Types.INTEGER, md.getColumnType(1));
            assertEquals(Types.DECIMAL, md.getColumnType(2));
            assertEquals(Types.VARCHAR, md.getColumnType(3));
            int rows = 0;
            while (rs.next()) {
                rows++;
                // Reads by the label "ID" while the column is named id, so lookup by label must
                // ignore case.
                assertEquals(rows, rs.getInt("ID"));
                if (rows == 3) {
                    assertEquals(new BigDecimal("3.75"), rs.getBigDecimal(2));
                    assertEquals("name3", rs.getString(3));
                    assertFalse(rs.getBoolean(4));
                    assertEquals(Date.valueOf("2024-01-04"), rs.getDate(5));
                    assertEquals(LocalDate.of(2024, 1, 4), rs.getObject(5, LocalDate.class));
                    // Compared as text because Time equality also compares the date part behind
                    // the time.
                    assertEquals(Time.valueOf("10:20:30").toString(), rs.getTime(6).toString());
                    assertEquals(Timestamp.valueOf("2024-03-01 12:34:56.789"), rs.getTimestamp(7));
                    // Read in the Tokyo calendar, 12:34:56.789 local is 03:34:56.789 UTC.
                    assertEquals(Instant.parse("2024-03-01T03:34:56.789Z"), rs.getTimestamp(7, TOKYO).toInstant());
                }
            }
            assertEquals(25, rows);
            assertTrue(rs.isAfterLast());

            // two results of one connection read in turns keep their own rows
            ResultSet first = st.executeQuery("SELECT id FROM t ORDER BY id");
            assertTrue(first.next());
            // Uses another statement. At i = 2, first is on id 2 while second is on its first row,
            // -1, so second always reads 1 - i.
            ResultSet second = c.createStatement().executeQuery("SELECT -id FROM t ORDER BY id");
            for (int i = 2; i <= 25; i++) {
                assertTrue(first.next() && second.next());
                assertEquals(i, first.getInt(1));
                assertEquals(1 - i, second.getInt(1));
            }

            // time zones, intervals, binaries, long text (read as XML too), arrays and registers
            rs = st.executeQuery("SELECT TIMESTAMP WITH TIME ZONE '2024-03-01 12:34:56.789+02:00', INTERVAL '-1-2' YEAR TO MONTH,"
                    + " INTERVAL '1 02:03:04.5' DAY TO SECOND, X'0102FF', CAST('<a>x</a>' AS CLOB), ARRAY['a', NULL, 'c'],"
                    + " ROW(7, DATE '2024-01-02')");
            // The interval types are the driver's own constants from JDBCTypeUtil, not
            // java.sql.Types values.
            md = rs.getMetaData();
            int[] types = new int[7];
            for (int i = 0; i < types.length; i++) {
                types[i] = md.getColumnType(i + 1);
            }
            assertArrayEquals(new int[] {Types.TIMESTAMP_WITH_TIMEZONE, JDBCTypeUtil.INTERVAL_YEAR_MONTH,
                JDBCTypeUtil.INTERVAL_DAY_SECOND, Types.VARBINARY, Types.CLOB, Types.ARRAY, Types.STRUCT}, types);
            assertEquals("java.lang.Long", md.getColumnClassName(3));
            assertEquals("java.sql.Struct", md.getColumnClassName(7));
            assertTrue(rs.next());
            Instant instant = Instant.parse("2024-03-01T10:34:56.789Z");
            // 12:34:56.789 at +02:00 is 10:34:56.789 UTC, read both as a Timestamp and as an
            // OffsetDateTime.
            assertEquals(Timestamp.from(instant), rs.getTimestamp(1));
            assertEquals(instant, rs.getObject(1, OffsetDateTime.class).toInstant());
            // '-1-2' YEAR TO MONTH is minus one year and two months, and its text form is kept.
            assertEquals(Period.of(-1, -2, 0), rs.getObject(2, Period.class));
            assertEquals("-1-2", rs.getString(2));
            // One day and 02:03:04.5 make 26 hours, 3 minutes and 4.5 seconds.
            assertEquals(Duration.parse("PT26H3M4.5S"), rs.getObject(3, Duration.class));
            assertEquals("1 02:03:04.5", rs.getString(3));
            assertArrayEquals(new byte[] {1, 2, -1}, rs.getBytes(4));
            // Blob positions start at 1, so getBytes(2, 2) gives bytes 2 and 3, {2, -1}, and the
            // stream from 1 for 2 gives {1, 2}.
            assertArrayEquals(new byte[] {2, -1}, rs.getBlob(4).getBytes(2, 2));
            assertArrayEquals(new byte[] {1, 2}, rs.getBlob(4).getBinaryStream(1, 2).readAllBytes());
            assertEquals("<a>x</a>", rs.getClob(5).getSubString(1, 8));
            assertEquals("<a>x</a>", rs.getSQLXML(5).getString());
            // the elements of an array are registers of one field
            Object[] elements = (Object[]) rs.getArray(6).getArray();
            // A NULL element stays null instead of becoming a register.
            assertNull(elements[1]);
            assertArrayEquals(new Object[] {"c"}, ((Struct) elements[2]).getAttributes());
            ResultSet items = rs.getArray(6).getResultSet();
            // The array's result set has the 1-based element index in column 1, so its last row
            // reads 3.
            assertTrue(items.last());
            assertEquals(3, items.getInt(1));
            assertArrayEquals(new Object[] {7, Date.valueOf("2024-01-02")}, ((Struct) rs.getObject(7)).getAttributes());

            // The cap of 7 cuts the 25 rows of t down to 7.
            st.setMaxRows(7);
            rs = st.executeQuery("SELECT id FROM t");
            rows = 0;
            while (rs.next()) {
                rows++;
            }
            assertEquals(7, rows);

            // a statement that gives columns but no rows gives an empty result
            st.executeUpdate("CREATE TABLE nothing (id INT)");
            rs = st.executeQuery("TABLE nothing");
            assertEquals("id", rs.getMetaData().getColumnName(1));
            assertFalse(rs.next());

            // a quote inside a comment opens no text
            rs = st.executeQuery("-- the customer's name\nSELECT 'O\\'Brien'");
            // The Java "\\'" sends \' to the server, which reads it as an escaped quote, giving
            // O'Brien.
            assertTrue(rs.next());
            assertEquals("O'Brien", rs.getString(1));
        }
        // Closed by hand instead of with try-with-resources, so that isClosed and isValid can be
        // checked afterwards.
        c.close();
        assertTrue(c.isClosed());
        assertFalse(c.isValid(0));
    }

    @Test
    void closingAStatementLeavesAnotherStatementsQuery() throws Exception {
        try (Connection c = connect("?chunkSize=5")) {
            Statement s1 = c.createStatement();
            // Left after one row, so most of its 100 rows are still to be fetched in chunks of 5
            // when the other statement closes.
            ResultSet first = s1.executeQuery("SELECT \"X\" FROM SYSTEM_RANGE(1, 100)");
            assertTrue(first.next());
            ResultSet second = c.createStatement().executeQuery("SELECT \"X\" FROM SYSTEM_RANGE(1, 100)");
            s1.close();
            int rows = 0;
            // All 100 rows must still arrive after s1 is closed.
            while (second.next()) {
                rows++;
            }
            assertEquals(100, rows);
        }
    }

    @Test
    void commitDuringAFetchKeepsTheRows() throws Exception {
        try (Connection c = connect("?chunkSize=5&autoCommit=false"); Statement st = c.createStatement()) {
            c.setAutoCommit(false);
            ResultSet rs = st.executeQuery("SELECT \"X\" FROM SYSTEM_RANGE(1, 100)");
            assertTrue(rs.next());
            // Commits with 99 rows still unread; rows starts at 1 for the row already read.
            c.commit();
            int rows = 1;
            while (rs.next()) {
                rows++;
            }
            assertEquals(100, rows);
        }
    }

    @Test
    void updatesBatchesAndRollback() throws Exception {
        try (Connection c = connect("?autoCommit=false"); Statement st = c.createStatement()) {
            st.executeUpdate("CREATE TABLE u (id INT)");
            assertEquals(2, st.executeUpdate("INSERT INTO u VALUES (1), (2)"));
            st.addBatch("INSERT INTO u VALUES (3)");
            st.addBatch("UPDATE u SET id = id + 10 WHERE id < 3");
            // The insert adds one row and the update changes ids 1 and 2, leaving 11, 12 and 3.
            assertArrayEquals(new int[] { 1, 2 }, st.executeBatch());

            c.setAutoCommit(false);
            st.executeUpdate("DELETE FROM u");
            // The rollback undoes the DELETE, so the three rows remain.
            c.rollback();
            assertEquals(3, count(st, "u"));
            st.executeUpdate("DELETE FROM u WHERE id = 3");
            // Commits the removal of id 3, so two rows remain after autocommit is turned back on.
            c.commit();
            c.setAutoCommit(true);
            assertEquals(2, count(st, "u"));
        }
    }

    /**
     * Closes only its ResultSet, so the caller's statement stays usable.
     */
    private static int count(Statement st, String table) throws SQLException {
        try (ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table)) {
            assertTrue(rs.next());
            return rs.getInt(1);
        }
    }

    @Test
    void preparedStatementSendsEveryParameterKind() throws Exception {
        try (Connection c = connect("")) {
            try (Statement st = c.createStatement()) {
                st.executeUpdate("CREATE TABLE p (i INT, l BIGINT, d DECIMAL(8,3), s VARCHAR(20), b BOOLEAN, dt DATE,"
                        + " tm TIME, ts TIMESTAMP, db DOUBLE, n VARCHAR(5))");
            }
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO p VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
                ps.setInt(1, -7);
                // 1L << 40 is 1099511627776, beyond the int range, so the BIGINT column must carry
                // it whole.
                ps.setLong(2, 1L << 40);
                ps.setBigDecimal(3, new BigDecimal("12.345"));
                ps.setString(4, "it's");
                ps.setBoolean(5, true);
                ps.setDate(6, Date.valueOf("2023-12-31"));
                ps.setTime(7, Time.valueOf("23:59:58"));
                ps.setTimestamp(8, Timestamp.valueOf("2023-12-31 23:59:58.5"));
                ps.setDouble(9, 0.5);
                ps.setNull(10, Types.VARCHAR);
                assertEquals(1, ps.executeUpdate());
                // in a batch the date and time literals go as values
                ps.setString(4, "batch");
                // Only parameter 4 changed, so the batch adds a second row with the same other
                // values.
                ps.addBatch();
                assertArrayEquals(new int[] {1}, ps.executeBatch());
            }
            try (PreparedStatement ps = c.prepareStatement("SELECT * FROM p WHERE s = ?")) {
                // Matches only the first row, and the quote inside the value must not break the
                // statement.
                ps.setString(1, "it's");
                ResultSet rs = ps.executeQuery();
                assertTrue(rs.next());
                assertEquals(-7, rs.getInt("i"));
                assertEquals(1L << 40, rs.getLong("l"));
                // 2^40 is far outside the byte range, so the conversion must fail.
                assertThrows(SQLException.class, () -> rs.getByte("l"));
                assertEquals(new BigDecimal("12.345"), rs.getBigDecimal("d"));
                assertTrue(rs.getBoolean("b"));
                assertEquals(Date.valueOf("2023-12-31"), rs.getDate("dt"));
                assertEquals(Time.valueOf("23:59:58").toString(), rs.getTime("tm").toString());
                assertEquals(Timestamp.valueOf("2023-12-31 23:59:58.5"), rs.getTimestamp("ts"));
                assertEquals(0.5, rs.getDouble("db"));
                assertNull(rs.getString("n"));
                // wasNull refers to the getString just before it.
                assertTrue(rs.wasNull());
                assertFalse(rs.next());
            }
            // java.time values, intervals, long text, binaries (sent as hexadecimal text), typed nulls, a calendar
            try (PreparedStatement ps = c.prepareStatement("SELECT ?, ?, ?, ?, ?, ?, ?, ?, ?, ?")) {
                ParameterMetaData pm = ps.getParameterMetaData();
                assertEquals(10, pm.getParameterCount());
                assertEquals(ParameterMetaData.parameterModeIn, pm.getParameterMode(10));
                // There are ten markers, so asking for the mode of an eleventh must fail.
                assertThrows(SQLException.class, () -> pm.getParameterMode(11));
                // 12:00:00.5 at +05:30 is 06:30:00.5 UTC, the instant checked below.
                ps.setObject(1, OffsetDateTime.parse("2024-03-01T12:00:00.5+05:30"));
                // Minus 14 months comes back normalised as minus one year and two months.
                ps.setObject(2, Period.ofMonths(-14));
                // 90061005 ms is one day, one hour, one minute and 1.005 seconds.
                ps.setObject(3, Duration.ofMillis(90061005));
                ps.setObject(4, LocalDate.of(2024, 2, 29));
                ps.setObject(5, LocalDateTime.of(2024, 2, 29, 1, 2, 3));
                ps.setObject(6, LocalTime.of(1, 2, 3));
                ps.setClob(7, new StringReader("x'y"));
                // The bytes {10, -1} are read back as the hex text "0aff".
                ps.setBlob(8, new ByteArrayInputStream(new byte[] {10, -1}));
                ps.setNull(9, Types.TIMESTAMP_WITH_TIMEZONE);
                Timestamp nine = Timestamp.valueOf("2024-01-01 09:00:00");
                ps.setTimestamp(10, nine, TOKYO);
                ResultSet rs = ps.executeQuery();
                assertTrue(rs.next());
                assertEquals(Instant.parse("2024-03-01T06:30:00.5Z"), rs.getTimestamp(1).toInstant());
                assertEquals(Period.of(-1, -2, 0), rs.getObject(2, Period.class));
                assertEquals(Duration.ofMillis(90061005), rs.getObject(3, Duration.class));
                assertEquals(LocalDate.of(2024, 2, 29), rs.getObject(4, LocalDate.class));
                assertEquals(LocalDateTime.of(2024, 2, 29, 1, 2, 3), rs.getObject(5, LocalDateTime.class));
                assertEquals(LocalTime.of(1, 2, 3), rs.getObject(6, LocalTime.class));
                assertEquals("x'y", rs.getString(7));
                assertEquals("0aff", rs.getString(8));
                assertNull(rs.getTimestamp(9));
                // the server takes the time of day that the timestamp shows in the calendar's zone
                assertEquals(Timestamp.valueOf(nine.toInstant().atZone(ZoneId.of("Asia/Tokyo")).toLocalDateTime()), rs.getTimestamp(10));
            }
            // a stream that hands over its bytes in pieces is read whole
            try (PreparedStatement ps = c.prepareStatement("SELECT ?")) {
                // SequenceInputStream hands out one byte from each inner stream, so the driver
                // must keep reading until it has the two bytes it was told of.
                ps.setBinaryStream(1, new SequenceInputStream(new ByteArrayInputStream(new byte[] {1}),
                        new ByteArrayInputStream(new byte[] {2})), 2);
                ResultSet rs = ps.executeQuery();
                assertTrue(rs.next());
                assertEquals("0102", rs.getString(1));
            }
            // bytes that are not valid text go whole, as hexadecimal text like a stream's
            ResultSet row = c.createStatement().executeQuery("SELECT ROW(X'C328FF')");
            assertTrue(row.next());
            try (PreparedStatement ps = c.prepareStatement("SELECT ?, ?, ?")) {
                byte[] bytes = {(byte) 0xC3, 0x28, (byte) 0xFF};
                ps.setBytes(1, bytes);
                ps.setObject(2, bytes);
                // Passes back the register read above, whose field holds the same bytes.
                ps.setObject(3, row.getObject(1));
                ResultSet rs = ps.executeQuery();
                assertTrue(rs.next());
                assertEquals("c328ff", rs.getString(1));
                assertEquals("c328ff", rs.getString(2));
                assertArrayEquals(new Object[] {"c328ff"}, ((Struct) rs.getObject(3)).getAttributes());
            }
            // an array and a register read from one query go back as parameters of the next
            ResultSet rs = c.createStatement().executeQuery("SELECT ARRAY[1, 2, 3], ROW(5, 'it''s')");
            assertTrue(rs.next());
            try (PreparedStatement ps = c.prepareStatement("SELECT CARDINALITY(?), ?")) {
                // The array read from the first query goes back whole, so CARDINALITY counts its
                // three elements.
                ps.setArray(1, rs.getArray(1));
                ps.setObject(2, rs.getObject(2));
                ResultSet back = ps.executeQuery();
                assertTrue(back.next());
                assertEquals(3, back.getInt(1));
                // The doubled quote in the SQL literal becomes a single quote in the value.
                assertArrayEquals(new Object[] {5, "it's"}, ((Struct) back.getObject(2)).getAttributes());
            }
        }
    }

    @Test
    void callableStatementReturnsOutValues() throws Exception {
        try (Connection c = connect(""); CallableStatement cs = c.prepareCall("{call twice(?)}")) {
            cs.setInt(1, 21);
            ResultSet rs = cs.executeQuery();
            assertTrue(rs.next());
            // One call returns the doubled number both as an int and, in the column named text, as
            // a string.
            assertEquals(42, rs.getInt(1));
            assertEquals("42", rs.getString("text"));
        }
        // procedure names match in any case
        try (Connection c = connect(""); CallableStatement cs = c.prepareCall("{call ADD_NUMBERS(?, ?)}")) {
            cs.setInt(1, 2);
            cs.setInt(2, 40);
            ResultSet rs = cs.executeQuery();
            assertTrue(rs.next());
            assertEquals(42, rs.getInt(1));
        }
    }

    @Test
    void databaseMetaDataReadsTheServerCatalog() throws Exception {
        try (Connection c = connect("")) {
            DatabaseMetaData md = c.getMetaData();
            ResultSet tables = md.getTables(null, null, "t", null);
            assertTrue(tables.next());
            // Without publishCatalogsAsSchemas, the database name is reported as the table's
            // catalog.
            assertEquals("admin", tables.getString("TABLE_CAT"));
            assertEquals("t", tables.getString("TABLE_NAME"));
            assertEquals("TABLE", tables.getString("TABLE_TYPE"));

            List<String> columns = new ArrayList<>();
            ResultSet cols = md.getColumns("admin", null, "t", "%");
            while (cols.next()) {
                columns.add(cols.getString("COLUMN_NAME"));
                if ("id".equals(cols.getString("COLUMN_NAME"))) {
                    assertEquals(Types.INTEGER, cols.getInt("DATA_TYPE"));
                    assertEquals("NO", cols.getString("IS_NULLABLE"));
                }
            }
            // Columns come back in the order of the CREATE TABLE, and id, the primary key, is not
            // nullable.
            assertEquals(List.of("id", "amount", "name", "flag", "dt", "tm", "ts"), columns);

            ResultSet pk = md.getPrimaryKeys(null, null, "t");
            assertTrue(pk.next());
            assertEquals("id", pk.getString("COLUMN_NAME"));

            // Asked for in lower case, the procedure must still report its two IN parameters.
            ResultSet params = md.getProcedureColumns(null, null, "add_numbers", null);
            int in = 0;
            while (params.next()) {
                in += params.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn ? 1 : 0;
            }
            assertEquals(2, in);
        }
    }

    @Test
    void descriptionsAreRenderedAsRowsAndVql() throws Exception {
        try (Connection c = connect(""); Statement st = c.createStatement()) {
            ResultSet rs = st.executeQuery("DESC VIEW t");
            assertTrue(rs.next());
            assertEquals("id", rs.getString("fieldname"));
            assertTrue(rs.getBoolean("isPrimaryKey"));

            // The VQL form returns one text column holding a CREATE statement.
            rs = st.executeQuery("DESC VQL VIEW t");
            assertTrue(rs.next());
            assertTrue(rs.getString(1).toUpperCase().contains("CREATE"), rs.getString(1));
        }
    }

    @Test
    void connectionOptionsShapeTheSession() throws Exception {
        try (Connection c = connect("?compress=true&wanOptimized=true&keepAlive=5&userAgent=tester&i18n=us_pst"
                + "&identifiersUppercase=true&publishCatalogsAsSchemas=true"); Statement st = c.createStatement()) {
            st.setFetchSize(3);
            // the session works in the time zone of its i18n; labels come in upper case
            ResultSet rs = st.executeQuery("SELECT CAST(TIMESTAMP WITH TIME ZONE '2024-01-15 12:00:00+00:00' AS TIMESTAMP) AS local_time,"
                    + " amount FROM t ORDER BY id");
            assertEquals("LOCAL_TIME", rs.getMetaData().getColumnLabel(1));
            BigDecimal total = BigDecimal.ZERO;
            while (rs.next()) {
                // America/Los_Angeles is UTC-8 in January, so 12:00 UTC shows as 04:00 in the
                // session.
                assertEquals(Timestamp.valueOf("2024-01-15 04:00:00"), rs.getTimestamp("LOCAL_TIME"));
                total = total.add(rs.getBigDecimal(2));
            }
            // The amounts are 1.25 × (1 + … + 25) = 1.25 × 325 = 406.25, added up across fetches
            // of 3.
            assertEquals(new BigDecimal("406.25"), total);
            // the database is published as a schema, not as a catalog
            assertEquals("admin", c.getSchema());
            ResultSet tables = c.getMetaData().getTables(null, "admin", "t", null);
            assertTrue(tables.next());
            // With catalogs published as schemas, TABLE_CAT is null and the name moves to
            // TABLE_SCHEM.
            assertNull(tables.getString("TABLE_CAT"));
            assertEquals("admin", tables.getString("TABLE_SCHEM"));
        }
    }

    @Test
    void badUrlsAndCredentialsAreRefused() {
        // A parameter without a value makes the URL malformed, while an unknown parameter is named
        // in the error.
        SQLException e = assertThrows(SQLException.class, () -> connect("?ssl"));
        assertTrue(e.getMessage().startsWith("Malformed URL"), e.getMessage());
        e = assertThrows(SQLException.class, () -> connect("?unknownParameter=1"));
        assertTrue(e.getMessage().contains("unknownParameter"), e.getMessage());
        assertThrows(SQLInvalidAuthorizationSpecException.class,
                () -> DriverManager.getConnection(url, "admin", "wrong"));
    }

    @Test
    void serverErrorsTimeoutsAndCancelFailTheStatement() throws Exception {
        try (Connection c = connect(""); Statement st = c.createStatement()) {
            // The error must carry a non-zero vendor code and name the missing table.
            SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT * FROM missing_table"));
            assertTrue(e.getErrorCode() != 0 && e.getMessage().contains("missing_table"), e.getMessage());

            st.setQueryTimeout(1);
            // The outer 30-second limit fails the test instead of letting a driver that ignores
            // the time-out hang it.
            e = assertTimeoutPreemptively(Duration.ofSeconds(30),
                    () -> assertThrows(SQLException.class, () -> st.executeQuery(SLOW_QUERY)));
            assertEquals(CANCELLED, e.getSQLState());
            // A time-out of 0 removes the limit, so the next query ends only through cancel.
            st.setQueryTimeout(0);

            CompletableFuture<Void> slow = CompletableFuture.runAsync(() -> {
                try (ResultSet rs = st.executeQuery(SLOW_QUERY)) {
                    rs.next();
                } catch (SQLException ex) {
                    throw new IllegalStateException(ex);
                }
            });
            // Gives the query a second to reach the server before cancel is sent, which makes this
            // check depend on timing.
            Thread.sleep(1000);
            st.cancel();
            ExecutionException failure = assertThrows(ExecutionException.class, () -> slow.get(30, TimeUnit.SECONDS));
            // The ExecutionException wraps the IllegalStateException thrown in the task, and that
            // one wraps the SQLException.
            assertEquals(CANCELLED, assertInstanceOf(SQLException.class, failure.getCause().getCause()).getSQLState());
        }
    }

    @Test
    void databaseVersionIsTheServers() throws Exception {
        try (Connection c = connect("")) {
            DatabaseMetaData md = c.getMetaData();
            // The "8.7" given at startServer is reported whole and split into major 8 and minor 7.
            assertEquals("8.7", md.getDatabaseProductVersion());
            assertEquals(8, md.getDatabaseMajorVersion());
            assertEquals(7, md.getDatabaseMinorVersion());
        }
    }

    @Test
    void indexInfoListsTheTableIndexes() throws Exception {
        try (Connection c = connect(""); Statement st = c.createStatement()) {
            st.executeUpdate("CREATE TABLE ix (id INT PRIMARY KEY, a INT, b INT)");
            st.executeUpdate("CREATE UNIQUE INDEX ix_a ON ix(a)");
            st.executeUpdate("CREATE INDEX ix_b ON ix(b DESC)");
            List<String> all = new ArrayList<>();
            // With unique set to false, all three indexes are listed. The primary key's index name
            // is not fixed, so it is matched by its column only.
            ResultSet rs = c.getMetaData().getIndexInfo(null, null, "ix", false, false);
            while (rs.next()) {
                all.add(rs.getString("INDEX_NAME") + " " + rs.getString("COLUMN_NAME") + " " + rs.getBoolean("NON_UNIQUE")
                        + " " + rs.getString("ASC_OR_DESC"));
            }
            assertEquals(3, all.size(), all.toString());
            assertTrue(all.containsAll(List.of("ix_a a false A", "ix_b b true D")), all.toString());
            assertTrue(all.stream().anyMatch(i -> i.endsWith(" id false A")), all.toString());
            // With unique set to true, only the primary key and ix_a remain.
            rs = c.getMetaData().getIndexInfo(null, null, "ix", true, false);
            int unique = 0;
            while (rs.next()) {
                assertFalse(rs.getBoolean("NON_UNIQUE"));
                unique++;
            }
            assertEquals(2, unique);
        }
    }
}
