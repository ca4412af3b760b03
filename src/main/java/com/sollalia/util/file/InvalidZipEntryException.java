/*
 * Unchecked exception for archives holding an invalid entry; the no-argument constructor falls
 * back to a fixed generic message, while the others take the caller's message and an optional
 * cause.
 */
package com.sollalia.util.file;

/**
 * Thrown when a zip entry is invalid
 */
public class InvalidZipEntryException extends RuntimeException {

    protected static final long serialVersionUID = -4047979628110310062L;

    private static final String DEFAULT_MESSAGE = "Zip file contains invalid entry/entries";

    public InvalidZipEntryException() {
        super(DEFAULT_MESSAGE);
    }

    public InvalidZipEntryException(String message) {
        super(message);
    }    
    
    public InvalidZipEntryException(String message, Throwable cause) {
        super(message, cause);
    }    
}
