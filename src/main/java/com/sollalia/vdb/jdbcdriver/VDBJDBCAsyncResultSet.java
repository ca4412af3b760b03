package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.jdbcdriver.dao.DAOVDBProxy;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.jdbcdriver.printer.MessageVOHandlerFactory;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardErrorVO;
import com.sollalia.vdb.vdbinterface.client.printer.standard.StandardMessageVO;
import com.sollalia.vdb.vdbinterface.client.util.iterator.VDBResultSetIterator;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.SQLWarning;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Forward-only result set of a deferred query: rows are read from the VDBResultSetIterator as the
 * caller advances, and the iterator asks the server for the next chunk (of the fetch size) when
 * the rows received run out. At most maxRows rows of the statement are returned. A query with an
 * end time (ping queries) that is still reading rows after it is cancelled and fails.
 */
public class VDBJDBCAsyncResultSet extends VDBJDBCResultSet {

    private final VDBResultSetIterator iterator;

    /** Time (epoch millis) by which the query must be over, or -1 when it has none. */
    private final long maxEndTime;

    private final int maxRows;

    /** True once the iterator has no more rows, or maxRows rows were read. */
    private boolean finished = false;

    private int warningsRead = 0;

    /** Rows read ahead by readRest, handed out before the iterator is asked again. */
    private final ArrayDeque<Object[]> readAhead = new ArrayDeque<>();

    /** True once readRest ran: the server holds nothing more of this result. */
    private boolean readOut = false;

    public VDBJDBCAsyncResultSet(VDBJDBCStatement statement, Field[] metadata, VDBResultSetIterator iterator)
            throws SQLException {
        this(statement, metadata, iterator, -1);
    }

    public VDBJDBCAsyncResultSet(VDBJDBCStatement statement, Field[] metadata, VDBResultSetIterator iterator,
            long maxEndTime) throws SQLException {
        // Without metadata the description is computed before super, which is why describe is
        // static.
        this(statement, metadata, iterator, maxEndTime, metadata == null ? describe(statement, iterator) : null);
    }

    /**
     * Without metadata the result is a description (DESC QUERYPLAN): the rows are those rendered
     * by the handler of the message received, and they are kept in memory.
     */
    private VDBJDBCAsyncResultSet(VDBJDBCStatement statement, Field[] metadata, VDBResultSetIterator iterator,
            long maxEndTime, VDBJDBCResultSet description) throws SQLException {
        // A non-null rows list marks an in-memory result: the description, or an empty list when
        // nothing was received. A null rows list means rows stream from the iterator. Every
        // override checks this first.
        super(statement, description != null ? description.fields : metadata,
                description != null ? description.rows : (metadata == null ? new ArrayList<Object[]>() : null),
                null, false);
        this.iterator = iterator;
        this.maxEndTime = maxEndTime;
        this.maxRows = statement.getMaxRows();
        this.fetchSize = statement.getFetchSize();
        this.finished = this.rows != null;
        // Warnings that came with the first chunk are visible before the first next.
        readWarnings();
    }

    private static VDBJDBCResultSet describe(VDBJDBCStatement statement, VDBResultSetIterator iterator)
            throws SQLException {
        MessageVO msg = null;
        // The first message carrying an object wins; the execution plan is used only when none
        // does.
        if (iterator.getMessages() != null) {
            for (StandardMessageVO m : iterator.getMessages()) {
                if (m.getObject() != null) {
                    msg = m.getObject();
                    break;
                }
            }
        }
        if (msg == null) {
            msg = iterator.getExecutionPlan();
        }
        if (msg instanceof ExecutionPlanVO) {
            return plan(statement, (ExecutionPlanVO) msg, new ArrayList<Object[]>());
        }
        // A null return leaves the caller with an empty row list.
        return msg == null ? null : (VDBJDBCResultSet) MessageVOHandlerFactory.getInstance(msg).format(statement, msg);
    }

