package com.sollalia.util.configuration;

/**
 * Thrown when a configuration parameter has no value.
 */
public class MissingConfigurationParameterException extends Exception {

    private static final long serialVersionUID = 1L;

    public MissingConfigurationParameterException(final String parameterName) {
        // "port" gives the message: Missing configuration parameter: 'port'.
        super("Missing configuration parameter: '" + parameterName + "'");
    }
}
