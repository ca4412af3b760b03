package com.sollalia.internal.o.a.r.config;

/**
 * A setting is missing or wrong, so a client or server cannot be built from it.
 */
public class ConfigurationException extends RuntimeException {

    private static final long serialVersionUID = -3504427961264151302L;

    /**
     * Unchecked; listen rethrows TLS setup failures as this, keeping the original cause.
     */
    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
