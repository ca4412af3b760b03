package com.sollalia.vdb.jdbcdriver.configuration;

/**
 * Thrown when a required driver setting is absent from conf/DriverConfig.properties.
 */
public class MissingConfigurationParameterException extends Exception {

    private static final long serialVersionUID = 3257846584198362417L;

    public MissingConfigurationParameterException(String parameter) {
        // The message quotes the name as given, e.g. Missing configuration parameter: 'x'.
        super("Missing configuration parameter: '" + parameter + "'");
    }
}
