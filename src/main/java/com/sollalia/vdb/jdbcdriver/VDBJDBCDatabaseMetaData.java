/*
 * Answers JDBC metadata questions for one connection. Catalog lookups either call a server catalog
 * procedure through query or describe a view through describe. Both turn each result row into a
 * case-insensitive map, and the public methods pick and reorder those values into the column
 * layout that JDBC defines. result then coerces int and boolean values and wraps the rows in an
 * in-memory result set. The connection's publish-catalogs-as-schemas flag decides, through
 * database and owner, which argument filters by database and which column holds its name. Version
 * and user name need a live DAO, and most of the other answers are fixed constants.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.util.denodoplatform.vo.SollaliaBuildVersion;
import com.sollalia.util.denodoplatform.vo.UpdateVersionUtil;
import com.sollalia.vdb.jdbcdriver.dao.DAOVDBProxy;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Database metadata of a connection. The catalog (databases, views, their columns and keys,
 * stored procedures and their parameters) is read from the server by calling its catalog stored
 * procedures in a SELECT:
 * <ul>
 * <li>GET_DATABASES(database_pattern)</li>
 * <li>GET_VIEWS(database_pattern, view_pattern)</li>
 * <li>GET_VIEW_COLUMNS(database_pattern, view_pattern, column_pattern)</li>
 * <li>GET_PROCEDURES(database_pattern, procedure_pattern)</li>
 * <li>GET_PROCEDURE_COLUMNS(database_pattern, procedure_pattern, column_pattern)</li>
 * <li>GET_FOREIGN_KEYS(pk_database_pattern, pk_view_pattern, fk_database_pattern, fk_view_pattern)</li>
 * </ul>
 * Every argument is a LIKE pattern ('%', '_', escaped with '\'), NULL meaning any. Each database
 * is published as a catalog, or as a schema when the connection publishes catalogs as schemas.
 * The primary key and the indexes of a view are read from its description (DESC VIEW). The
 * server's version comes from the server; the other fixed facts (names, driver version, supported
 * features) come from the driver.
 */
public class VDBJDBCDatabaseMetaData implements DatabaseMetaData {

    /**
     * getDatabaseProductName reports this name unchanged, and getDriverName appends " JDBC Driver"
     * to it.
     */
    private static final String PRODUCT_NAME = "Sollalia VDP";

    /**
     * Built once per class load; getDriverVersion reads its version string, independent of the
     * server it talks to.
     */
    private static final SollaliaBuildVersion BUILD_VERSION = new SollaliaBuildVersion();

    /**
     * Column layouts of each result, in the order the DatabaseMetaData contract lists them. A
     * ":type" suffix gives a non-text column, and a name without it is text (see fields).
     */
    private static final Field[] CATALOGS = fields("TABLE_CAT");

    private static final Field[] SCHEMAS = fields("TABLE_SCHEM", "TABLE_CATALOG");

    private static final Field[] TABLE_TYPES = fields("TABLE_TYPE");

    /**
     * getTables fills only the first five of these ten columns; the type and self-reference
     * columns are always null.
     */
    private static final Field[] TABLES = fields("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS",
            "TYPE_CAT", "TYPE_SCHEM", "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION");

    /**
     * Twenty-four columns. getColumns builds each row by position in the same order, so a column
     * added or moved here must be added or moved there too, or result will coerce values against
     * the wrong type.
     */
    private static final Field[] COLUMNS = fields("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME",
            "DATA_TYPE:int", "TYPE_NAME", "COLUMN_SIZE:int", "BUFFER_LENGTH:int", "DECIMAL_DIGITS:int",
            "NUM_PREC_RADIX:int", "NULLABLE:int", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:int",
            "SQL_DATETIME_SUB:int", "CHAR_OCTET_LENGTH:int", "ORDINAL_POSITION:int", "IS_NULLABLE", "SCOPE_CATALOG",
            "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:int", "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN");

    /**
     * Nine columns. The three reserved ones are always null, and SPECIFIC_NAME repeats the
     * procedure name.
     */
    private static final Field[] PROCEDURES = fields("PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME",
            "RESERVED1", "RESERVED2", "RESERVED3", "REMARKS", "PROCEDURE_TYPE:int", "SPECIFIC_NAME");

    /**
     * Twenty columns, filled positionally by getProcedureColumns, with COLUMN_DEF and the SQL type
     * and length columns left null.
     */
    private static final Field[] PROCEDURE_COLUMNS = fields("PROCEDURE_CAT", "PROCEDURE_SCHEM", "PROCEDURE_NAME",
            "COLUMN_NAME", "COLUMN_TYPE:int", "DATA_TYPE:int", "TYPE_NAME", "PRECISION:int", "LENGTH:int",
            "SCALE:int", "RADIX:int", "NULLABLE:int", "REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:int",
            "SQL_DATETIME_SUB:int", "CHAR_OCTET_LENGTH:int", "ORDINAL_POSITION:int", "IS_NULLABLE", "SPECIFIC_NAME");

