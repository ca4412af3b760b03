/*
 * Serves query rows, rendered description objects and metadata answers to JDBC callers as a
 * scrollable, read-only cursor over a list of Object[] rows held in memory. Every navigation
 * method funnels into moveTo, which clamps a 1-based row number and points currentRow at the
 * matching array. Each getter that reads a value goes through value, which checks the state, the
 * cursor and the column index and records wasNull. The getter then usually hands the raw value,
 * with its field's type, to the ObjectRowConverter. Label getters first resolve the label through
 * findColumn. An error delivered after the rows surfaces only when next runs past the end. Closing
 * can also close the owning statement when that statement asked to close on completion.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.jdbcdriver.conversion.ObjectConverter;
import com.sollalia.vdb.jdbcdriver.conversion.ObjectRowConverter;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Read-only result set over rows held in memory: the rows of a query printed by VDBJDBCPrinter,
 * the description objects rendered by the message handlers and the answers of the database
 * metadata. Each row is an Object[] with one value per field; values are converted to the type
 * asked for by the getters through an ObjectRowConverter. The rows can be scrolled.
 */
public class VDBJDBCResultSet implements ResultSet {

    /**
     * Statement that produced the rows; null with the no-argument constructor, and close and
     * adjustScale act on it only when it is a VDBJDBCStatement.
     */
    protected Statement statement;

    /**
     * Column descriptions, one per entry of each row array; never null after construction, and an
     * empty array means no columns, so value then rejects every column index.
     */
    protected Field[] fields;

    /** Rows of an in-memory result; subclasses reading rows on demand leave it null. */
    protected List<Object[]> rows;

    /** Row the getters read, null when the cursor is not on a row. */
    protected Object[] currentRow = null;

    /** 1-based number of the current row: 0 before the first row, rows + 1 after the last one. */
    protected int rowNumber = 0;

    /**
     * Set by close and never reset; checkOpen turns it into an SQLException for navigation,
     * metadata, warnings, findColumn and value reads.
     */
    protected boolean closed = false;

    /**
     * Only stored and returned here; setFetchSize refuses negative sizes, and zero is the initial
     * value.
     */
    protected int fetchSize = 0;

    /** Error received after the rows, thrown once the caller reads past the last row. */
    private SQLException error;

    /** Generated keys do not close their statement on completion. */
    private final boolean generatedKeys;

    /**
     * Whether the last successful read by value was SQL NULL; a read that fails its checks leaves
     * the previous answer in place.
     */
    private boolean wasNull = false;

    /**
     * Head of the warning chain; later warnings hang off it through setNextWarning.
     */
    private SQLWarning warnings = null;

    /**
     * Built in each constructor from the final fields array; every getter passes it the 1-based
     * column index, the raw value and that column's type.
     */
    private ObjectConverter converter;

    /**
     * Built on the first getMetaData call and then reused.
     */
    private ResultSetMetaData metaData = null;

    /**
     * Lower-cased label to 1-based index, filled lazily by the first findColumn call.
     */
    private Map<String, Integer> columnIndexes = null;

    /**
     * Result set without columns nor rows.
     */
    public VDBJDBCResultSet() {
        // Zero columns and an empty list: next returns false at once and no error is pending.
        this.fields = new Field[0];
        this.rows = new ArrayList<Object[]>();
        this.generatedKeys = false;
        this.converter = new ObjectRowConverter(this.fields);
    }

    /**
     * Ordinary query result: delegates with generatedKeys false, so closing it may also close its
     * statement.
     */
    public VDBJDBCResultSet(Statement statement, Field[] fields, List<Object[]> rows, SQLException error)
            throws SQLException {
        this(statement, fields, rows, error, false);
    }

