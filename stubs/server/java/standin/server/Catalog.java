/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * answers the catalog statements with the project's own description objects, built from H2's
 * catalog (INFORMATION_SCHEMA and result metadata) of the session's schema.
 */
package standin.server;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.constraint.ConstraintVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.container.DescVQLContainer;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.session.SessionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.ListElementVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing.VDBObjectList;

import com.sollalia.vdb.vdbinterface.common.clientResult.TypeCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;
import org.h2.tools.SimpleResultSet;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {

    private Catalog() {
    }

    static String unquote(String name) {
        return name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")
            ? name.substring(1, name.length() - 1).replace("\"\"", "\"") : name;
    }

    static MessageVO session(QueryExecutor s) throws SQLException {
        SessionVO vo = new SessionVO();
        vo.setUserName(s.user);
        vo.setDatabaseName(s.database);
        vo.setI18n(s.i18n);
        vo.setTransactionActive(!s.connection.getAutoCommit());
        return vo;
    }

    /** An i18n map: its time zone (from the settings) and the language and country of the JVM. */
    static MessageVO i18n(QueryExecutor s, String name) {
        MapVO map = new MapVO();
        map.setName(name);
        map.setMapType(MapVO.I18N);
        map.addValue(new MapValueVO("timezone", s.server.settings.timeZone(name)));
        map.addValue(new MapValueVO("language", java.util.Locale.getDefault().getLanguage()));
        map.addValue(new MapValueVO("country", java.util.Locale.getDefault().getCountry()));
        return map;
    }


    /** The tables and views of the session's schema, by name. */
    static MessageVO listViews(QueryExecutor s) throws SQLException {
        List<ListElementVO> elements = new ArrayList<>();
        try (PreparedStatement ps = s.connection.prepareStatement(
            "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? ORDER BY TABLE_NAME")) {
            ps.setString(1, schemaName(s));
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ListElementVO e = new ListElementVO();
                    e.setName(rs.getString(1));
                    e.setType("view");
                    e.setDatabase(s.database);
                    elements.add(e);
                }
            }
        }
        VDBObjectList list = new VDBObjectList();
        list.setElements(elements);
        return list;
    }

    /** DESC VIEW: the view's fields, primary key and indexes; DESC VQL VIEW: its VQL, by the project's converters. */
    static MessageVO descView(QueryExecutor s, String name, boolean vql) throws SQLException {
        String table = null;
        try (PreparedStatement ps = s.connection.prepareStatement(
            "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND UPPER(TABLE_NAME) = UPPER(?)")) {
            ps.setString(1, schemaName(s));
            ps.setString(2, name);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    table = rs.getString(1);
                }
            }
        }
        if (table == null) {
            throw new SQLException("View '" + name + "' does not exist", "42S02");
        }
        BaseViewVO view = view(s, table, "SELECT * FROM " + quote(table) + " WHERE 1 = 0");
        // an H2 table keeps its rows in the server, as a materialized table does
        view.setCacheMode(ViewVO.CACHE_MODE_FULL);
        List<String> pk = new ArrayList<>();
        String pkName = null;
        try (PreparedStatement ps = s.connection.prepareStatement(
            "SELECT TC.CONSTRAINT_NAME, K.COLUMN_NAME FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS TC"
                + " JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_SCHEMA = TC.CONSTRAINT_SCHEMA"
                + " AND K.CONSTRAINT_NAME = TC.CONSTRAINT_NAME"
                + " WHERE TC.TABLE_SCHEMA = ? AND TC.TABLE_NAME = ? AND TC.CONSTRAINT_TYPE = 'PRIMARY KEY'"
                + " ORDER BY K.ORDINAL_POSITION")) {
            ps.setString(1, schemaName(s));
            ps.setString(2, table);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    pkName = rs.getString(1);
                    pk.add(rs.getString(2));
                }
            }
        }
        if (!pk.isEmpty()) {
            view.setPrimaryKey(new ConstraintVO(pkName, pk));
            for (TableFieldVO f : view.getFields()) {
                f.setPrimaryKey(pk.contains(f.getFieldName().getAlias()));
            }
        }
        // H2's indexes of the table are the indexes of a view in full cache mode
        LinkedHashMap<String, IndexVO> indexes = new LinkedHashMap<>();
        try (PreparedStatement ps = s.connection.prepareStatement(
            "SELECT I.INDEX_NAME, I.INDEX_TYPE_NAME, C.IS_UNIQUE, C.COLUMN_NAME, C.ORDERING_SPECIFICATION"
                + " FROM INFORMATION_SCHEMA.INDEXES I JOIN INFORMATION_SCHEMA.INDEX_COLUMNS C"
                + " ON C.INDEX_SCHEMA = I.INDEX_SCHEMA AND C.INDEX_NAME = I.INDEX_NAME"
                + " WHERE I.TABLE_SCHEMA = ? AND I.TABLE_NAME = ? ORDER BY I.INDEX_NAME, C.ORDINAL_POSITION")) {
            ps.setString(1, schemaName(s));
            ps.setString(2, table);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String type = rs.getString(2);
                    boolean unique = rs.getBoolean(3);
                    IndexVO index = indexes.computeIfAbsent(rs.getString(1), n -> new IndexVO(n, new ArrayList<>(), unique,
                        type.equals("PRIMARY KEY"), null, type.contains("HASH") ? IndexVO.IndexType.HASH : IndexVO.IndexType.OTHER,
                        new LinkedHashMap<>()));
                    index.getColumns().add(rs.getString(4));
                    index.getColumnOrder().put(rs.getString(4), IndexVO.ColumnOrder.valueOf(rs.getString(5)));
                }
            }
        }
        view.setCacheIndexes(indexes);
        if (!vql) {
            return view;
        }
        DescVQLContainer container = new DescVQLContainer(view, s.database);
        // the bookkeeping of the elements added is not sent to the client
        container.clearVOsMap();
        return container;
    }

    /** DESC of a query: the fields that the query returns. */
    static MessageVO descQuery(QueryExecutor s, String query) throws SQLException {
        return view(s, "query", query);
    }

    private static BaseViewVO view(QueryExecutor s, String name, String query) throws SQLException {
        BaseViewVO view = new BaseViewVO();
        view.setName(name);
        view.setDatabase(s.database);
        view.setI18n(s.i18n);
        view.setSwapStatus(ViewVO.SWAP_DEFAULT_CONSTANT_STRING);
        view.setSearchMethods(new ArrayList<>());
        try (PreparedStatement ps = s.connection.prepareStatement(query)) {
            ResultSetMetaData md = ps.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                String column = md.getColumnLabel(i);
                TableFieldVO f = new TableFieldVO();
                f.setName(column);
                f.setFieldName(new ProjectFunctionVO(new FieldVO(column), column));
                f.setFieldType(Cursor.type(Cursor.code(md.getColumnType(i), md.getColumnTypeName(i)), md.getColumnTypeName(i)));
                List<TableFieldPropertyVO> properties = new ArrayList<>();
                for (Map.Entry<String, Object> e : Cursor.properties(md, i).entrySet()) {
                    // the driver takes a present autoincrement property as true
                    if (!e.getKey().equals("autoincrement") || Boolean.TRUE.equals(e.getValue())) {
                        TableFieldPropertyVO p = new TableFieldPropertyVO();
                        p.setName(e.getKey());
                        p.setValue(e.getValue().toString());
                        properties.add(p);
                    }
                }
                f.setProperties(properties);
                view.addField(f);
            }
        }
        return view;
    }

    static String schemaName(QueryExecutor s) throws SQLException {
        return s.connection.getSchema();
    }

    static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private static final Pattern CALL = Pattern.compile("SELECT\\s+\\*\\s+FROM\\s+(GET_[A-Z_]+)\\s*\\((.*)\\)",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ARG = Pattern.compile("\\s*(NULL|'((?:[^']|'')*)')\\s*(,|$)", Pattern.CASE_INSENSITIVE);

    /**
     * The catalog procedures that the driver's DatabaseMetaData calls (SELECT * FROM GET_...(LIKE
     * patterns)), answered from H2's own catalog; null when the statement is not one of them.
     */
    static Cursor metadata(QueryExecutor s, String sql) throws SQLException {
        Matcher m = CALL.matcher(sql);
        if (!m.matches()) {
            return null;
        }
        List<String> args = new ArrayList<>();
        Matcher a = ARG.matcher(m.group(2));
        while (a.lookingAt() && a.end() > a.regionStart()) {
            args.add(a.group(2) == null ? null : a.group(2).replace("''", "'"));
            a.region(a.end(), m.group(2).length());
        }
        DatabaseMetaData md = s.connection.getMetaData();
        SimpleResultSet out = new SimpleResultSet();
        switch (m.group(1).toUpperCase(Locale.ROOT)) {
            case "GET_DATABASES":
                columns(out, "DATABASE_NAME");
                try (ResultSet rs = md.getSchemas(null, lower(arg(args, 0)))) {
                    while (rs.next()) {
                        String db = database(s, rs.getString("TABLE_SCHEM"));
                        if (db != null) {
                            out.addRow(db);
                        }
                    }
                }
                break;
            case "GET_VIEWS":
                columns(out, "DATABASE_NAME", "VIEW_NAME", "VIEW_TYPE", "DESCRIPTION");
                try (ResultSet rs = md.getTables(null, lower(arg(args, 0)), null, null)) {
                    while (rs.next()) {
                        String db = database(s, rs.getString("TABLE_SCHEM"));
                        if (db != null && matches(rs.getString("TABLE_NAME"), arg(args, 1))) {
                            out.addRow(db, rs.getString("TABLE_NAME"), rs.getString("TABLE_TYPE").contains("VIEW") ? "view" : "table",
                                rs.getString("REMARKS"));
                        }
                    }
                }
                break;
            case "GET_VIEW_COLUMNS":
                columns(out, "DATABASE_NAME", "VIEW_NAME", "COLUMN_NAME", "DATA_TYPE:int", "TYPE_NAME", "COLUMN_SIZE:int",
                    "DECIMAL_DIGITS:int", "NUM_PREC_RADIX:int", "NULLABLE:int", "DESCRIPTION", "COLUMN_DEFAULT",
                    "ORDINAL_POSITION:int", "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN");
                try (ResultSet rs = md.getColumns(null, lower(arg(args, 0)), null, null)) {
                    while (rs.next()) {
                        String db = database(s, rs.getString("TABLE_SCHEM"));
                        if (db != null && matches(rs.getString("TABLE_NAME"), arg(args, 1))
                            && matches(rs.getString("COLUMN_NAME"), arg(args, 2))) {
                            int type = sqlType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"));
                            out.addRow(db, rs.getString("TABLE_NAME"), rs.getString("COLUMN_NAME"), type, JDBCTypeUtil.getSQLTypeName(type),
                                rs.getObject("COLUMN_SIZE"), rs.getObject("DECIMAL_DIGITS"), rs.getObject("NUM_PREC_RADIX"),
                                rs.getObject("NULLABLE"), rs.getString("REMARKS"), rs.getString("COLUMN_DEF"),
                                rs.getObject("ORDINAL_POSITION"), rs.getString("IS_AUTOINCREMENT"), rs.getString("IS_GENERATEDCOLUMN"));
                        }
                    }
                }
                break;
            case "GET_PROCEDURES":
                columns(out, "DATABASE_NAME", "PROCEDURE_NAME", "DESCRIPTION", "PROCEDURE_TYPE:int");
                try (ResultSet rs = md.getProcedures(null, lower(arg(args, 0)), null)) {
                    while (rs.next()) {
                        String db = database(s, rs.getString("PROCEDURE_SCHEM"));
                        if (db != null && matches(rs.getString("PROCEDURE_NAME"), arg(args, 1))) {
                            out.addRow(db, rs.getString("PROCEDURE_NAME"), rs.getString("REMARKS"), rs.getObject("PROCEDURE_TYPE"));
                        }
                    }
                }
                break;
            case "GET_PROCEDURE_COLUMNS":
                columns(out, "DATABASE_NAME", "PROCEDURE_NAME", "COLUMN_NAME", "COLUMN_TYPE:int", "DATA_TYPE:int", "TYPE_NAME",
                    "PRECISION:int", "LENGTH:int", "SCALE:int", "RADIX:int", "NULLABLE:int", "DESCRIPTION", "ORDINAL_POSITION:int");
                procedureColumns(s, md, out, args);
                break;
            case "GET_FOREIGN_KEYS":
                columns(out, "PK_DATABASE_NAME", "PK_VIEW_NAME", "PK_COLUMN_NAME", "FK_DATABASE_NAME", "FK_VIEW_NAME",
                    "FK_COLUMN_NAME", "KEY_SEQ:int", "UPDATE_RULE:int", "DELETE_RULE:int", "FK_NAME", "PK_NAME", "DEFERRABILITY:int");
                foreignKeys(s, md, out, args);
                break;
            default:
                return null;
        }
        return new Cursor(null, out);
    }

    /** Parameters (IN, and INOUT when an output column has the same name) and output columns (OUT) of procedures. */
    private static void procedureColumns(QueryExecutor s, DatabaseMetaData md, SimpleResultSet out, List<String> args)
        throws SQLException {
        try (ResultSet p = md.getProcedures(null, lower(arg(args, 0)), null)) {
            while (p.next()) {
                String schema = p.getString("PROCEDURE_SCHEM");
                String db = database(s, schema);
                String name = p.getString("PROCEDURE_NAME");
                if (db == null || !matches(name, arg(args, 1))) {
                    continue;
                }
                List<Object[]> rows = new ArrayList<>();
                try (ResultSet rs = md.getProcedureColumns(null, schema, name, null)) {
                    while (rs.next()) {
                        if (rs.getInt("COLUMN_TYPE") == DatabaseMetaData.procedureColumnIn) {
                            int type = sqlType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"));
                            rows.add(new Object[] {db, name, rs.getString("COLUMN_NAME"), DatabaseMetaData.procedureColumnIn, type,
                                JDBCTypeUtil.getSQLTypeName(type), rs.getObject("PRECISION"), rs.getObject("LENGTH"),
                                rs.getObject("SCALE"), rs.getObject("RADIX"), rs.getObject("NULLABLE"), rs.getString("REMARKS"),
                                rows.size() + 1});
                        }
                    }
                }
                // H2 works out the output columns when it prepares the call
                StringBuilder call = new StringBuilder("CALL ").append(quote(schema)).append('.').append(quote(name)).append('(');
                for (int i = 0; i < rows.size(); i++) {
                    call.append(i == 0 ? "?" : ", ?");
                }
                try (PreparedStatement ps = s.connection.prepareStatement(call.append(')').toString())) {
                    ResultSetMetaData rmd = ps.getMetaData();
                    for (int i = 1; rmd != null && i <= rmd.getColumnCount(); i++) {
                        String column = rmd.getColumnLabel(i);
                        Object[] inout = null;
                        for (Object[] r : rows) {
                            if (column.equalsIgnoreCase((String) r[2])) {
                                inout = r;
                            }
                        }
                        if (inout != null) {
                            inout[3] = DatabaseMetaData.procedureColumnInOut;
                        } else {
                            int type = sqlType(rmd.getColumnType(i), rmd.getColumnTypeName(i));
                            rows.add(new Object[] {db, name, column, DatabaseMetaData.procedureColumnOut, type,
                                JDBCTypeUtil.getSQLTypeName(type), rmd.getPrecision(i), rmd.getPrecision(i), rmd.getScale(i), 10,
                                rmd.isNullable(i), null, rows.size() + 1});
                        }
                    }
                }
                for (Object[] r : rows) {
                    if (arg(args, 2) == null || like((String) r[2], arg(args, 2))) {
                        out.addRow(r);
                    }
                }
            }
        }
    }

    private static void foreignKeys(QueryExecutor s, DatabaseMetaData md, SimpleResultSet out, List<String> args) throws SQLException {
        try (ResultSet t = md.getTables(null, lower(arg(args, 2)), null, null)) {
            while (t.next()) {
                if (database(s, t.getString("TABLE_SCHEM")) == null || !matches(t.getString("TABLE_NAME"), arg(args, 3))) {
                    continue;
                }
                try (ResultSet rs = md.getImportedKeys(null, t.getString("TABLE_SCHEM"), t.getString("TABLE_NAME"))) {
                    while (rs.next()) {
                        String pkDb = database(s, rs.getString("PKTABLE_SCHEM"));
                        if (pkDb != null && (arg(args, 0) == null || like(pkDb, arg(args, 0)))
                            && (arg(args, 1) == null || like(rs.getString("PKTABLE_NAME"), arg(args, 1)))) {
                            out.addRow(pkDb, rs.getString("PKTABLE_NAME"), rs.getString("PKCOLUMN_NAME"),
                                database(s, rs.getString("FKTABLE_SCHEM")), rs.getString("FKTABLE_NAME"), rs.getString("FKCOLUMN_NAME"),
                                rs.getObject("KEY_SEQ"), rs.getObject("UPDATE_RULE"), rs.getObject("DELETE_RULE"), rs.getString("FK_NAME"),
                                rs.getString("PK_NAME"), rs.getObject("DEFERRABILITY"));
                        }
                    }
                }
            }
        }
    }

    /** Columns given as "NAME" (text) or "NAME:int". */
    private static void columns(SimpleResultSet out, String... specs) {
        for (String spec : specs) {
            boolean integer = spec.endsWith(":int");
            out.addColumn(integer ? spec.substring(0, spec.length() - 4) : spec, integer ? Types.INTEGER : Types.VARCHAR,
                integer ? 10 : 255, 0);
        }
    }

    private static String arg(List<String> args, int i) {
        return i < args.size() ? args.get(i) : null;
    }

    /** Schemas are kept in lower case, so a database pattern is matched in lower case. */
    private static String lower(String pattern) {
        return pattern == null ? null : pattern.toLowerCase(Locale.ROOT);
    }

    /** The database of the settings that a schema holds, if the session's user may see it; else null. */
    private static String database(QueryExecutor s, String schema) {
        for (String db : s.server.settings.databases()) {
            if (db.equalsIgnoreCase(schema) && s.server.settings.grants(s.user, db)) {
                return db;
            }
        }
        return null;
    }

    /** The JDBC type the driver sees for a column of H2's type (intervals and rows are OTHER in H2). */
    private static int sqlType(int sqlType, String typeName) {
        int code = Cursor.code(sqlType, typeName);
        return code == TypeCodes.INTERVAL_YEAR_MONTH ? JDBCTypeUtil.INTERVAL_YEAR_MONTH
            : code == TypeCodes.INTERVAL_DAY_SECOND ? JDBCTypeUtil.INTERVAL_DAY_SECOND
            : code == TypeCodes.REGISTER ? Types.STRUCT : sqlType;
    }

    /** Whether a name matches a pattern in any case; a null pattern matches every name. */
    private static boolean matches(String name, String pattern) {
        return pattern == null || like(name, pattern);
    }

    /** SQL LIKE, escaped with a backslash. */
    private static boolean like(String value, String pattern) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length()) {
                re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else {
                re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            }
        }
        return value != null && Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }
}
