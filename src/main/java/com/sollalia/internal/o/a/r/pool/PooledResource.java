/*
 * Closeable resource that a Pool lends out; it can be returned with free and reports whether it is
 * closed.
 */
package com.sollalia.internal.o.a.r.pool;

import java.io.Closeable;

public interface PooledResource extends Closeable {

  void free();

  boolean isClosed();
}
