package com.sollalia.vdb.jdbcdriver.oauth;

/**
 * Failure while obtaining an OAuth 2.0 token: a missing connection property or an error
 * returned by the token endpoint.
 */
public class OAuthException extends Exception {

    private static final long serialVersionUID = 5290375140214729612L;

    public OAuthException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is reported with this one.
     */
    public OAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
