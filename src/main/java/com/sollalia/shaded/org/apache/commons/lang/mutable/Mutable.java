/*
 * Declares a holder whose untyped value can be read and replaced.
 */
package com.sollalia.shaded.org.apache.commons.lang.mutable;

public interface Mutable {

    public Object getValue();

    public void setValue(Object obj);
}
