/*
 * Checked exception carrying the name of a missing configuration property, both quoted in its
 * message and returned by getPropertyName.
 */
package com.sollalia.util.configuration;

public class MissingConfigurationPropertyException extends Exception {

    private static final long serialVersionUID = 294482591110999661L;
    private String propertyName;

    public MissingConfigurationPropertyException(final String propertyName) {
        super("Missing configuration property: '" + propertyName + "'");
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
