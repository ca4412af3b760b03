package com.sollalia.util;

/**
 * Represents an object that wants to be notified when a value in another object has changed
 *
 */
public interface ValueListener {

    /**
     * Sets a new value of the object that produces the event
     *
     * @param newValue
     */
    void setValue(Object newValue);
}