    /**
     * Six columns. KEY_SEQ is computed by getPrimaryKeys rather than read from the server.
     */
    private static final Field[] PRIMARY_KEYS = fields("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME",
            "KEY_SEQ:int", "PK_NAME");

    /**
     * Thirteen columns. INDEX_QUALIFIER, CARDINALITY and PAGES are always null in getIndexInfo, so
     * the long type of the last two is never exercised by result.
     */
    private static final Field[] INDEXES = fields("TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE:boolean",
            "INDEX_QUALIFIER", "INDEX_NAME", "TYPE:int", "ORDINAL_POSITION:int", "COLUMN_NAME", "ASC_OR_DESC",
            "CARDINALITY:long", "PAGES:long", "FILTER_CONDITION");

    /**
     * Fourteen columns: the four primary-key side columns, then the four foreign-key side columns,
     * then sequence, rules, names and deferrability.
     */
    private static final Field[] KEYS = fields("PKTABLE_CAT", "PKTABLE_SCHEM", "PKTABLE_NAME", "PKCOLUMN_NAME",
            "FKTABLE_CAT", "FKTABLE_SCHEM", "FKTABLE_NAME", "FKCOLUMN_NAME", "KEY_SEQ:int", "UPDATE_RULE:int",
            "DELETE_RULE:int", "FK_NAME", "PK_NAME", "DEFERRABILITY:int");

    /**
     * Eighteen columns, one row per entry of VDP_TYPES, built by getTypeInfo.
     */
    private static final Field[] TYPE_INFO = fields("TYPE_NAME", "DATA_TYPE:int", "PRECISION:int", "LITERAL_PREFIX",
            "LITERAL_SUFFIX", "CREATE_PARAMS", "NULLABLE:int", "CASE_SENSITIVE:boolean", "SEARCHABLE:int",
            "UNSIGNED_ATTRIBUTE:boolean", "FIXED_PREC_SCALE:boolean", "AUTO_INCREMENT:boolean", "LOCAL_TYPE_NAME",
            "MINIMUM_SCALE:int", "MAXIMUM_SCALE:int", "SQL_DATA_TYPE:int", "SQL_DATETIME_SUB:int",
            "NUM_PREC_RADIX:int");

    /** The basic types of the server, as getTypeInfo publishes them. */
    private static final String[] VDP_TYPES = { TypeVO.BOOLEAN, TypeVO.INT, TypeVO.LONG, TypeVO.FLOAT, TypeVO.DOUBLE,
            TypeVO.DECIMAL, TypeVO.TEXT, TypeVO.XML, TypeVO.BLOB, TypeVO.LOCALDATE, TypeVO.TIME, TypeVO.TIMESTAMP,
            TypeVO.TIMESTAMPTZ, TypeVO.INTERVAL_YEAR_MONTH, TypeVO.INTERVAL_DAY_SECOND, TypeVO.ARRAY, TypeVO.REGISTER };

    /**
     * Source of every catalog query, configuration flag and server fact; the metadata object keeps
     * no other state, so its answers follow the connection's current settings.
     */
    private final VDBJDBCConnection connection;

    public VDBJDBCDatabaseMetaData(VDBJDBCConnection connection) {
        this.connection = connection;
    }

    // ---------------------------------------------------------------- catalog queries

    /**
     * Columns given as "NAME" (text) or "NAME:vdptype".
     */
    private static Field[] fields(String... specs) {
        Field[] fields = new Field[specs.length];
        for (int i = 0; i < specs.length; i++) {
            // Example: "KEY_SEQ:int" splits into the name KEY_SEQ and the type int. "REMARKS" has
            // no colon, so spec has one element and the column becomes text.
            String[] spec = specs[i].split(":");
            fields[i] = new Field(spec[0], spec.length > 1 ? spec[1] : TypeVO.TEXT);
        }
        return fields;
    }

    /**
     * Calls a catalog procedure of the server; each row is returned as a map from column name
     * (ignoring case) to value.
     */
    private List<Map<String, Object>> query(String procedure, String... args) throws SQLException {
        // Emits one placeholder per argument, e.g. two arguments give SELECT * FROM GET_VIEWS(?,
        // ?). Values are bound rather than spliced into the text, so patterns containing quotes
        // need no escaping here.
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(procedure).append('(');
        for (int i = 0; i < args.length; i++) {
            sql.append(i == 0 ? "?" : ", ?");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Try-with-resources closes the result set and then the statement even when reading a row
        // throws.
        try (PreparedStatement ps = this.connection.prepareStatement(sql.append(')').toString())) {
            for (int i = 0; i < args.length; i++) {
                // A null argument is bound as a VARCHAR NULL, which the catalog procedures read as
                // matching anything.
                if (args[i] == null) {
                    ps.setNull(i + 1, Types.VARCHAR);
                } else {
                    ps.setString(i + 1, args[i]);
                }
            }
            try (ResultSet rs = ps.executeQuery()) {
                read(rs, rows);
            }
        }
        return rows;
    }

    /**
     * The rows of the view's description as the view description printer gives them: its primary
     * key (pks) or its indexes (indexes), each row as in {@link #query}.
     */
    private List<Map<String, Object>> describe(String view, boolean pks, boolean indexes) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Doubling embedded quotes keeps the name one quoted identifier, e.g. a"b becomes "a""b".
        // Unlike query, the name is spliced into the SQL text.
        String sql = "DESC VIEW \"" + view.replace("\"", "\"\"") + '"';
        // The statement is run straight through the DAO while holding the connection's lock, so
        // this call is serialised with any other code that locks on the same object.
        synchronized (this.connection.getLock()) {
            try (VDBJDBCStatement st = (VDBJDBCStatement) this.connection.createStatement();
                    ResultSet rs = (ResultSet) ((DAOVDBProxy) this.connection.getDAO()).execute(sql, st, -1, false, pks,
                            false, indexes, view, -1)) {
                read(rs, rows);
            }
        }
        return rows;
    }

