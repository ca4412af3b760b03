package com.sollalia.internal.o.a.r;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sets the tracing and, when positive, the response timeout of a remote method; it overrides the
 * client timeout of the configuration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Trace {

    TraceType value() default TraceType.ON;

    /**
     * Zero or negative keeps the configured client timeout; e.g. 5000 waits 5 seconds for the
     * response.
     */
    long timeoutMillis() default 0L;
}
