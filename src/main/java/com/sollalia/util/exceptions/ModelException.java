package com.sollalia.util.exceptions;

/**
 * Base of the errors of the application logic (as opposed to internal errors).
 */
public abstract class ModelException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Subclasses supply the message; no cause is carried.
     */
    protected ModelException(String message) {
        super(message);
    }
}
