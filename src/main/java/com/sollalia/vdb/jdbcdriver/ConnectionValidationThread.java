package com.sollalia.vdb.jdbcdriver;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.dao.DAO;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a ping on the DAO in its own thread and interrupts the waiting thread when the ping ends,
 * unless the timeout was already signalled.
 */
public class ConnectionValidationThread extends Thread {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ConnectionValidationThread.class);

    private Thread threadToNotify = null;
    private boolean finished = false;
    private AtomicBoolean stop = new AtomicBoolean(false);
    private boolean error = false;
    private DAO dao;

    public ConnectionValidationThread(Thread threadToNotify, DAO dao) {
        this.threadToNotify = threadToNotify;
        this.dao = dao;
    }


    /**
     * It marks this thread to finish their execution.
     * <b>We can't stop threads</b> but in some moments we are not
     * interested in their results.
     */
    public void timeoutExpired() {
        this.stop.set(true);
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isError() {
        return this.error;
    }

    /**
     * Executes a ping query.
     * If the ping response (success or error) arrives before stopping this thread,
     * it notifies threadToNotify, if not, nothing happens (because the thread to notify has detected the timeout
     * and returned the execution flow to upper levels).
     */
    @Override
    public void run() {
        // Skips the ping entirely when timeoutExpired was called before the thread started
        // running.
        if(!this.error && !this.stop.get()) {
            try {
                this.dao.ping();
                this.finished = true;
            } catch (VQLException | RuntimeException e) {
                // a closed connection has no dao left: that fails the check instead of the thread
                log.error("Error executing ping query", e);
                this.error  = true;
            }
        }

        // The interrupt is how the waiting thread learns the outcome, for both success and
        // VQLException. It is withheld after a timeout so that a caller that has already moved on
        // is not interrupted.
        if(!this.stop.get()) {
            this.threadToNotify.interrupt();
        }
    }

}
