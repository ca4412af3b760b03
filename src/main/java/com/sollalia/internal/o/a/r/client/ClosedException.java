package com.sollalia.internal.o.a.r.client;

/**
 * The connection, pool or modules a call needs has been closed.
 */
public class ClosedException extends RuntimeException {

    private static final long serialVersionUID = -4626946216066449474L;

    public ClosedException() {
        super("Connection closed");
    }

    /**
     * The cause may be null; several callers pass none.
     */
    public ClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
