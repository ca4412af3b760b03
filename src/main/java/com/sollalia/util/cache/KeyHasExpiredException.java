package com.sollalia.util.cache;

/**
 * Thrown when the entry of a key has outlived its time to live.
 */
public class KeyHasExpiredException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Checked, so cache callers must handle expiry explicitly.
     */
    public KeyHasExpiredException(String message) {
        super(message);
    }
}
