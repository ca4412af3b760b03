/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * runs one statement of a session. Catalog statements (DESC ..., LIST ...) and transaction commands
 * are answered here; every other statement goes to H2 as it is, after dropping the CONTEXT clause.
 */
package standin.server;

import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.ErrorResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MessageResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.WarningResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.AffectedRowsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.BaseAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.QueryAccessPlanVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Vql {

    private static final int FLAGS = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
    /** A trailing CONTEXT ( ... ) clause, with the i18n it may name. */
    private static final Pattern CONTEXT = Pattern.compile("(.*?)\\s+CONTEXT\\s*\\((.*)\\)\\s*", FLAGS);
    private static final Pattern I18N = Pattern.compile("'i18n'\\s*=\\s*'([^']*)'", FLAGS);
    private static final Pattern DESC_SESSION = Pattern.compile("DESC\\s+SESSION", FLAGS);
    private static final Pattern DESC_I18N = Pattern.compile("DESC\\s+MAP\\s+I18N\\s+(\\S+)", FLAGS);
    private static final Pattern LIST_VIEWS = Pattern.compile("LIST\\s+VIEWS(\\s+ALL)?", FLAGS);
    private static final Pattern DESC_VIEW = Pattern.compile("DESC\\s+(VQL\\s+|EXTENDED\\s+)?VIEW\\s+(.+)", FLAGS);
    private static final Pattern DESC_QUERY = Pattern.compile("DESC\\s+((SELECT|WITH)\\b.*)", FLAGS);
    private static final Pattern DESC_QUERYPLAN = Pattern.compile("DESC\\s+QUERYPLAN\\s+(.*)", FLAGS);
    /** A table that H2's plan reads: "schema"."table" after FROM or JOIN. */
    private static final Pattern PLAN_TABLE = Pattern.compile("(?:FROM|JOIN)\\s+\"(?:[^\"]|\"\")*\"\\.\"((?:[^\"]|\"\")*)\"");
    private static final Pattern TRANSACTION = Pattern.compile("(BEGIN|COMMIT|ROLLBACK)(\\s+(WORK|TRANSACTION))?", FLAGS);
    private static final Pattern BATCH = Pattern.compile("\\(?\\s*Batch_Prepared_Statement\\s+(.*?)(\\s+BatchCount\\s+(\\d+))?\\s*", FLAGS);
    private static final Pattern CONNECT = Pattern.compile("CONNECT\\s+DATABASE\\s+(\\S+)|CLOSE", FLAGS);
    private static final Pattern DATETIME =
        Pattern.compile("(DATE|TIME|TIMESTAMP|TIMESTAMP\\s+WITH\\s+TIME\\s+ZONE)\\s*'([^']*)'", Pattern.CASE_INSENSITIVE);
    private static final Pattern DUAL = Pattern.compile("\\bDUAL\\s*\\(\\s*\\)", FLAGS);
    /**
     * Server modes: single user mode is held by one session of the server, promotion mode is of the
     * session. The metadata key changes nothing in the stand-in, so it just succeeds.
     */
    private static final Pattern MODE = Pattern.compile(
        "(ENTER|EXIT)\\s+(SINGLE\\s+USER|PROMOTION)\\s+MODE|METADATA\\s+ENCRYPTION\\s+(DEFAULT|PASSWORD\\s+'.*')", FLAGS);

    private Vql() {
    }

    /**
     * Runs a statement: the answer is a Cursor over its rows, or the whole PartialResult chain
     * (ended by an EndResult or an ErrorResult).
     */
    static Object run(QueryExecutor s, String vql, List<Object[]> batch, long timeoutMillis, Map<String, Object> options) {
        String sql = vql.trim();
        while (sql.endsWith(";")) {
            sql = sql.substring(0, sql.length() - 1).trim();
        }
        Matcher m = CONTEXT.matcher(sql);
        if (m.matches()) {
            sql = m.group(1).trim();
            Matcher i = I18N.matcher(m.group(2));
            if (i.find()) {
                s.i18n = i.group(1);
            }
        }
        sql = DUAL.matcher(sql).replaceAll("DUAL");
        try {
            QueryExecutor holder = s.server.singleUser.get();
            if (holder != null && holder != s) {
                return new ErrorResult("the server is in single user mode for another session", ErrorCodes.ALREADY_SINGLE_USER);
            }
            if ((m = MODE.matcher(sql)).matches()) {
                return mode(s, m);
            }
            s.server.applyTimeZone(s);
            if (DESC_SESSION.matcher(sql).matches()) {
                return message(Catalog.session(s));
            }
            if ((m = DESC_I18N.matcher(sql)).matches()) {
                return message(Catalog.i18n(s, Catalog.unquote(m.group(1))));
            }
            if (LIST_VIEWS.matcher(sql).matches()) {
                return message(Catalog.listViews(s));
            }
            if ((m = DESC_VIEW.matcher(sql)).matches()) {
                return message(Catalog.descView(s, Catalog.unquote(m.group(2).trim()),
                    m.group(1) != null && m.group(1).trim().equalsIgnoreCase("VQL")));
            }
            if ((m = DESC_QUERY.matcher(sql)).matches()) {
                return message(Catalog.descQuery(s, m.group(1)));
            }
            if ((m = DESC_QUERYPLAN.matcher(sql)).matches()) {
                return message(queryPlan(s, m.group(1)));
            }
            if ((m = TRANSACTION.matcher(sql)).matches()) {
                String command = m.group(1).toUpperCase();
                if (command.equals("BEGIN")) {
                    s.connection.setAutoCommit(false);
                } else {
                    if (command.equals("COMMIT")) {
                        s.connection.commit();
                    } else {
                        s.connection.rollback();
                    }
                    s.connection.setAutoCommit(true);
                }
                return new EndResult();
            }
            if ((m = CONNECT.matcher(sql)).matches()) {
                // CONNECT DATABASE moves the session to another database, CLOSE back to its own
                s.use(m.group(1) == null ? s.home : Catalog.unquote(m.group(1)));
                return new EndResult();
            }
            if ((m = BATCH.matcher(sql)).matches()) {
                return batch(s, m.group(1), batch, m.group(3) == null ? 1 : Integer.parseInt(m.group(3)), timeoutMillis);
            }
            Cursor metadata = Catalog.metadata(s, sql);
            return metadata != null ? metadata : h2(s, sql, timeoutMillis, options);
        } catch (SQLException e) {
            return error(e);
        } catch (RuntimeException e) {
            return new ErrorResult(String.valueOf(e.getMessage()), ErrorCodes.INTERNAL_ERROR);
        }
    }

    private static PartialResult mode(QueryExecutor s, Matcher m) {
        if (m.group(1) == null) {
            return new EndResult();
        }
        boolean enter = m.group(1).equalsIgnoreCase("ENTER");
        if (m.group(2).toUpperCase().startsWith("SINGLE")) {
            if (enter) {
                s.server.singleUser.compareAndSet(null, s);
            } else if (!s.server.singleUser.compareAndSet(s, null)) {
                return new ErrorResult("the session is not in single user mode", ErrorCodes.NOT_SINGLE_USER);
            }
        } else if (!enter && !s.promotion) {
            return new ErrorResult("the session is not in promotion mode", ErrorCodes.SEMANTIC_ERROR);
        } else {
            s.promotion = enter;
        }
        return new EndResult();
    }

    /** The plan of a query from H2's plan (EXPLAIN): a node for the query with an access node per table it reads. */
    private static QueryAccessPlanVO queryPlan(QueryExecutor s, String query) throws SQLException {
        QueryAccessPlanVO plan = new QueryAccessPlanVO();
        plan.setName(query);
        Set<String> tables = new LinkedHashSet<>();
        try (Statement st = s.connection.createStatement(); ResultSet rs = st.executeQuery("EXPLAIN " + query)) {
            rs.next();
            Matcher m = PLAN_TABLE.matcher(rs.getString(1));
            while (m.find()) {
                tables.add(m.group(1).replace("\"\"", "\""));
            }
        }
        for (String table : tables) {
            BaseAccessPlanVO access = new BaseAccessPlanVO();
            access.setName(table);
            plan.addSubExecutionPlan(access);
        }
        return plan;
    }

    private static Object h2(QueryExecutor s, String sql, long timeoutMillis, Map<String, Object> options) throws SQLException {
        Statement st = s.connection.createStatement();
        try {
            timeout(st, timeoutMillis);
            Object limit = options == null ? null : options.get("LIMIT");
            if (limit instanceof Number) {
                st.setMaxRows(((Number) limit).intValue());
            }
            s.running = st;
            boolean rows = st.execute(sql);
            SQLWarning w = st.getWarnings();
            if (rows) {
                return new Cursor(st, st.getResultSet());
            }
            PartialResult r = new MessageResult(new AffectedRowsVO(type(sql), st.getLargeUpdateCount()));
            r.setDecorated(new EndResult());
            st.close();
            return warnings(w, r);
        } catch (SQLException | RuntimeException e) {
            st.close();
            throw e;
        } finally {
            s.running = null;
        }
    }

    /** A prepared statement run once for each row of values, or count times without values. */
    private static Object batch(QueryExecutor s, String sql, List<Object[]> values, int count, long timeoutMillis) throws SQLException {
        try (PreparedStatement ps = s.connection.prepareStatement(sql)) {
            timeout(ps, timeoutMillis);
            if (values == null) {
                for (int i = 0; i < count; i++) {
                    ps.addBatch();
                }
            } else {
                for (Object[] row : values) {
                    for (int i = 0; i < row.length; i++) {
                        ps.setObject(i + 1, value(row[i]));
                    }
                    ps.addBatch();
                }
            }
            s.running = ps;
            int[] counts = ps.executeBatch();
            long total = 0;
            for (int c : counts) {
                total += Math.max(c, 0);
            }
            PartialResult r = new MessageResult(new AffectedRowsVO(type(sql), total, counts));
            r.setDecorated(new EndResult());
            return r;
        } finally {
            s.running = null;
        }
    }

    /**
     * A batch value as H2 takes it: the driver sends dates and times as their literals (DATE '...'
     * and the like), every other value as it is.
     */
    private static Object value(Object v) {
        Matcher m = v instanceof String ? DATETIME.matcher((String) v) : null;
        if (m == null || !m.matches()) {
            return v;
        }
        String text = m.group(2);
        switch (m.group(1).toUpperCase().replaceAll("\\s+", " ")) {
            case "DATE": return LocalDate.parse(text);
            case "TIME": return LocalTime.parse(text);
            case "TIMESTAMP": return LocalDateTime.parse(text.trim().replace(' ', 'T'));
            // with or without an offset (setTimestamp writes it in the session's time zone): H2
            // reads the text as it reads the literal
            default: return text;
        }
    }

    private static void timeout(Statement st, long millis) throws SQLException {
        // no limit when none is given (0) or it is beyond what a statement takes (Long.MAX_VALUE)
        if (millis > 0 && millis / 1000 < Integer.MAX_VALUE) {
            st.setQueryTimeout((int) Math.max(1, millis / 1000));
        }
    }

    private static int type(String sql) {
        String s = sql.trim().toUpperCase();
        return s.startsWith("UPDATE") || s.startsWith("MERGE") ? AffectedRowsVO.UPDATE_QUERY
            : s.startsWith("DELETE") ? AffectedRowsVO.DELETE_QUERY : AffectedRowsVO.INSERT_QUERY;
    }

    private static PartialResult warnings(SQLWarning w, PartialResult r) {
        for (; w != null; w = w.getNextWarning()) {
            WarningResult warning = new WarningResult(w.getMessage());
            warning.setDecorated(r);
            r = warning;
        }
        return r;
    }

    static PartialResult message(MessageVO vo) {
        MessageResult r = new MessageResult(vo);
        r.setDecorated(new EndResult());
        return r;
    }

    /** An H2 error as the ErrorResult the driver turns into an SQLException. */
    static ErrorResult error(SQLException e) {
        String state = e.getSQLState() == null ? "" : e.getSQLState();
        int code;
        if (state.startsWith("42S02") || state.startsWith("42S22") || state.equals("90079") || state.equals("90022")) {
            code = ErrorCodes.OBJECT_NOT_FOUND;
        } else if (state.startsWith("42S01") || state.startsWith("23")) {
            code = state.startsWith("23") ? ErrorCodes.SEMANTIC_ERROR : ErrorCodes.DUPLICATE_OBJECT;
        } else if (state.startsWith("42")) {
            code = ErrorCodes.SYNTAX_ERROR;
        } else {
            code = ErrorCodes.STORE_ERROR;
        }
        ErrorResult r = new ErrorResult(e.getMessage(), code);
        r.setSqlState(state);
        return r;
    }
}
