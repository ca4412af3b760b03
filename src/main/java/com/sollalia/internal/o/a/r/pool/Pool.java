/*
 * Contract for a pool that hands out closeable resources asynchronously through get, takes them
 * back through free, and creates them through a supplied factory.
 */
package com.sollalia.internal.o.a.r.pool;

import com.sollalia.internal.o.a.r.Factory;

import java.io.Closeable;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public interface Pool<C extends PooledResource> extends Closeable {

  CompletableFuture<C> get();

  void free(C resource);

  void setFactory(Factory<CompletableFuture<C>> factory);

  UUID getClientSideId();
}
