package com.sollalia.internal.o.a.r;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>This annotation is used to configure a method as a "one way" (or "oneway")
 * method.</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OneWay {
    /**
     * Defaults to true when the annotation is present without arguments.
     */
    boolean full() default true;
}
