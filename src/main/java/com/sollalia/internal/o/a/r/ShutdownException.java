/*
 * Unchecked exception that Modules.shutdown throws, wrapping the interruption, when interrupted
 * while waiting for its lock.
 */
package com.sollalia.internal.o.a.r;

public class ShutdownException extends RuntimeException {
    private static final long serialVersionUID = 7423749983757107877L;

    public ShutdownException(String message, Throwable cause) {
        super(message, cause);
    }
}
