package com.sollalia.util.management;

/**
 * Thrown when a login and password are not accepted.
 */
public class AuthenticationException extends Exception {

    /**
     * Exceptions are serializable; change this only when the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }
}
