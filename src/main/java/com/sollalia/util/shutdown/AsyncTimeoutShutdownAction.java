package com.sollalia.util.shutdown;

/**
 * Like {@link AsyncShutdownAction}, with the time-out (sent by the client) the action may take.
 */
public interface AsyncTimeoutShutdownAction {

    /**
     * The value is the one the client sent on the line after the command.
     */
    void execute(long timeout) throws Exception;
}
