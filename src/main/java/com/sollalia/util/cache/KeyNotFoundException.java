package com.sollalia.util.cache;

/**
 * Thrown when a key is not held by a cache.
 */
public class KeyNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Checked; a missing key is reported apart from an expired one.
     */
    public KeyNotFoundException(String message) {
        super(message);
    }
}
