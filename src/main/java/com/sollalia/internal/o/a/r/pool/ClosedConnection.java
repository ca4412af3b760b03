/*
 * Connection placeholder handed out where no working connection is available, optionally carrying
 * the failure behind it. send always throws ExecutionException, wrapping the stored cause or, when
 * there is none, a ClosedException. The address, channel id and attachment getters return null,
 * getException returns the cause, isClosed is false, and the other calls do nothing.
 */
package com.sollalia.internal.o.a.r.pool;

import io.netty.channel.ChannelId;
import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.client.ClosedException;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.messages.Response;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public class ClosedConnection implements Connection<Message> {

  /**
   * Null when the instance comes from the no-argument newInstance.
   */
  private final Throwable cause;

  private ClosedConnection(Throwable cause) {
    this.cause = cause;
  }

  public static ClosedConnection newInstance() {
    return new ClosedConnection(null);
  }
  public static ClosedConnection newInstance(Throwable cause) {
    return new ClosedConnection(cause);
  }

  @Override
  public String getRemoteAddress() {
    return null;
  }

  @Override
  public String getLocalAddress() {
    return null;
  }

  @Override
  public ChannelId getChannelId() {
    return null;
  }

  @Override
  public void attach(Object value) throws InterruptedException, ExecutionException {

  }

  @Override
  public Object attach() throws InterruptedException, ExecutionException {
    return null;
  }

  @Override
  public void clearAttachment() throws InterruptedException, ExecutionException {

  }

  @Override
  public void send(Message message) throws InterruptedException, ExecutionException {
    // Wraps the stored cause directly, so callers see the original failure, such as the factory
    // exception recorded by FixedConnectionPool.
    if (cause != null) {
      throw new ExecutionException(cause);
    }
    else {
      throw new ExecutionException(new ClosedException("Closed connection", null));
    }
  }

  @Override
  public void sendOneWay(Message message, CompletableFuture<Response> response) {

  }

  @Override
  public Throwable getException() {
    return cause;
  }

  @Override
  public void free() {

  }

  @Override
  public boolean isClosed() {
    // Because this returns false, FixedConnectionPool.free puts the placeholder back into its
    // queue instead of closing the pool.
    return false;
  }

  @Override
  public void close() throws IOException {
  }
}