    public VDBJDBCResultSet(Statement statement, Field[] fields, List<Object[]> rows, SQLException error,
            boolean generatedKeys) throws SQLException {
        this.statement = statement;
        // A null fields array becomes empty, so later length checks and the converter never see
        // null.
        this.fields = fields == null ? new Field[0] : fields;
        // The list is kept as given, not copied, so later changes to it show through the cursor.
        this.rows = rows;
        // Deferred: next throws it only after the last row has been passed.
        this.error = error;
        this.generatedKeys = generatedKeys;
        this.converter = new ObjectRowConverter(this.fields);
    }

    /**
     * Adds the warnings sent by the server along with the rows.
     */
    public void setWarnings(List<String> messages) {
        // Each message becomes its own SQLWarning, added in list order.
        for (String message : messages) {
            addWarning(new SQLWarning(message));
        }
    }

    /**
     * The first warning becomes the head; setNextWarning on the head appends to the end of the
     * chain, so getWarnings lists them in arrival order.
     */
    protected void addWarning(SQLWarning warning) {
        if (this.warnings == null) {
            this.warnings = warning;
        } else {
            this.warnings.setNextWarning(warning);
        }
    }

    /**
     * Metadata of the query the rows come from, if the server sent it.
     */
    protected QueryMetadataVO getQueryMetadata() {
        // Base rows carry no query metadata; getMetaData passes this null on, and subclasses can
        // override it to supply a description.
        return null;
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Moves the cursor to the given 1-based row, clamped to before the first and after the last
     * row.
     */
    private boolean moveTo(int row) throws SQLException {
        // The closed check comes first, so every navigation call fails on a closed result set,
        // even one that would not move the cursor.
        checkOpen();
        // Clamps to 0..size + 1. With 3 rows, moveTo(-2) lands on 0 (before first) and moveTo(9)
        // lands on 4 (after last), so the cursor never goes more than one step outside the rows.
        this.rowNumber = Math.max(0, Math.min(row, this.rows.size() + 1));
        boolean onRow = this.rowNumber >= 1 && this.rowNumber <= this.rows.size();
        // The getters look only at currentRow; off the rows it is null, and reads then fail with
        // "The cursor is not on a row."
        this.currentRow = onRow ? this.rows.get(this.rowNumber - 1) : null;
        return onRow;
    }

    /**
     * Advances one row; at the end the clamp keeps rowNumber at size + 1, so repeated calls keep
     * returning false.
     */
    @Override
    public boolean next() throws SQLException {
        if (moveTo(this.rowNumber + 1)) {
            return true;
        }
        // Reached only once the rows are exhausted, so every delivered row can be read before the
        // error appears; the cursor is already after the last row when it is thrown.
        throwPendingError();
        return false;
    }

    /**
     * Throws, once, the error that ended the result before all its rows arrived.
     */
    protected void throwPendingError() throws SQLException {
        if (this.error != null) {
            SQLException e = this.error;
            // Cleared before throwing, so a second next past the end just returns false.
            this.error = null;
            throw e;
        }
    }

    /**
     * From before the first row, the clamp keeps rowNumber at 0 and false is returned.
     */
    @Override
    public boolean previous() throws SQLException {
        return moveTo(this.rowNumber - 1);
    }

    /**
     * On an empty result, moveTo(1) is already size + 1, so the cursor ends after the last row and
     * false is returned.
     */
    @Override
    public boolean first() throws SQLException {
        return moveTo(1);
    }

    /**
     * With no rows this is moveTo(0): the cursor goes before the first row and false is returned.
     */
    @Override
    public boolean last() throws SQLException {
        return moveTo(this.rows.size());
    }

    @Override
    public void beforeFirst() throws SQLException {
        moveTo(0);
    }

    @Override
    public void afterLast() throws SQLException {
        // Places rowNumber at size + 1, which getRow reports as 0 because no row is current.
        moveTo(this.rows.size() + 1);
    }

    /**
     * Negative rows count from the end. With 5 rows, absolute(-1) is moveTo(5), the last row, and
     * absolute(-6) is moveTo(0), before the first; absolute(0) also goes before the first row.
     */
    @Override
    public boolean absolute(int row) throws SQLException {
        return moveTo(row >= 0 ? row : this.rows.size() + 1 + row);
    }

    /**
     * Offset from the current position, clamped like any move: from row 2 of 5, relative(10) ends
     * after the last row and returns false.
     */
    @Override
    public boolean relative(int rows) throws SQLException {
        return moveTo(this.rowNumber + rows);
    }

    /**
     * Does not fail on a closed result set: VDBJDBCStatement.close asks it after closing.
     */
    @Override
    public boolean isAfterLast() throws SQLException {
        // An empty result is never after last, following the JDBC rule for results without rows.
        return this.rows != null && !this.rows.isEmpty() && this.rowNumber > this.rows.size();
    }

    /**
     * False for an empty result even though rowNumber is 0; like isAfterLast, it skips checkOpen.
     */
    @Override
    public boolean isBeforeFirst() throws SQLException {
        return this.rows != null && !this.rows.isEmpty() && this.rowNumber == 0;
    }

    /**
     * Tested through currentRow, which close sets to null, so this and isLast become false after
     * close without a closed check.
     */
    @Override
    public boolean isFirst() throws SQLException {
        return this.currentRow != null && this.rowNumber == 1;
    }

    @Override
    public boolean isLast() throws SQLException {
        return this.currentRow != null && this.rowNumber == this.rows.size();
    }

    /**
     * Reports 0 whenever the cursor is before the first or after the last row, even though
     * rowNumber is then 0 or size + 1.
     */
    @Override
    public int getRow() throws SQLException {
        return this.currentRow != null ? this.rowNumber : 0;
    }

    /**
     * Matches the navigation above, which accepts backward, absolute and relative moves as well as
     * next.
     */
    @Override
    public int getType() throws SQLException {
        return ResultSet.TYPE_SCROLL_INSENSITIVE;
    }

    // ---------------------------------------------------------------- state

    protected void checkOpen() throws SQLException {
        if (this.closed) {
            // Thrown by every method that calls checkOpen once close has run.
            throw new SQLException("The result set is closed.");
        }
    }

    /**
     * Closes the statement too when it was asked to close on completion, unless the statement
     * itself is closing.
     */
    @Override
    public void close() throws SQLException {
        // A second close does nothing, so the statement is asked to close at most once.
        if (this.closed) {
            return;
        }
        // Marked closed before the statement is touched; if the statement's close comes back to
        // close this result set, the guard above ends that call.
        this.closed = true;
        this.currentRow = null;
        // Generated-keys results never close their statement, and only a VDBJDBCStatement offers
        // the closing and close-on-completion flags.
        if (!this.generatedKeys && this.statement instanceof VDBJDBCStatement) {
            VDBJDBCStatement stmt = (VDBJDBCStatement) this.statement;
            // Skipped while the statement is already closing or closed, so a close started by the
            // statement does not trigger its close a second time.
            if (!stmt.isClosing() && !stmt.isClosed() && stmt.isCloseOnCompletion()) {
                stmt.close();
            }
        }
    }

    @Override
    public boolean isClosed() throws SQLException {
        // Answers after close too, without checkOpen.
        return this.closed;
    }

    @Override
    public Statement getStatement() throws SQLException {
        // May be null for the no-argument constructor; still available after close.
        return this.statement;
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        checkOpen();
        // Built once from the fields and getQueryMetadata, then the same object is returned; a
        // closed result set still fails in checkOpen first.
        if (this.metaData == null) {
            this.metaData = new VDBJDBCResultSetMetaData(this.fields, getQueryMetadata());
        }
        return this.metaData;
    }

    @Override
    public SQLWarning getWarnings() throws SQLException {
        // Unlike clearWarnings, reading the warnings needs an open result set.
        checkOpen();
        return this.warnings;
    }

    @Override
    public void clearWarnings() throws SQLException {
        // Works on a closed result set too, since it skips checkOpen.
        this.warnings = null;
    }

    @Override
    public boolean wasNull() throws SQLException {
        // Answers for the most recent successful value read across all getters; before any read it
        // is false.
        return this.wasNull;
    }

    /**
     * Column labels are matched ignoring case; the first column with the label wins.
     */
    @Override
    public int findColumn(String columnLabel) throws SQLException {
        checkOpen();
        if (this.columnIndexes == null) {
            this.columnIndexes = new HashMap<String, Integer>();
            // Filled from the last column to the first so that, for duplicate labels, the lower
            // index overwrites the higher: with fields ID and id, the map ends with id -> 1.
            for (int i = this.fields.length; i > 0; i--) {
                // Names and labels are both lower-cased with Locale.ROOT, so the match does not
                // depend on the default locale.
                this.columnIndexes.put(this.fields[i - 1].getName().toLowerCase(Locale.ROOT), i);
            }
        }
        // A null label finds no index and falls into the same not-found exception.
        Integer index = columnLabel == null ? null : this.columnIndexes.get(columnLabel.toLowerCase(Locale.ROOT));
        if (index == null) {
            throw new SQLException("Column not found: " + columnLabel);
        }
        // Returns the 1-based index that every index getter expects.
        return index;
    }

    @Override
    public String getCursorName() throws SQLException {
        // Named cursors are not supported.
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public int getConcurrency() throws SQLException {
        // Every update method below throws, in line with this answer.
        return ResultSet.CONCUR_READ_ONLY;
    }

    @Override
    public int getHoldability() throws SQLException {
        return ResultSet.CLOSE_CURSORS_AT_COMMIT;
    }

    @Override
    public int getFetchDirection() throws SQLException {
        return ResultSet.FETCH_FORWARD;
    }

    @Override
    public void setFetchDirection(int direction) throws SQLException {
        // Only forward is accepted, although the cursor itself can move in any direction.
        if (direction != ResultSet.FETCH_FORWARD) {
            throw new SQLException("Unsupported fetch direction.");
        }
    }

    @Override
    public int getFetchSize() throws SQLException {
        return this.fetchSize;
    }

    /**
     * Zero is accepted; the value is only stored for getFetchSize.
     */
    @Override
    public void setFetchSize(int rows) throws SQLException {
        if (rows < 0) {
            throw new SQLException("The fetch size can not be negative.");
        }
        this.fetchSize = rows;
    }

    @Override
    public boolean rowUpdated() throws SQLException {
        // Rows are never changed through this result set, so none is reported as updated, inserted
        // or deleted.
        return false;
    }

    @Override
    public boolean rowInserted() throws SQLException {
        return false;
    }

    @Override
    public boolean rowDeleted() throws SQLException {
        return false;
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (isWrapperFor(iface)) {
            // The cast cannot fail here, because isWrapperFor has just shown that the runtime
            // class is assignable.
            return iface.cast(this);
        }
        throw new SQLException("Class is not a wrapper for " + iface.getName());
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // True for ResultSet, this class, its supertypes and the runtime class, since this object
        // is an instance of each.
        return iface.isAssignableFrom(getClass());
    }

    // ---------------------------------------------------------------- getters

    /**
     * Raw value of a column of the current row; records whether it is SQL NULL.
     */
    private Object value(int columnIndex) throws SQLException {
        // Checks run in the order closed, on a row, index in range, so a closed result set reports
        // being closed even for a bad index.
        checkOpen();
        if (this.currentRow == null) {
            throw new SQLException("The cursor is not on a row.");
        }
        // Indexes are 1-based: with 3 fields, index 4 fails with "Invalid column index: 4. Max
        // index = 3", and index 0 fails in the same way.
        if (columnIndex < 1 || columnIndex > this.fields.length) {
            throw new SQLException("Invalid column index: " + columnIndex + ". Max index = " + this.fields.length);
        }
        Object value = this.currentRow[columnIndex - 1];
        this.wasNull = value == null;
        return value;
    }

    /**
     * No bounds check: every caller reaches it only after value has validated the same index.
     */
    private TypeVO type(int columnIndex) {
        return this.fields[columnIndex - 1].getVdpType();
    }

    /**
     * With adjustScaleOfDecimalValues, decimals take the scale their column reports.
     */
    private BigDecimal adjustScale(int columnIndex, BigDecimal value) throws SQLException {
        // Only a VDBJDBCStatement can supply the connection setting; other or missing statements
        // leave the value as it is.
        if (value != null && this.statement instanceof VDBJDBCStatement) {
            VDBJDBCConnection conn = ((VDBJDBCStatement) this.statement).getConnection();
            if (conn != null && conn.isAdjustScaleOfDecimalValues()) {
                // Rounds HALF_UP to the field's decimal digits: with 2 digits, 1.235 becomes 1.24
                // and 1.5 becomes 1.50.
                return value.setScale(this.fields[columnIndex - 1].getDecimalDigits(), RoundingMode.HALF_UP);
            }
        }
        return value;
    }

    @Override
    public String getString(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // SQL NULL becomes a null String; only non-null values reach the converter.
        return v == null ? null : this.converter.convertString(columnIndex, v, type(columnIndex));
    }

    @Override
    public boolean getBoolean(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // SQL NULL reads as false, and wasNull tells it apart from a real false.
        return v != null && this.converter.convertBoolean(columnIndex, v, type(columnIndex));
    }

    @Override
    public byte getByte(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // Numbers skip the converter. longValue drops any fraction, so 3.9 reads as 3, and
        // parseByte rejects values outside -128..127, such as 300, which is rethrown as an
        // SQLException carrying the parse message.
        if (v instanceof Number) {
            try {
                return Byte.parseByte(Long.toString(((Number) v).longValue()));
            } catch (NumberFormatException e) {
                throw new SQLException(e.getMessage());
            }
        }
        // Non-numeric values go through the converter; SQL NULL reads as 0.
        return v == null ? 0 : this.converter.convertByte(columnIndex, v, type(columnIndex));
    }

    @Override
    public short getShort(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // As in the other primitive getters, SQL NULL reads as 0, and wasNull distinguishes it
        // from a stored zero.
        return v == null ? 0 : this.converter.convertShort(columnIndex, v, type(columnIndex));
    }

    @Override
    public int getInt(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? 0 : this.converter.convertInt(columnIndex, v, type(columnIndex));
    }

    @Override
    public long getLong(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? 0L : this.converter.convertLong(columnIndex, v, type(columnIndex));
    }

    @Override
    public float getFloat(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? 0F : this.converter.convertFloat(columnIndex, v, type(columnIndex));
    }

    @Override
    public double getDouble(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? 0D : this.converter.convertDouble(columnIndex, v, type(columnIndex));
    }

    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // Converted first, then rescaled by adjustScale when the connection asks for it.
        return v == null ? null : adjustScale(columnIndex, this.converter.convertBigDecimal(columnIndex, v, type(columnIndex)));
    }

    @Override
    @Deprecated
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        // Rounding happens twice when adjustScale is active: with 2 decimal digits, 1.245 becomes
        // 1.25 and then 1.3 at scale 1, whereas 1.245 set straight to scale 1 gives 1.2.
        BigDecimal d = getBigDecimal(columnIndex);
        return d == null ? null : d.setScale(scale, RoundingMode.HALF_UP);
    }

