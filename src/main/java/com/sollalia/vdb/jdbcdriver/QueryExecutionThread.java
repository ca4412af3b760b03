package com.sollalia.vdb.jdbcdriver;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread to execute queries that can be stopped with a timeout.
 *
 */
public class QueryExecutionThread extends Thread {

    /** The logger. */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(QueryExecutionThread.class);

    /** Thread to notify when finishes the execution. */
    private Thread threadToNotify = null;
    private boolean finished = false;
    /**
     * stop is atomic because timeoutExpired() runs on a different thread. finished and error are
     * plain fields, so other threads may not see their updates immediately.
     */
    private AtomicBoolean stop = new AtomicBoolean(false);
    private boolean error = false;

    /** The prepared statement to execute the check. */
    private PreparedStatement preparedStatement = null;

    /** Indicates if the query to execute returns data or not. */
    private boolean isQuery = true;

    /**
     * Instantiates a new query execution thread.
     *
     * @param threadToNotify
     *            thread to be notify when this one finalizes its execution
     * @param connection
     *            connection to execute the query
     * @param query
     *            query to execute
     * @param isQuery
     *            indicates if the query to execute returns data or not
     */
    public QueryExecutionThread(final Thread threadToNotify, final Connection connection, final String query, final boolean isQuery) {
        this.isQuery = isQuery;
        this.threadToNotify = threadToNotify;
        try {
            // If preparing the statement fails, preparedStatement stays null and error is true.
            // run() then skips execution and closing.
            this.preparedStatement = connection.prepareStatement(query);
        } catch (final Exception e) {
            // Notify error and continue without setting the rest of the fields
            this.error = true;
            log.error("Error creating prepared statement for testing connection", e);
        }
    }

    /**
     * Called when the timeout expires. It ensures that the query execution is stopped.
     */
    public void timeoutExpired() {
        // stop is set before cancelling so that run(), if it has not started yet, skips execution,
        // and at the end does not interrupt the waiting thread.
        this.stop.set(true);
        if (this.preparedStatement != null && !this.finished) {
            try {
                this.preparedStatement.cancel();
            } catch (final Exception e) {
                log.warn("Error closing resources after a timeout reached testing connection", e);
            }
        }
    }

    /**
     * Checks if the query was executed.
     *
     * @return {@code true} if the query was executed, {@code false} otherwise
     */
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Checks if an error occurs while executing the query.
     *
     * @return {@code true} if an error occurs, {@code false} otherwise
     */
    public boolean isError() {
        return this.error;
    }

    @Override
    public void run() {
        boolean executedQuery = false;
        if (!this.error && !this.stop.get()) {
            if (this.isQuery) {
                try (ResultSet rs = this.preparedStatement.executeQuery()) {
                    // Fetching just the first row is enough to prove the query ran. The row's
                    // contents are ignored.
                    rs.next();
                    executedQuery = true;
                } catch (final Exception e) {
                    log.error("Error executing check query", e);
                    this.error = true;
                }
            } else {
                try {
                    this.preparedStatement.execute();
                    executedQuery = true;
                } catch (final Exception e) {
                    log.error("Error executing check query", e);
                    this.error = true;
                }
            }
        }
        // The statement is closed on every path, including after an error or a timeout cancel.
        try {
            if (this.preparedStatement != null) {
                this.preparedStatement.close();
            }
        } catch (final Exception e) {
            log.error("Error closing closing prepared statement", e);
            this.error = true;
        }
        // finished is true only when execution succeeded. A failure while closing sets error but
        // leaves finished true.
        this.finished = executedQuery;
        // Notify end of the query execution and the error situations (the thread waiting the results may still get the timeout exception).
        if (!this.stop.get()) {
            // Interrupting wakes the waiting thread early. After a timeout, that thread is already
            // awake and is not interrupted again.
            this.threadToNotify.interrupt();
        }
    }
}
