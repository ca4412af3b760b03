/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * an open H2 result handed to the client as a MetadataResult, then ChunkResults of the size asked,
 * the last one carrying the EndResult.
 */
package standin.server;

import com.sollalia.vdb.vdbinterface.common.clientResult.ChunkResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.EndResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;
import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResult;
import com.sollalia.vdb.vdbinterface.common.clientResult.TypeCodes;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Cursor {

    /** VDP type name of each type code (TypeCodes). */
    static final String[] TYPE_NAMES = {null, TypeVO.TEXT, TypeVO.INT, TypeVO.FLOAT, TypeVO.DOUBLE, TypeVO.LONG,
        TypeVO.LOCALDATE, TypeVO.BOOLEAN, TypeVO.BLOB, TypeVO.XML, TypeVO.REGISTER, TypeVO.ARRAY, TypeVO.DECIMAL,
        TypeVO.TIME, null, TypeVO.TIMESTAMP, TypeVO.TIMESTAMPTZ, TypeVO.INTERVAL_YEAR_MONTH, TypeVO.INTERVAL_DAY_SECOND};

    private final Statement statement;
    private final ResultSet rs;
    private final int[] codes;
    private final List<MetadataField> fields = new ArrayList<>();
    private boolean metadataSent;

    Cursor(Statement statement, ResultSet rs) throws SQLException {
        this.statement = statement;
        this.rs = rs;
        ResultSetMetaData md = rs.getMetaData();
        codes = new int[md.getColumnCount()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = code(md.getColumnType(i + 1), md.getColumnTypeName(i + 1));
            fields.add(new MetadataField(md.getColumnLabel(i + 1), type(codes[i], md.getColumnTypeName(i + 1)), properties(md, i + 1)));
        }
    }

    /**
     * The VDP type of a column: arrays and rows carry the type of their elements (an array is a
     * list of registers of one field, "element"), worked out from H2's type name.
     */
    static TypeVO type(int code, String typeName) {
        if (code == TypeCodes.ARRAY) {
            String element = typeName.replaceAll("(?i)\\s+ARRAY(\\s*\\[\\d*\\])?$", "");
            RegisterVO register = new RegisterVO();
            register.setName(TypeVO.REGISTER);
            register.addElement(new RegisterValueVO("element", type(codeOfName(element), element)));
            ArrayVO array = new ArrayVO();
            array.setName(TypeVO.ARRAY);
            array.setArrayTypeVO(register);
            return array;
        }
        if (code == TypeCodes.REGISTER && typeName.toUpperCase().startsWith("ROW(")) {
            RegisterVO register = new RegisterVO();
            register.setName(TypeVO.REGISTER);
            // ROW("C1" INTEGER, "C2" CHARACTER VARYING(1)): split at the commas outside parentheses
            String body = typeName.substring(4, typeName.length() - 1);
            int depth = 0;
            int start = 0;
            for (int i = 0; i <= body.length(); i++) {
                char c = i < body.length() ? body.charAt(i) : ',';
                depth += c == '(' ? 1 : c == ')' ? -1 : 0;
                if (c == ',' && depth == 0) {
                    String f = body.substring(start, i).trim();
                    int cut = f.startsWith("\"") ? f.indexOf('"', 1) + 1 : f.indexOf(' ');
                    String t = f.substring(cut).trim();
                    register.addElement(new RegisterValueVO(Catalog.unquote(f.substring(0, cut)), type(codeOfName(t), t)));
                    start = i + 1;
                }
            }
            return register;
        }
        return new TypeVO(TYPE_NAMES[code]);
    }

    /** Type code of an H2 type given by name only (the elements of arrays and rows). */
    private static int codeOfName(String name) {
        String n = name.toUpperCase();
        if (n.startsWith("ROW")) return TypeCodes.REGISTER;
        if (n.matches(".*\\sARRAY(\\s*\\[\\d*\\])?")) return TypeCodes.ARRAY;
        if (n.startsWith("INTERVAL")) return code(Types.OTHER, n);
        if (n.startsWith("TIMESTAMP")) return n.contains("ZONE") ? TypeCodes.TIMESTAMPTZ : TypeCodes.TIMESTAMP;
        if (n.startsWith("TIME")) return TypeCodes.TIME;
        if (n.startsWith("DATE")) return TypeCodes.LOCALDATE;
        if (n.startsWith("BIGINT")) return TypeCodes.LONG;
        if (n.startsWith("INT") || n.startsWith("SMALLINT") || n.startsWith("TINYINT")) return TypeCodes.INT;
        if (n.startsWith("REAL")) return TypeCodes.FLOAT;
        if (n.startsWith("DOUBLE") || n.startsWith("FLOAT") || n.startsWith("DECFLOAT")) return TypeCodes.DOUBLE;
        if (n.startsWith("NUMERIC") || n.startsWith("DECIMAL")) return TypeCodes.DECIMAL;
        if (n.startsWith("BOOLEAN")) return TypeCodes.BOOLEAN;
        if (n.contains("BINARY") || n.startsWith("BLOB")) return TypeCodes.BLOB;
        return TypeCodes.TEXT;
    }

    /** Source properties of a column, as the driver reads them (sourcetypeid, size, decimals). */
    static Map<String, Object> properties(ResultSetMetaData md, int col) throws SQLException {
        Map<String, Object> p = new HashMap<>();
        int code = code(md.getColumnType(col), md.getColumnTypeName(col));
        // H2 reports intervals and rows as OTHER; the driver knows them by these codes (and a time
        // with time zone travels as a time)
        p.put("sourcetypeid", code == TypeCodes.INTERVAL_YEAR_MONTH ? JDBCTypeUtil.INTERVAL_YEAR_MONTH
            : code == TypeCodes.INTERVAL_DAY_SECOND ? JDBCTypeUtil.INTERVAL_DAY_SECOND
            : code == TypeCodes.REGISTER ? Types.STRUCT : code == TypeCodes.TIME ? Types.TIME : md.getColumnType(col));
        p.put("sourcetypesize", md.getPrecision(col));
        p.put("sourcetypedecimals", md.getScale(col));
        p.put("autoincrement", md.isAutoIncrement(col));
        return p;
    }

    static int code(int sqlType, String typeName) {
        switch (sqlType) {
            case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: return TypeCodes.INT;
            case Types.REAL: return TypeCodes.FLOAT;
            case Types.FLOAT: case Types.DOUBLE: return TypeCodes.DOUBLE;
            case Types.BIGINT: return TypeCodes.LONG;
            case Types.DATE: return TypeCodes.LOCALDATE;
            case Types.BOOLEAN: case Types.BIT: return TypeCodes.BOOLEAN;
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return TypeCodes.BLOB;
            case Types.SQLXML: return TypeCodes.XML;
            case Types.STRUCT: return TypeCodes.REGISTER;
            case Types.ARRAY: return TypeCodes.ARRAY;
            case Types.DECIMAL: case Types.NUMERIC: return TypeCodes.DECIMAL;
            case Types.TIME: case Types.TIME_WITH_TIMEZONE: return TypeCodes.TIME;
            case Types.TIMESTAMP: return TypeCodes.TIMESTAMP;
            case Types.TIMESTAMP_WITH_TIMEZONE: return TypeCodes.TIMESTAMPTZ;
            default:
                String n = typeName == null ? "" : typeName.toUpperCase();
                if (n.startsWith("INTERVAL")) {
                    return n.contains("DAY") || n.contains("HOUR") || n.contains("MINUTE") || n.contains("SECOND")
                        ? TypeCodes.INTERVAL_DAY_SECOND : TypeCodes.INTERVAL_YEAR_MONTH;
                }
                return n.startsWith("ROW") ? TypeCodes.REGISTER : TypeCodes.TEXT;
        }
    }

    /**
     * The next part of the result: at most size rows (the metadata in front of the first part);
     * the EndResult is added once the rows run out, and the cursor is closed.
     */
    PartialResult next(long size, boolean compress) throws SQLException {
        ChunkResult chunk = new ChunkResult(codes, true);
        long n = 0;
        boolean more = true;
        while (n < size && (more = rs.next())) {
            for (int i = 0; i < codes.length; i++) {
                Object v = value(i + 1, codes[i]);
                // the null flag goes in front of the value, as ChunkResult reads them
                chunk.resultAdded(v == null);
                try {
                    if (v != null) {
                        write(chunk.getDataOutputStream(), v, codes[i], fields.get(i).getType());
                    }
                } catch (IOException e) {
                    throw new SQLException(e.getMessage(), e);
                }
            }
            n++;
        }
        chunk.serialize(compress);
        if (!more) {
            chunk.setDecorated(new EndResult());
            close();
        }
        if (metadataSent) {
            return chunk;
        }
        metadataSent = true;
        MetadataResult m = new MetadataResult(fields);
        m.setDecorated(chunk);
        return m;
    }

    void close() {
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            // already gone
        }
    }

    /** The column value in the Java form that write() takes, null for SQL NULL. */
    private Object value(int col, int code) throws SQLException {
        Object v;
        switch (code) {
            case TypeCodes.LOCALDATE: v = rs.getObject(col, LocalDate.class); break;
            case TypeCodes.TIME:
                v = rs.getObject(col);
                v = v instanceof OffsetTime ? ((OffsetTime) v).toLocalTime() : v == null ? null : rs.getObject(col, LocalTime.class);
                break;
            case TypeCodes.TIMESTAMP: v = rs.getObject(col, LocalDateTime.class); break;
            case TypeCodes.TIMESTAMPTZ: v = rs.getObject(col, OffsetDateTime.class); break;
            case TypeCodes.INTERVAL_YEAR_MONTH: v = rs.getObject(col, Period.class); break;
            case TypeCodes.INTERVAL_DAY_SECOND: v = rs.getObject(col, Duration.class); break;
            case TypeCodes.TEXT: case TypeCodes.XML: v = rs.getString(col); break;
            case TypeCodes.BLOB: v = rs.getBytes(col); break;
            default: v = rs.getObject(col);
        }
        return rs.wasNull() ? null : v;
    }

    /** Writes one non-null value in the layout that ChunkResult reads back. */
    static void write(DataOutputStream out, Object v, int code, TypeVO type) throws IOException, SQLException {
        switch (code) {
            case TypeCodes.INT: out.writeInt(((Number) v).intValue()); break;
            case TypeCodes.FLOAT: out.writeFloat(((Number) v).floatValue()); break;
            case TypeCodes.DOUBLE: out.writeDouble(((Number) v).doubleValue()); break;
            case TypeCodes.LONG: out.writeLong(((Number) v).longValue()); break;
            case TypeCodes.BOOLEAN: out.writeBoolean((Boolean) v); break;
            case TypeCodes.LOCALDATE:
                out.writeLong(((LocalDate) v).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
                break;
            case TypeCodes.TIME: out.writeLong(((LocalTime) v).toNanoOfDay()); break;
            case TypeCodes.TIMESTAMP: {
                Instant i = ((LocalDateTime) v).toInstant(ZoneOffset.UTC);
                out.writeLong(i.getEpochSecond());
                out.writeInt(i.getNano());
                break;
            }
            case TypeCodes.TIMESTAMPTZ: {
                OffsetDateTime t = (OffsetDateTime) v;
                out.writeBoolean(false);
                out.writeLong(t.toEpochSecond());
                out.writeInt(t.getNano());
                out.writeInt(t.getOffset().getTotalSeconds());
                break;
            }
            case TypeCodes.INTERVAL_YEAR_MONTH: out.writeInt((int) ((Period) v).toTotalMonths()); break;
            case TypeCodes.INTERVAL_DAY_SECOND: out.writeLong(((Duration) v).toNanos()); break;
            case TypeCodes.DECIMAL: {
                BigDecimal d = (BigDecimal) v;
                byte[] b = d.unscaledValue().toByteArray();
                out.writeInt(d.scale());
                out.writeInt(b.length);
                out.write(b);
                break;
            }
            case TypeCodes.BLOB: {
                byte[] b = (byte[]) v;
                out.writeInt(b.length);
                out.write(b);
                out.writeBoolean(false);
                break;
            }
            case TypeCodes.ARRAY: {
                // an array is a list of registers of one field
                Object[] elements = (Object[]) (v instanceof Array ? ((Array) v).getArray() : v);
                TypeVO register = type instanceof ArrayVO ? ((ArrayVO) type).getArrayTypeVO() : null;
                out.writeInt(elements.length);
                for (Object e : elements) {
                    out.writeBoolean(e == null);
                    if (e != null) {
                        writeRegister(out, register, new Object[] {e});
                    }
                }
                break;
            }
            case TypeCodes.REGISTER: {
                Object[] values;
                if (v instanceof ResultSet) {
                    // an H2 row: its fields by position
                    ResultSet row = (ResultSet) v;
                    row.next();
                    values = new Object[row.getMetaData().getColumnCount()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = row.getObject(i + 1);
                    }
                } else {
                    values = ((java.sql.Struct) v).getAttributes();
                }
                writeRegister(out, type, values);
                break;
            }
            default: {
                byte[] b = v.toString().getBytes(StandardCharsets.UTF_8);
                out.writeInt(b.length);
                out.write(b);
            }
        }
    }

    /** A register: its fields named after the declared register type (field_N when it has none). */
    private static void writeRegister(DataOutputStream out, TypeVO type, Object[] values) throws IOException, SQLException {
        List<RegisterValueVO> elements = type instanceof RegisterVO ? ((RegisterVO) type).getElements() : null;
        out.writeInt(values.length);
        for (int i = 0; i < values.length; i++) {
            boolean named = elements != null && i < elements.size();
            write(out, named ? elements.get(i).getName() : "field_" + i, TypeCodes.TEXT, null);
            Object v = values[i];
            v = v instanceof java.sql.Date ? ((java.sql.Date) v).toLocalDate() : v instanceof Timestamp ? ((Timestamp) v).toLocalDateTime()
                : v instanceof Time ? ((Time) v).toLocalTime() : v;
            out.writeBoolean(v == null);
            if (v != null) {
                int c = codeOf(v);
                out.writeInt(c);
                write(out, v, c, named ? elements.get(i).getTypeVO() : null);
            }
        }
    }

    /** Type code of a plain Java value found inside arrays and rows. */
    private static int codeOf(Object v) {
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return TypeCodes.INT;
        if (v instanceof Long) return TypeCodes.LONG;
        if (v instanceof Float) return TypeCodes.FLOAT;
        if (v instanceof Double) return TypeCodes.DOUBLE;
        if (v instanceof BigDecimal) return TypeCodes.DECIMAL;
        if (v instanceof Boolean) return TypeCodes.BOOLEAN;
        if (v instanceof LocalDate) return TypeCodes.LOCALDATE;
        if (v instanceof LocalDateTime) return TypeCodes.TIMESTAMP;
        if (v instanceof LocalTime) return TypeCodes.TIME;
        if (v instanceof OffsetDateTime) return TypeCodes.TIMESTAMPTZ;
        if (v instanceof ResultSet) return TypeCodes.REGISTER;
        if (v instanceof byte[]) return TypeCodes.BLOB;
        if (v instanceof Object[] || v instanceof Array) return TypeCodes.ARRAY;
        return TypeCodes.TEXT;
    }
}