    @Override
    public byte[] getBytes(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // A stored byte[] is handed out as the same array, not a copy, so changes made by the
        // caller show in later reads of that row.
        if (v == null || v instanceof byte[]) {
            return (byte[]) v;
        }
        return this.converter.convertBytes(columnIndex, v, type(columnIndex));
    }

    @Override
    public Date getDate(int columnIndex) throws SQLException {
        // Delegates with a null Calendar, which the converter receives as is; getTime and
        // getTimestamp do the same.
        return getDate(columnIndex, null);
    }

    @Override
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertDate(columnIndex, v, type(columnIndex), cal);
    }

    @Override
    public Time getTime(int columnIndex) throws SQLException {
        return getTime(columnIndex, null);
    }

    @Override
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertTime(columnIndex, v, type(columnIndex), cal);
    }

    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        return getTimestamp(columnIndex, null);
    }

    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertTimestamp(columnIndex, v, type(columnIndex), cal);
    }

    @Override
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertAsciiStream(columnIndex, v, type(columnIndex));
    }

    @Override
    @Deprecated
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertUnicodeStream(columnIndex, v, type(columnIndex));
    }

    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertBinaryStream(columnIndex, v, type(columnIndex));
    }

    @Override
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertCharacterStream(columnIndex, v, type(columnIndex));
    }

    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        // Returns the same Reader as getCharacterStream; national character columns get no
        // separate handling.
        return getCharacterStream(columnIndex);
    }

    @Override
    public String getNString(int columnIndex) throws SQLException {
        // Returns the same value as getString.
        return getString(columnIndex);
    }

    @Override
    public Object getObject(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        if (v == null) {
            return null;
        }
        Object o = this.converter.convertObject(columnIndex, v, type(columnIndex));
        // Only BigDecimal results are rescaled, so getObject and getBigDecimal agree on decimals;
        // other types come back as the converter built them.
        return o instanceof BigDecimal ? adjustScale(columnIndex, (BigDecimal) o) : o;
    }

    @Override
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        // The type map is ignored; the result is the same as getObject(int).
        return getObject(columnIndex);
    }

    /**
     * Values already of the wanted class are returned as they are; the rest go through the
     * converter, which also builds the java.time values.
     */
    @Override
    public <T> T getObject(int columnIndex, Class<T> cls) throws SQLException {
        if (cls == null) {
            throw new SQLException("The class can not be null.");
        }
        // Tries the default conversion first, which includes the decimal rescaling. A match or SQL
        // NULL is returned directly, and cls.cast(null) yields null.
        Object o = getObject(columnIndex);
        if (o == null || cls.isInstance(o)) {
            return cls.cast(o);
        }
        // Rereads the raw value, so the converter starts from the stored form rather than the
        // default object; a decimal converted on this path does not go through adjustScale.
        Object v = value(columnIndex);
        try {
            return cls.cast(this.converter.convertObject(columnIndex, v, type(columnIndex), cls));
        } catch (ClassCastException | IllegalArgumentException e) {
            throw new SQLException("Conversion to " + cls.getName() + " is not supported: " + e.getMessage(), e);
        }
    }

    @Override
    public Array getArray(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        // A stored java.sql.Array is returned unchanged; any other value is built into one by the
        // converter.
        if (v == null || v instanceof Array) {
            return (Array) v;
        }
        return this.converter.convertArray(columnIndex, v, type(columnIndex));
    }

    @Override
    public Blob getBlob(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertBlob(columnIndex, v, type(columnIndex));
    }

    @Override
    public Clob getClob(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertClob(columnIndex, v, type(columnIndex));
    }

    @Override
    public NClob getNClob(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertNClob(columnIndex, v, type(columnIndex));
    }

    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertSQLXML(columnIndex, v, type(columnIndex));
    }

    @Override
    public URL getURL(int columnIndex) throws SQLException {
        Object v = value(columnIndex);
        return v == null ? null : this.converter.convertURL(columnIndex, v, type(columnIndex));
    }

    @Override
    public Ref getRef(int columnIndex) throws SQLException {
        // Always unsupported, before any closed or cursor check; getRowId behaves the same.
        throw new SQLFeatureNotSupportedException();
    }

    @Override
    public RowId getRowId(int columnIndex) throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }

    // ---------------------------------------------------------------- getters by label

    public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
    /**
     * Each label getter resolves the label with findColumn, which also checks that the result set
     * is open, and then delegates to the index getter with the same remaining arguments.
     */
    public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
    public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
    public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
    public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
    public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
    public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
    public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
    @Deprecated
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return getBigDecimal(findColumn(columnLabel), scale); }
    public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
    public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
    public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel), cal); }
    public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
    public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel), cal); }
    public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel), cal); }
    public InputStream getAsciiStream(String columnLabel) throws SQLException { return getAsciiStream(findColumn(columnLabel)); }
    @Deprecated
    public InputStream getUnicodeStream(String columnLabel) throws SQLException { return getUnicodeStream(findColumn(columnLabel)); }
    public InputStream getBinaryStream(String columnLabel) throws SQLException { return getBinaryStream(findColumn(columnLabel)); }
    public Reader getCharacterStream(String columnLabel) throws SQLException { return getCharacterStream(findColumn(columnLabel)); }
    public Reader getNCharacterStream(String columnLabel) throws SQLException { return getNCharacterStream(findColumn(columnLabel)); }
    public String getNString(String columnLabel) throws SQLException { return getNString(findColumn(columnLabel)); }
    public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return getObject(findColumn(columnLabel), map); }
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }
    public Array getArray(String columnLabel) throws SQLException { return getArray(findColumn(columnLabel)); }
    public Blob getBlob(String columnLabel) throws SQLException { return getBlob(findColumn(columnLabel)); }
    public Clob getClob(String columnLabel) throws SQLException { return getClob(findColumn(columnLabel)); }
    public NClob getNClob(String columnLabel) throws SQLException { return getNClob(findColumn(columnLabel)); }
    public SQLXML getSQLXML(String columnLabel) throws SQLException { return getSQLXML(findColumn(columnLabel)); }
    public URL getURL(String columnLabel) throws SQLException { return getURL(findColumn(columnLabel)); }
    /**
     * The label is resolved first, so an unknown label fails with "Column not found" rather than
     * as unsupported.
     */
    public Ref getRef(String columnLabel) throws SQLException { return getRef(findColumn(columnLabel)); }
    public RowId getRowId(String columnLabel) throws SQLException { return getRowId(findColumn(columnLabel)); }

    // ---------------------------------------------------------------- updates: the result set is read only

    private static SQLException readOnly() {
        // A new exception on each call; it is an SQLFeatureNotSupportedException, so callers
        // catching SQLException see it too.
        return new SQLFeatureNotSupportedException("The result set is read only.");
    }

    /**
     * Every row change and every move to or from the insert row is refused, in line with
     * CONCUR_READ_ONLY from getConcurrency.
     */
    public void insertRow() throws SQLException { throw readOnly(); }
    public void updateRow() throws SQLException { throw readOnly(); }
    public void deleteRow() throws SQLException { throw readOnly(); }
    public void refreshRow() throws SQLException { throw readOnly(); }
    public void cancelRowUpdates() throws SQLException { throw readOnly(); }
    public void moveToInsertRow() throws SQLException { throw readOnly(); }
    public void moveToCurrentRow() throws SQLException { throw readOnly(); }
    /**
     * All update methods, by index or by label, throw without resolving the label or checking
     * whether the result set is closed.
     */
    public void updateArray(String columnLabel, Array x) throws SQLException { throw readOnly(); }
    public void updateArray(int columnIndex, Array x) throws SQLException { throw readOnly(); }
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw readOnly(); }
    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw readOnly(); }
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw readOnly(); }
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw readOnly(); }
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw readOnly(); }
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw readOnly(); }
    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw readOnly(); }
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw readOnly(); }
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw readOnly(); }
    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw readOnly(); }
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw readOnly(); }
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw readOnly(); }
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw readOnly(); }
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw readOnly(); }
    public void updateBlob(String columnLabel, Blob x) throws SQLException { throw readOnly(); }
    public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw readOnly(); }
    public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw readOnly(); }
    public void updateBlob(int columnIndex, Blob x) throws SQLException { throw readOnly(); }
    public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw readOnly(); }
    public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw readOnly(); }
    public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw readOnly(); }
    public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw readOnly(); }
    public void updateByte(String columnLabel, byte x) throws SQLException { throw readOnly(); }
    public void updateByte(int columnIndex, byte x) throws SQLException { throw readOnly(); }
    public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw readOnly(); }
    public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw readOnly(); }
    public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw readOnly(); }
    public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { throw readOnly(); }
    public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw readOnly(); }
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw readOnly(); }
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateClob(String columnLabel, Clob x) throws SQLException { throw readOnly(); }
    public void updateClob(String columnLabel, Reader x) throws SQLException { throw readOnly(); }
    public void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateClob(int columnIndex, Clob x) throws SQLException { throw readOnly(); }
    public void updateClob(int columnIndex, Reader x) throws SQLException { throw readOnly(); }
    public void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateDate(String columnLabel, Date x) throws SQLException { throw readOnly(); }
    public void updateDate(int columnIndex, Date x) throws SQLException { throw readOnly(); }
    public void updateDouble(String columnLabel, double x) throws SQLException { throw readOnly(); }
    public void updateDouble(int columnIndex, double x) throws SQLException { throw readOnly(); }
    public void updateFloat(String columnLabel, float x) throws SQLException { throw readOnly(); }
    public void updateFloat(int columnIndex, float x) throws SQLException { throw readOnly(); }
    public void updateInt(String columnLabel, int x) throws SQLException { throw readOnly(); }
    public void updateInt(int columnIndex, int x) throws SQLException { throw readOnly(); }
    public void updateLong(String columnLabel, long x) throws SQLException { throw readOnly(); }
    public void updateLong(int columnIndex, long x) throws SQLException { throw readOnly(); }
    public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw readOnly(); }
    public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw readOnly(); }
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateNClob(String columnLabel, NClob x) throws SQLException { throw readOnly(); }
    public void updateNClob(String columnLabel, Reader x) throws SQLException { throw readOnly(); }
    public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateNClob(int columnIndex, NClob x) throws SQLException { throw readOnly(); }
    public void updateNClob(int columnIndex, Reader x) throws SQLException { throw readOnly(); }
    public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw readOnly(); }
    public void updateNString(String columnLabel, String x) throws SQLException { throw readOnly(); }
    public void updateNString(int columnIndex, String x) throws SQLException { throw readOnly(); }
    public void updateNull(String columnLabel) throws SQLException { throw readOnly(); }
    public void updateNull(int columnIndex) throws SQLException { throw readOnly(); }
    public void updateObject(String columnLabel, Object x) throws SQLException { throw readOnly(); }
    public void updateObject(String columnLabel, Object x, int length) throws SQLException { throw readOnly(); }
    public void updateObject(int columnIndex, Object x) throws SQLException { throw readOnly(); }
    public void updateObject(int columnIndex, Object x, int length) throws SQLException { throw readOnly(); }
    public void updateRef(String columnLabel, Ref x) throws SQLException { throw readOnly(); }
    public void updateRef(int columnIndex, Ref x) throws SQLException { throw readOnly(); }
    public void updateRowId(String columnLabel, RowId x) throws SQLException { throw readOnly(); }
    public void updateRowId(int columnIndex, RowId x) throws SQLException { throw readOnly(); }
    public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw readOnly(); }
    public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw readOnly(); }
    public void updateShort(String columnLabel, short x) throws SQLException { throw readOnly(); }
    public void updateShort(int columnIndex, short x) throws SQLException { throw readOnly(); }
    public void updateString(String columnLabel, String x) throws SQLException { throw readOnly(); }
    public void updateString(int columnIndex, String x) throws SQLException { throw readOnly(); }
    public void updateTime(String columnLabel, Time x) throws SQLException { throw readOnly(); }
    public void updateTime(int columnIndex, Time x) throws SQLException { throw readOnly(); }
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw readOnly(); }
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw readOnly(); }
}
