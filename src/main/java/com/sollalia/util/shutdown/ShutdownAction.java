package com.sollalia.util.shutdown;

/**
 * Action run by a {@link ShutdownHandler} when a shutdown request arrives.
 */
public interface ShutdownAction {

    /**
     * @return true if the shutdown may go on
     */
    boolean execute();
}
