package com.sollalia.vdb.jdbcdriver.dao;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.client.util.iterator.VDBResultSetIterator;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnection;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs the first request of a ping query in its own thread and interrupts the waiting thread when
 * it ends, unless the timeout was already signalled. When the timeout expires first, the running
 * request is cancelled on the connection.
 */
public class ExecutionThread extends Thread {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ExecutionThread.class);

    private final VDBResultSetIterator iterator;
    private final Thread threadToNotify;
    private final VDBConnection connection;
    private final AtomicBoolean stop = new AtomicBoolean(false);
    /**
     * These flags are volatile because the waiting thread reads them while this thread writes
     * them.
     */
    private volatile boolean finished = false;
    private volatile boolean closed = false;

    public ExecutionThread(VDBResultSetIterator iterator, Thread threadToNotify, VDBConnection connection) {
        this.iterator = iterator;
        this.threadToNotify = threadToNotify;
        this.connection = connection;
        // Daemon, so a ping that never returns does not keep the JVM alive.
        setDaemon(true);
    }

    /**
     * Marks the timeout as expired and cancels the request if it is still running.
     */
    public void timeoutExpired() {
        this.stop.set(true);
        // Once the request has finished there is nothing left to cancel.
        if (!this.finished && this.connection != null) {
            try {
                this.connection.cancel();
            } catch (Exception e) {
                log.warn("Error cancelling the ping query after its timeout", e);
            }
        }
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * @return true when the request ended without a result because it was cancelled or failed.
     */
    public boolean isClosed() {
        return this.closed;
    }

    @Override
    public void run() {
        // If the timeout was signalled before this thread ran, the request is never sent and
        // finished stays false.
        if (!this.stop.get()) {
            // closed is true when execution returns false or the iterator reports errors.
            this.closed = !this.iterator.executeQuery() || this.iterator.hasErrors();
            this.finished = true;
        }
        // Checked again because a timeout during the request means the waiter has already given
        // up, so it is not interrupted.
        if (!this.stop.get()) {
            this.threadToNotify.interrupt();
        }
    }
}
