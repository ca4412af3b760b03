/*
 * Receives result values in array batches through send and is closable.
 */
package com.sollalia.internal.o.a.r;

public interface ResultSetCallback<V> extends AutoCloseable {

    boolean send(V[] resultSetBuffer);

}
