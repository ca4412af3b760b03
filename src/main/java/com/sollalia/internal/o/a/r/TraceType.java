package com.sollalia.internal.o.a.r;

/**
 * Enum that indicates the type of tracing for a connection
 */
public enum TraceType {

    /**
     * No trace
     */
    OFF,
    /**
     * Tracing enabled
     */
    ON,
    /**
     * Detailed tracing
     */
    DETAILED
}
