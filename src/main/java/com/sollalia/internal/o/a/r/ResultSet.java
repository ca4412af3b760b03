package com.sollalia.internal.o.a.r;

/**
 * Forward-only cursor; call next before each get. Closing it releases whatever it holds.
 */
public interface ResultSet<V> extends AutoCloseable {

    /**
     * Navigate to the next element if any.
     * @return true if there is a next element and false if the end has been reached
     */
    boolean next();

    /**
     * Get the current retrieved value
     * @return the current value
     */
    V get();

}