    /**
     * An execution plan gives one row per node, depth first: the node's name, then what the handler
     * of the node prints.
     */
    private static VDBJDBCResultSet plan(VDBJDBCStatement statement, ExecutionPlanVO node, List<Object[]> rows)
            throws SQLException {
        VDBJDBCResultSet printed = (VDBJDBCResultSet) MessageVOHandlerFactory.getInstance(node).format(statement, node);
        // Each printed row gets the node's name in front: node n with row [a, b] gives [n, a, b].
        for (Object[] row : printed.rows) {
            Object[] named = new Object[row.length + 1];
            named[0] = node.getName();
            System.arraycopy(row, 0, named, 1, row.length);
            rows.add(named);
        }
        if (node.getSubExecutionPlans() != null) {
            // Children append to the same list after their parent's rows. Only the root's returned
            // result is kept, so its columns head every row.
            for (Object sub : node.getSubExecutionPlans()) {
                plan(statement, (ExecutionPlanVO) sub, rows);
            }
        }
        Field[] fields = new Field[printed.fields.length + 1];
        fields[0] = new Field("name", "text");
        System.arraycopy(printed.fields, 0, fields, 1, printed.fields.length);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

    /**
     * Adds the warnings that arrived since the last call.
     */
    private void readWarnings() {
        List<StandardMessageVO> received = this.iterator.getWarnings();
        if (received != null) {
            // warningsRead counts warnings already added: with 2 read and 5 received, indexes 2 to
            // 4 are added.
            for (; this.warningsRead < received.size(); this.warningsRead++) {
                addWarning(new SQLWarning(received.get(this.warningsRead).getMessage()));
            }
        }
    }

    @Override
    protected QueryMetadataVO getQueryMetadata() {
        return this.iterator.getQueryMetadata();
    }

    /**
     * Rows per chunk asked to the server: the fetch size, or the connection's chunk size when it
     * is 0.
     */
    private boolean hasMoreRows() {
        // Read-ahead rows come first, even when finished or past maxRows, because readRest already
        // capped them.
        if (!this.readAhead.isEmpty()) {
            return true;
        }
        // maxRows 0 or less means no limit; rowNumber counts the rows handed out.
        if (this.finished || (this.maxRows > 0 && this.rowNumber >= this.maxRows)) {
            return false;
        }
        return this.iterator.hasNext(this.fetchSize > 0 ? this.fetchSize : -1);
    }

    /**
     * The server keeps one open result per session: before another statement of the connection
     * runs, the rows it still has for this result are read into memory. When its own statement
     * runs again, the result is closed instead.
     */
    public void readRest() {
        boolean superseded;
        try {
            // An error reading the statement's current result is treated as superseded.
            superseded = this.statement.getResultSet() != this;
        } catch (SQLException e) {
            superseded = true;
        }
        if (superseded) {
            // Closes without reading the remaining rows.
            this.closed = true;
            this.currentRow = null;
            return;
        }
        // Stops at maxRows, counting rows handed out plus those already read ahead: with maxRows
        // 10 and 4 handed out, at most 6 more are read.
        while (!this.closed && this.rows == null && !this.finished
                && (this.maxRows <= 0 || this.rowNumber + this.readAhead.size() < this.maxRows)
                && this.iterator.hasNext(this.fetchSize > 0 ? this.fetchSize : -1)) {
            this.readAhead.add((Object[]) this.iterator.next());
        }
        // Set even when nothing was read; isAfterLast relies on it.
        this.readOut = true;
    }

    @Override
    public boolean next() throws SQLException {
        checkOpen();
        if (this.rows != null) {
            return super.next();
        }
        if (this.finished) {
            this.currentRow = null;
            return false;
        }
        // Checked only when next is called; -1 (no end time) never triggers it. The query is
        // cancelled before the exception, and finished makes later calls return false.
        if (this.maxEndTime > 0 && System.currentTimeMillis() > this.maxEndTime) {
            this.finished = true;
            this.currentRow = null;
            this.statement.cancel();
            throw new SQLTimeoutException("Ping query timed out");
        }
        if (hasMoreRows()) {
            // Read-ahead rows are handed out before the iterator is asked, keeping the row order.
            this.currentRow = this.readAhead.isEmpty() ? (Object[]) this.iterator.next() : this.readAhead.poll();
            this.rowNumber++;
            return true;
        }
        // End reached: the last warnings and any server error are reported once, since later calls
        // stop at finished.
        this.finished = true;
        this.currentRow = null;
        readWarnings();
        StandardErrorVO error = this.iterator.getError();
        if (error != null && error.getMessage() != null) {
            throw DAOVDBProxy.generateSQLException(null, error);
        }
        return false;
    }

    /**
     * True once every row was read, even for an empty result, and for a closed result once readRest
     * ran: VDBJDBCStatement.close cancels the query on the server only when this is false.
     */
    @Override
    public boolean isAfterLast() throws SQLException {
        // && binds tighter than ||: the condition is (finished, or closed after readRest) and no
        // current row.
        return this.rows != null ? super.isAfterLast() : (this.finished || this.closed && this.readOut) && this.currentRow == null;
    }

    @Override
    public boolean isBeforeFirst() throws SQLException {
        if (this.rows != null) {
            return super.isBeforeFirst();
        }
        // May ask the server for the next chunk; an empty result gives false.
        return !this.closed && this.rowNumber == 0 && hasMoreRows();
    }

    @Override
    public boolean isFirst() throws SQLException {
        return this.rows != null ? super.isFirst() : this.currentRow != null && this.rowNumber == 1;
    }

    @Override
    public boolean isLast() throws SQLException {
        if (this.rows != null) {
            return super.isLast();
        }
        checkOpen();
        // May fetch the next chunk to learn whether another row follows.
        return this.currentRow != null && !hasMoreRows();
    }

    @Override
    public int getRow() throws SQLException {
        // 0 when there is no current row, before the first row or after the last.
        return this.rows != null ? super.getRow() : (this.currentRow != null ? this.rowNumber : 0);
    }

    @Override
    public int getType() throws SQLException {
        return ResultSet.TYPE_FORWARD_ONLY;
    }

    private static SQLException forwardOnly() {
        return new SQLException("The result set is TYPE_FORWARD_ONLY.");
    }

    @Override
    public boolean previous() throws SQLException {
        throw forwardOnly();
    }

    @Override
    public boolean first() throws SQLException {
        throw forwardOnly();
    }

    @Override
    public boolean last() throws SQLException {
        throw forwardOnly();
    }

    @Override
    public void beforeFirst() throws SQLException {
        throw forwardOnly();
    }

    @Override
    public void afterLast() throws SQLException {
        throw forwardOnly();
    }

    @Override
    public boolean absolute(int row) throws SQLException {
        throw forwardOnly();
    }

    @Override
    public boolean relative(int rows) throws SQLException {
        throw forwardOnly();
    }
}
