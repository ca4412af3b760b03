package com.sollalia.util.shutdown;

/**
 * Action run on its own thread before an asynchronous shutdown; once it ends without error the
 * normal shutdown follows.
 */
public interface AsyncShutdownAction {

    /**
     * Runs on its own thread, so the listener keeps accepting requests meanwhile.
     */
    void execute() throws Exception;
}