    /**
     * Copies every row into a map keyed by the result's column names, read once through the
     * metadata.
     */
    private static void read(ResultSet rs, List<Map<String, Object>> rows) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        while (rs.next()) {
            // A case-insensitive TreeMap lets callers look up "pk_column" or "DATABASE_NAME"
            // whatever case the server uses. If two columns share a name, only the later column's
            // value is kept.
            Map<String, Object> row = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
            for (int c = 1; c <= md.getColumnCount(); c++) {
                row.put(md.getColumnName(c), rs.getObject(c));
            }
            rows.add(row);
        }
    }

    /**
     * In-memory result of the given columns; values are brought to the type of their column.
     */
    private static ResultSet result(Field[] fields, List<Object[]> rows) throws SQLException {
        // Values are converted in place in the caller's rows. A row must not hold more values than
        // there are fields, since fields[i] is looked up by the value's position.
        for (Object[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                Object v = row[i];
                String type = fields[i].getVdpType().getName();
                if (v == null) {
                    continue;
                } else if (TypeVO.INT.equals(type)) {
                    // Int columns accept any Number, truncated by intValue, or a string with
                    // surrounding blanks, e.g. " 12 " becomes 12. Any other text throws
                    // NumberFormatException.
                    row[i] = v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString().trim());
                } else if (TypeVO.BOOLEAN.equals(type)) {
                    // Boolean.valueOf gives true only for "true" in any case, so a string such as
                    // "yes" or "1" becomes false.
                    row[i] = v instanceof Boolean ? v : Boolean.valueOf(v.toString().trim());
                } else {
                    // Every other column type, long included, ends up as the value's string form,
                    // e.g. an Integer 5 in a text column becomes "5".
                    row[i] = v.toString();
                }
            }
        }
        // The result is not tied to any statement; it serves rows from the list just converted.
        return new VDBJDBCResultSet(null, fields, rows, null, false);
    }

    /**
     * Varargs packs the values into a fresh array, which callers pass straight to result or extend
     * with concat.
     */
    private static Object[] row(Object... values) {
        return values;
    }

    /**
     * Pattern matching exactly the given name, or null for any.
     */
    private static String exact(String name) {
        // Backslash is escaped first, then % and _, so my_view becomes my\_view and matches only
        // itself. Escaping backslash after the others would double the backslashes just added. An
        // empty name counts as any, like null.
        return name == null || name.isEmpty() ? null
                : name.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Pattern of the databases to read: the schema argument when databases are published as
     * schemas and it is given, the catalog otherwise.
     */
    private String database(String catalog, String schema, boolean schemaIsPattern) {
        // With catalogs published as schemas, a given schema wins. getTables(null, "sales%", ...)
        // passes sales% unchanged, while the key lookups pass schemaIsPattern false, so "my_db" is
        // escaped to my\_db. A null schema falls through to the catalog.
        if (this.connection.isPublishCatalogsAsSchemas() && schema != null) {
            return schemaIsPattern ? schema : exact(schema);
        }
        // Without that flag the schema argument is ignored entirely, and a null or empty catalog
        // means every database.
        return exact(catalog);
    }

    /**
     * The catalog and schema columns of a database.
     */
    private Object[] owner(Object database) {
        // Example: database "db" gives the pair (null, "db") when catalogs are published as
        // schemas, and ("db", null) otherwise. Callers concat the rest of the row after it.
        return this.connection.isPublishCatalogsAsSchemas() ? row(null, database) : row(database, null);
    }

    private static Object[] concat(Object[] first, Object... rest) {
        // Example: concat([a, b], c, d) gives a new array [a, b, c, d]; neither input array is
        // changed.
        Object[] all = Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, all, first.length, rest.length);
        return all;
    }

    /**
     * Maps the numeric NULLABLE value to the text JDBC expects: columnNoNulls gives NO,
     * columnNullable gives YES, and unknown or missing gives an empty string. A value that is not
     * an integer throws NumberFormatException.
     */
    private static String isNullable(Object nullable) {
        if (nullable == null) {
            return "";
        }
        int n = Integer.parseInt(nullable.toString().trim());
        return n == columnNoNulls ? "NO" : n == columnNullable ? "YES" : "";
    }

    // ---------------------------------------------------------------- catalog

    @Override
    public ResultSet getCatalogs() throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // When databases are published as schemas this result has no rows, since databases then
        // appear only through getSchemas.
        if (!this.connection.isPublishCatalogsAsSchemas()) {
            // The cast passes one null argument, giving GET_DATABASES(?) bound to NULL. An uncast
            // null would make the varargs array itself null, and query would fail on args.length.
            for (Map<String, Object> r : query("GET_DATABASES", (String) null)) {
                rows.add(row(r.get("DATABASE_NAME")));
            }
        }
        return result(CATALOGS, rows);
    }

    @Override
    public ResultSet getSchemas() throws SQLException {
        // Null arguments list every database as a schema, or nothing when catalogs are not
        // published as schemas.
        return getSchemas(null, null);
    }

    @Override
    public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Mirrors getCatalogs: rows appear only when databases are published as schemas. The
        // catalog argument is not read, and TABLE_CATALOG is always null.
        if (this.connection.isPublishCatalogsAsSchemas()) {
            // The schema pattern goes to the server as given, so % and _ act as wildcards and null
            // means any database.
            for (Map<String, Object> r : query("GET_DATABASES", schemaPattern)) {
                rows.add(row(r.get("DATABASE_NAME"), null));
            }
        }
        return result(SCHEMAS, rows);
    }

    @Override
    public ResultSet getTableTypes() throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Two fixed types; getTables produces only these, or TABLE for everything when views are
        // published as tables.
        rows.add(row("TABLE"));
        rows.add(row("VIEW"));
        return result(TABLE_TYPES, rows);
    }

    /**
     * Base views are tables and derived views are views, unless the connection publishes every
     * view as a table.
     */
    @Override
    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
            throws SQLException {
        // A null types array keeps every view, while an empty array keeps none.
        List<String> wanted = types == null ? null : Arrays.asList(types);
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map<String, Object> r : query("GET_VIEWS", database(catalog, schemaPattern, true), tableNamePattern)) {
            // VIEW_TYPE is upper-cased with the root locale, and contains is case-sensitive, so
            // callers must ask for "TABLE" or "VIEW" in upper case. A missing VIEW_TYPE becomes
            // "NULL" and matches only when types is null.
            String type = this.connection.isPublishViewsAsTables() ? "TABLE"
                    : String.valueOf(r.get("VIEW_TYPE")).toUpperCase(Locale.ROOT);
            if (wanted == null || wanted.contains(type)) {
                rows.add(concat(owner(r.get("DATABASE_NAME")), r.get("VIEW_NAME"), type, r.get("DESCRIPTION"), null,
                        null, null, null, null));
            }
        }
        return result(TABLES, rows);
    }

    @Override
    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
            throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map<String, Object> r : query("GET_VIEW_COLUMNS", database(catalog, schemaPattern, true), tableNamePattern,
                columnNamePattern)) {
            Object dataType = r.get("DATA_TYPE");
            Object typeName = r.get("TYPE_NAME");
            // Only when the connection asks for it, a column reported as TIMESTAMP_WITH_TIMEZONE
            // is published as TIMESTAMP together with that type's name. Every other type, or any
            // type when the flag is off, passes unchanged.
            if (this.connection.isPublishTimestamptzAsTimestamp() && dataType != null
                    && Integer.parseInt(dataType.toString().trim()) == Types.TIMESTAMP_WITH_TIMEZONE) {
                dataType = Types.TIMESTAMP;
                typeName = JDBCTypeUtil.getSQLTypeName(Types.TIMESTAMP);
            }
            // NULLABLE feeds both the numeric NULLABLE column and the text IS_NULLABLE column
            // through isNullable. The null slots are BUFFER_LENGTH, the SQL type columns and the
            // scope columns.
            rows.add(concat(owner(r.get("DATABASE_NAME")), r.get("VIEW_NAME"), r.get("COLUMN_NAME"), dataType, typeName,
                    r.get("COLUMN_SIZE"), null, r.get("DECIMAL_DIGITS"), r.get("NUM_PREC_RADIX"), r.get("NULLABLE"),
                    r.get("DESCRIPTION"), r.get("COLUMN_DEFAULT"), null, null, null, r.get("ORDINAL_POSITION"),
                    isNullable(r.get("NULLABLE")), null, null, null, null, r.get("IS_AUTOINCREMENT"),
                    r.get("IS_GENERATEDCOLUMN")));
        }
        return result(COLUMNS, rows);
    }

    @Override
    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
            throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map<String, Object> r : query("GET_PROCEDURES", database(catalog, schemaPattern, true),
                procedureNamePattern)) {
            // The procedure name fills both PROCEDURE_NAME and the last column, SPECIFIC_NAME, so
            // overloads cannot be told apart by name.
            rows.add(concat(owner(r.get("DATABASE_NAME")), r.get("PROCEDURE_NAME"), null, null, null,
                    r.get("DESCRIPTION"), r.get("PROCEDURE_TYPE"), r.get("PROCEDURE_NAME")));
        }
        return result(PROCEDURES, rows);
    }

    @Override
    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
            String columnNamePattern) throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Map<String, Object> r : query("GET_PROCEDURE_COLUMNS", database(catalog, schemaPattern, true),
                procedureNamePattern, columnNamePattern)) {
            // Same positional build as getColumns; the procedure name again doubles as
            // SPECIFIC_NAME at the end.
            rows.add(concat(owner(r.get("DATABASE_NAME")), r.get("PROCEDURE_NAME"), r.get("COLUMN_NAME"),
                    r.get("COLUMN_TYPE"), r.get("DATA_TYPE"), r.get("TYPE_NAME"), r.get("PRECISION"), r.get("LENGTH"),
                    r.get("SCALE"), r.get("RADIX"), r.get("NULLABLE"), r.get("DESCRIPTION"), null, null, null, null,
                    r.get("ORDINAL_POSITION"), isNullable(r.get("NULLABLE")), r.get("PROCEDURE_NAME")));
        }
        return result(PROCEDURE_COLUMNS, rows);
    }

    /**
     * The primary key of a view of the connection's database.
     */
    @Override
    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Unlike the pattern lookups, the catalog and schema arguments are ignored. The owner is
        // the connection's current catalog, and the view is described by its plain name.
        Object[] owner = owner(this.connection.getCatalog());
        for (Map<String, Object> r : describe(table, true, false)) {
            // KEY_SEQ counts rows as they are added, so the first key column gets 1 and the second
            // 2. It follows the order of the description, not any sequence sent by the server.
            rows.add(concat(owner, table, r.get("pk_column"), rows.size() + 1, r.get("primary_key")));
        }
        return result(PRIMARY_KEYS, rows);
    }

    /**
     * Foreign keys between the views matching the given primary key side and foreign key side.
     */
    private ResultSet foreignKeys(String pkDatabase, String pkView, String fkDatabase, String fkView)
            throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // Any null argument leaves that side of the key unrestricted, so one call can cover
        // imported, exported or cross references.
        for (Map<String, Object> r : query("GET_FOREIGN_KEYS", pkDatabase, pkView, fkDatabase, fkView)) {
            Object[] pk = concat(owner(r.get("PK_DATABASE_NAME")), r.get("PK_VIEW_NAME"), r.get("PK_COLUMN_NAME"));
            Object[] fk = concat(owner(r.get("FK_DATABASE_NAME")), r.get("FK_VIEW_NAME"), r.get("FK_COLUMN_NAME"));
            // Primary-key side first, then foreign-key side, then the trailing values, matching
            // the KEYS layout column for column.
            rows.add(concat(concat(pk, fk), r.get("KEY_SEQ"), r.get("UPDATE_RULE"), r.get("DELETE_RULE"),
                    r.get("FK_NAME"), r.get("PK_NAME"), r.get("DEFERRABILITY")));
        }
        return result(KEYS, rows);
    }

    @Override
    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
        // Imported keys are those whose foreign-key side is this table, so only the foreign-key
        // arguments are set. The table name is escaped to match exactly.
        return foreignKeys(null, null, database(catalog, schema, false), exact(table));
    }

    @Override
    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
        // Exported keys reverse the sides: this table is the primary-key side and any view may
        // reference it.
        return foreignKeys(database(catalog, schema, false), exact(table), null, null);
    }

    @Override
    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
            String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
        // Both sides are fixed, each database chosen through database with exact matching and each
        // table escaped.
        return foreignKeys(database(parentCatalog, parentSchema, false), exact(parentTable),
                database(foreignCatalog, foreignSchema, false), exact(foreignTable));
    }

    /**
     * The basic types of the server with their JDBC type, precision and scale.
     */
    @Override
    public ResultSet getTypeInfo() throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (String type : VDP_TYPES) {
            // Array and register types are mapped to ARRAY and STRUCT here. Every other type takes
            // the JDBC type that JDBCTypeUtil gives it.
            int sqlType = TypeVO.ARRAY.equals(type) ? Types.ARRAY
                    : TypeVO.REGISTER.equals(type) ? Types.STRUCT : JDBCTypeUtil.getSQLType(new TypeVO(type), null);
            // Only text and xml literals are quoted with a single quote, and only they are
            // reported as case-sensitive.
            boolean text = TypeVO.TEXT.equals(type) || TypeVO.XML.equals(type);
            boolean number = new TypeVO(type).isNumber();
            int scale = JDBCTypeUtil.getTypeScale(type);
            // NUM_PREC_RADIX is 10 for number types and null otherwise. MINIMUM_SCALE is always 0,
            // MAXIMUM_SCALE comes from JDBCTypeUtil, and the local type name repeats the server
            // type name.
            rows.add(row(type, sqlType, JDBCTypeUtil.getTypePrecision(type), text ? "'" : null, text ? "'" : null, null,
                    typeNullable, text, typeSearchable, false, false, false, type, 0, scale, null, null,
                    number ? 10 : null));
        }
        return result(TYPE_INFO, rows);
    }

    /**
     * The indexes of a view of the connection's database, only the unique ones when asked.
     */
    @Override
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
            throws SQLException {
        List<Object[]> rows = new ArrayList<Object[]>();
        // As in getPrimaryKeys, the owner is the connection's current catalog and the catalog and
        // schema arguments are not read.
        Object[] owner = owner(this.connection.getCatalog());
        for (Map<String, Object> r : describe(table, false, true)) {
            // When unique is asked, only rows whose non_unique is exactly Boolean.FALSE are kept,
            // so a missing value or a string "false" drops the row. The approximate flag is never
            // read.
            if (!unique || Boolean.FALSE.equals(r.get("non_unique"))) {
                rows.add(concat(owner, table, r.get("non_unique"), null, r.get("index_name"), r.get("type"),
                        r.get("ordinal_position"), r.get("column_name"), r.get("asc_or_desc"), null, null,
                        r.get("filter_condition")));
            }
        }
        return result(INDEXES, rows);
    }

    @Override
    public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern)
            throws SQLException {
        // This and the following lookups throw SQLFeatureNotSupportedException rather than
        // returning an empty result, so generic tools must catch it.
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern,
            String columnNamePattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern)
            throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern,
            String attributeNamePattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getClientInfoProperties() throws SQLException {
        // Client info properties are reported as unsupported too, with the same exception.
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
            String columnNamePattern) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    // ---------------------------------------------------------------- product and driver

    @Override
    public Connection getConnection() throws SQLException {
        // Returns the connection this metadata was built for, not a new one.
        return this.connection;
    }

    @Override
    public String getURL() throws SQLException {
        return this.connection.getURL();
    }

    @Override
    public String getUserName() throws SQLException {
        // No DAO means the connection is closed. The check raises an SQLException instead of
        // letting the call fail with a NullPointerException.
        if (this.connection.getDAO() == null) {
            throw new SQLException("The connection is closed.");
        }
        return this.connection.getDAO().getUserName();
    }

    @Override
    public boolean isReadOnly() throws SQLException {
        return this.connection.isReadOnly();
    }

    @Override
    public String getDatabaseProductName() throws SQLException {
        return PRODUCT_NAME;
    }

    /**
     * The update name of the server, such as 9.0 or 9.0.0:BF1.
     */
    @Override
    public String getDatabaseProductVersion() throws SQLException {
        if (this.connection.getDAO() == null) {
            throw new SQLException("The connection is closed.");
        }
        // Each call asks the server through the DAO; the value is not cached here.
        return this.connection.getDAO().getServerUpdateName();
    }

    @Override
    public int getDatabaseMajorVersion() throws SQLException {
        // getDatabaseProductVersion is read again and parsed by UpdateVersionUtil, so a closed
        // connection makes this and the minor version throw as well.
        return UpdateVersionUtil.getVersion(getDatabaseProductVersion()).getMajor();
    }

    @Override
    public int getDatabaseMinorVersion() throws SQLException {
        return UpdateVersionUtil.getVersion(getDatabaseProductVersion()).getMinor();
    }

    @Override
    public String getDriverName() throws SQLException {
        return PRODUCT_NAME + " JDBC Driver";
    }

    @Override
    public String getDriverVersion() throws SQLException {
        return BUILD_VERSION.getVersionString();
    }

    @Override
    public int getDriverMajorVersion() {
        // Major and minor driver versions come from static values of the driver class, not from
        // the build version string.
        return VDBJDBCDriver.majorVersion;
    }

    @Override
    public int getDriverMinorVersion() {
        return VDBJDBCDriver.minorVersion;
    }

    @Override
    public int getJDBCMajorVersion() throws SQLException {
        // Reports JDBC 4.2 as the specification level, regardless of the server.
        return 4;
    }

    @Override
    public int getJDBCMinorVersion() throws SQLException {
        return 2;
    }

    // ---------------------------------------------------------------- names and terms

    @Override
    public String getCatalogTerm() throws SQLException {
        // The catalog term stays "database" even when databases are published as schemas; only the
        // schema term follows that flag.
        return "database";
    }

    @Override
    public String getSchemaTerm() throws SQLException {
        return this.connection.isPublishCatalogsAsSchemas() ? "database" : "schema";
    }

    @Override
    public String getProcedureTerm() throws SQLException {
        return "stored procedure";
    }

    @Override
    public String getCatalogSeparator() throws SQLException {
        // Qualified names put the catalog first, joined to the rest by a dot.
        return ".";
    }

    @Override
    public boolean isCatalogAtStart() throws SQLException {
        return true;
    }

    @Override
    public String getIdentifierQuoteString() throws SQLException {
        // The same double quote that describe uses to quote view names.
        return "\"";
    }

    @Override
    public String getSearchStringEscape() throws SQLException {
        // Backslash escapes % and _ in pattern arguments, the same character that exact inserts.
        return "\\";
    }

    @Override
    public String getExtraNameCharacters() throws SQLException {
        return "";
    }

    @Override
    public String getSQLKeywords() throws SQLException {
        // These keyword and function lists are fixed strings; they do not query the server.
        return "ARRAY,CONTEXT,DESC,FLATTEN,LIST,MAP,REGISTER,TRACE";
    }

    @Override
    public String getNumericFunctions() throws SQLException {
        return "ABS,CEIL,DIV,FLOOR,LOG,MAX,MIN,MOD,MULT,POWER,RAND,ROUND,SQRT,SUM,TRUNC";
    }

    @Override
    public String getStringFunctions() throws SQLException {
        return "CONCAT,INSTR,LEN,LOWER,LTRIM,REGEXP,REPLACE,RTRIM,SUBSTR,TRIM,UPPER";
    }

    @Override
    public String getSystemFunctions() throws SQLException {
        return "GETSESSION,GETVAR";
    }

    @Override
    public String getTimeDateFunctions() throws SQLException {
        return "ADDDAY,ADDHOUR,ADDMINUTE,ADDMONTH,ADDSECOND,ADDWEEK,ADDYEAR,CURRENT_DATE,CURRENT_TIMESTAMP,"
                + "GETDAY,GETHOUR,GETMINUTE,GETMONTH,GETSECOND,GETYEAR,NOW,TO_DATE";
    }

    // ---------------------------------------------------------------- limits (0: no limit)

    private int identifiersMaxLength() {
        // Zero, the JDBC value for no known limit, is returned when there is no DAO, instead of
        // throwing as getUserName does.
        return this.connection.getDAO() != null ? this.connection.getDAO().getIdentifiersMaxLength() : 0;
    }

    @Override
    public int getMaxCatalogNameLength() throws SQLException {
        // All six name-length limits share the one identifier limit given by the DAO.
        return identifiersMaxLength();
    }

    @Override
    public int getMaxSchemaNameLength() throws SQLException {
        return identifiersMaxLength();
    }

    @Override
    public int getMaxTableNameLength() throws SQLException {
        return identifiersMaxLength();
    }

    @Override
    public int getMaxColumnNameLength() throws SQLException {
        return identifiersMaxLength();
    }

    @Override
    public int getMaxProcedureNameLength() throws SQLException {
        return identifiersMaxLength();
    }

    @Override
    public int getMaxUserNameLength() throws SQLException {
        return identifiersMaxLength();
    }

    public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
    public int getMaxCharLiteralLength() throws SQLException { return 0; }
    public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
    public int getMaxColumnsInIndex() throws SQLException { return 0; }
    public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
    public int getMaxColumnsInSelect() throws SQLException { return 0; }
    public int getMaxColumnsInTable() throws SQLException { return 0; }
    public int getMaxConnections() throws SQLException { return 0; }
    public int getMaxCursorNameLength() throws SQLException { return 0; }
    public int getMaxIndexLength() throws SQLException { return 0; }
    public int getMaxRowSize() throws SQLException { return 0; }
    /**
     * Has no effect while getMaxRowSize reports no limit.
     */
    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
    public int getMaxStatementLength() throws SQLException { return 0; }
    public int getMaxStatements() throws SQLException { return 0; }
    public int getMaxTablesInSelect() throws SQLException { return 0; }

    // ---------------------------------------------------------------- transactions and result sets

    @Override
    public boolean supportsTransactions() throws SQLException {
        return true;
    }

    @Override
    public int getDefaultTransactionIsolation() throws SQLException {
        // Serializable is reported as the default level, whatever the connection is currently set
        // to.
        return Connection.TRANSACTION_SERIALIZABLE;
    }

    @Override
    public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
        // Every level except TRANSACTION_NONE is claimed, e.g. READ_COMMITTED returns true.
        return level != Connection.TRANSACTION_NONE;
    }

    @Override
    public boolean supportsResultSetType(int type) throws SQLException {
        // Only forward-only results are claimed, matching the forward-only result sets the driver
        // returns for deferred queries.
        return type == ResultSet.TYPE_FORWARD_ONLY;
    }

    @Override
    public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
        return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
    }

    @Override
    public boolean supportsResultSetHoldability(int holdability) throws SQLException {
        // Cursors close at commit, so only that holdability is supported and reported as the
        // default.
        return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public int getResultSetHoldability() throws SQLException {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public int getSQLStateType() throws SQLException {
        return sqlStateSQL;
    }

    @Override
    public RowIdLifetime getRowIdLifetime() throws SQLException {
        return RowIdLifetime.ROWID_UNSUPPORTED;
    }

    public boolean supportsMultipleTransactions() throws SQLException { return true; }
    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
    public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return true; }
    public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
    public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
    /**
     * Cursors do not survive commit or rollback, in line with CLOSE_CURSORS_AT_COMMIT, while
     * statements stay open across both.
     */
    public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
    public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
    public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return true; }
    public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return true; }
    public boolean supportsSavepoints() throws SQLException { return false; }
    public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
    /**
     * These visibility and detection answers ignore the type argument and are false for every
     * result-set type.
     */
    public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
    public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
    public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
    public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
    public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
    public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
    public boolean updatesAreDetected(int type) throws SQLException { return false; }
    public boolean deletesAreDetected(int type) throws SQLException { return false; }
    public boolean insertsAreDetected(int type) throws SQLException { return false; }
    public boolean supportsBatchUpdates() throws SQLException { return true; }
    public boolean supportsGetGeneratedKeys() throws SQLException { return true; }
    public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
    /**
     * No statement returns several results, so callers never need getMoreResults.
     */
    public boolean supportsMultipleOpenResults() throws SQLException { return false; }
    public boolean supportsMultipleResultSets() throws SQLException { return false; }
    public boolean supportsNamedParameters() throws SQLException { return false; }
    public boolean supportsStatementPooling() throws SQLException { return false; }
    public boolean supportsPositionedDelete() throws SQLException { return false; }
    public boolean supportsPositionedUpdate() throws SQLException { return false; }
    public boolean supportsSelectForUpdate() throws SQLException { return false; }
    public boolean locatorsUpdateCopy() throws SQLException { return false; }

    // ---------------------------------------------------------------- catalogs, schemas, procedures

    public boolean supportsCatalogsInDataManipulation() throws SQLException { return !this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsCatalogsInProcedureCalls() throws SQLException { return !this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsCatalogsInTableDefinitions() throws SQLException { return !this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return !this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return !this.connection.isPublishCatalogsAsSchemas(); }
    /**
     * Schema answers are the exact opposite of the catalog answers above, driven by the same flag.
     * Databases are therefore usable in names either as catalogs or as schemas, never both.
     */
    public boolean supportsSchemasInDataManipulation() throws SQLException { return this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsSchemasInProcedureCalls() throws SQLException { return this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsSchemasInTableDefinitions() throws SQLException { return this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsSchemasInIndexDefinitions() throws SQLException { return this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return this.connection.isPublishCatalogsAsSchemas(); }
    public boolean supportsStoredProcedures() throws SQLException { return true; }
    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
    public boolean allProceduresAreCallable() throws SQLException { return true; }
    public boolean allTablesAreSelectable() throws SQLException { return true; }
    public boolean usesLocalFiles() throws SQLException { return false; }
    public boolean usesLocalFilePerTable() throws SQLException { return false; }

    // ---------------------------------------------------------------- identifiers and nulls

    public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
    public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
    public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
    /**
     * Identifiers, quoted or not, are compared ignoring case but stored as written.
     */
    public boolean storesMixedCaseIdentifiers() throws SQLException { return true; }
    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return true; }
    public boolean nullsAreSortedHigh() throws SQLException { return false; }
    /**
     * Nulls sort as lower than any value, so they come first ascending and last descending.
     */
    public boolean nullsAreSortedLow() throws SQLException { return true; }
    public boolean nullsAreSortedAtStart() throws SQLException { return false; }
    public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
    public boolean nullPlusNonNullIsNull() throws SQLException { return true; }

    // ---------------------------------------------------------------- SQL support

    public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
    public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
    public boolean supportsColumnAliasing() throws SQLException { return true; }
    public boolean supportsConvert() throws SQLException { return false; }
    /**
     * Conversion is reported unsupported for every pair of types, whatever arguments are given.
     */
    public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
    public boolean supportsTableCorrelationNames() throws SQLException { return true; }
    public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
    public boolean supportsExpressionsInOrderBy() throws SQLException { return true; }
    public boolean supportsOrderByUnrelated() throws SQLException { return true; }
    public boolean supportsGroupBy() throws SQLException { return true; }
    public boolean supportsGroupByUnrelated() throws SQLException { return true; }
    public boolean supportsGroupByBeyondSelect() throws SQLException { return true; }
    public boolean supportsLikeEscapeClause() throws SQLException { return true; }
    public boolean supportsNonNullableColumns() throws SQLException { return true; }
    public boolean supportsMinimumSQLGrammar() throws SQLException { return true; }
    public boolean supportsCoreSQLGrammar() throws SQLException { return true; }
    /**
     * Grammar claims stop at core SQL and ANSI-92 entry level.
     */
    public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
    public boolean supportsANSI92EntryLevelSQL() throws SQLException { return true; }
    public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
    public boolean supportsANSI92FullSQL() throws SQLException { return false; }
    public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
    public boolean supportsOuterJoins() throws SQLException { return true; }
    public boolean supportsFullOuterJoins() throws SQLException { return true; }
    public boolean supportsLimitedOuterJoins() throws SQLException { return true; }
    public boolean supportsSubqueriesInComparisons() throws SQLException { return true; }
    public boolean supportsSubqueriesInExists() throws SQLException { return true; }
    public boolean supportsSubqueriesInIns() throws SQLException { return true; }
    public boolean supportsSubqueriesInQuantifieds() throws SQLException { return true; }
    public boolean supportsCorrelatedSubqueries() throws SQLException { return true; }
    public boolean supportsUnion() throws SQLException { return true; }
    public boolean supportsUnionAll() throws SQLException { return true; }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Only this object's own class or its supertypes can be unwrapped, and no wrapped delegate
        // is consulted. For example, unwrap(DatabaseMetaData.class) returns this, while
        // unwrap(Connection.class) throws.
        if (isWrapperFor(iface)) {
            return iface.cast(this);
        }
        throw new SQLException("Class is not a wrapper for " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Checks the runtime class, so a subclass also answers true for its own type.
        return iface.isAssignableFrom(getClass());
    }
}
