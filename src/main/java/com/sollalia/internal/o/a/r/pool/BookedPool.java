/*
 * Stands in for a pool as one shared instance. Its get always yields an already completed future
 * holding a new ClosedConnection, while free, setFactory and close do nothing.
 */
package com.sollalia.internal.o.a.r.pool;

import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.Factory;
import com.sollalia.internal.o.a.r.messages.Message;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public final class BookedPool implements Pool<Connection<Message>> {

  private final static BookedPool instance = new BookedPool();

  private BookedPool() {
  }

  @Override
  public CompletableFuture<Connection<Message>> get() {
    return CompletableFuture.completedFuture(ClosedConnection.newInstance());
  }

  @Override
  public void free(Connection<Message> messageConnection) {
  }

  @Override
  public void setFactory(Factory<CompletableFuture<Connection<Message>>> factory) {
  }

  @Override
  public UUID getClientSideId() {
    // Has no client id to report.
    return null;
  }

  @Override
  public void close() throws IOException {
  }

  public static BookedPool instance() {
    return instance;
  }
}
