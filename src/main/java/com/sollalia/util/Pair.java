/*
 * Immutable holder of two values of independent types, read back through two getters.
 */
package com.sollalia.util;

import java.io.Serializable;

/**
 * Two values kept together in order.
 */
public class Pair<F, S> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final F first;
    private final S second;

    /**
     * Either value may be null, and a pair is serializable only when both of its values are.
     */
    public Pair(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    public F getFirst() {
        return this.first;
    }

    public S getSecond() {
        return this.second;
    }
}
