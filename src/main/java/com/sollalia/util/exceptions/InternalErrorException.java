package com.sollalia.util.exceptions;

/**
 * Wraps an unexpected error (database, I/O, ...) that the caller cannot recover from.
 */
public class InternalErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public InternalErrorException(Throwable cause) {
        // The message is the cause's toString; the cause keeps its stack trace.
        super(cause);
    }
}
