package com.sollalia.util.exceptions;

/**
 * Thrown when an object of a given type and key does not exist.
 */
public class InstanceNotFoundException extends ModelException {

    private static final long serialVersionUID = 1L;

    public InstanceNotFoundException(String className, Object key) {
        // ("User", 7) gives "Instance not found (className = User, key = 7)".
        super("Instance not found (className = " + className + ", key = " + key + ")");
    }
}
