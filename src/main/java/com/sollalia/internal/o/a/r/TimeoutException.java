package com.sollalia.internal.o.a.r;

/**
 * Raised when a lock, a connection or the response of a remote call is not obtained in time.
 */
public class TimeoutException extends RuntimeException {

    private static final long serialVersionUID = 3196218386473154517L;

    /**
     * Unchecked, so it passes through proxy methods that declare no exception; UnicastRef.map
     * returns it as it is.
     */
    public TimeoutException(String message) {
        super(message);
    }

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
