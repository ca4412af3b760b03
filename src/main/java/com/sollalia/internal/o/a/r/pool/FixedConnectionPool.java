/*
 * Lends a single client connection, created lazily by the factory on the first get, from a
 * one-slot queue to one borrower at a time. Every get blocks on that queue until the connection,
 * or a ClosedConnection recording a failure, is there. Closing leaves a placeholder in the queue
 * so that waiting takers wake up.
 */
package com.sollalia.internal.o.a.r.pool;

import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.Factory;
import com.sollalia.internal.o.a.r.TimeoutException;
import com.sollalia.internal.o.a.r.Util;
import com.sollalia.internal.o.a.r.client.ClosedException;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class FixedConnectionPool implements Pool<Connection<Message>> {

  private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(FixedConnectionPool.class);

  /**
   * Connections actually created, kept so that close can close them even while one is lent out.
   */
  private final List<Connection<Message>> all;
  private final BlockingQueue<Connection<Message>> fixedPool;
  /**
   * Guarded by poolLock and set before the factory runs, so only one creation is ever started,
   * even when it fails.
   */
  private boolean initializedPool;
  private final ReentrantLock poolLock;
  private final UUID clientId;

  private Factory<CompletableFuture<Connection<Message>>> factory;

  private boolean closed;

  public FixedConnectionPool(final UUID clientId) {
    this.initializedPool = false;
    this.poolLock = new ReentrantLock();
    this.closed = false;
    this.all = new ArrayList<>(1);
    this.fixedPool = new LinkedBlockingQueue<>(1);
    this.clientId = clientId;
  }

  @Override
  public void setFactory(Factory<CompletableFuture<Connection<Message>>> factory) {
    this.factory = factory;
  }

  @Override
  public UUID getClientSideId() {
    return clientId;
  }

  @Override
  public CompletableFuture<Connection<Message>> get() {
    if (logger.isDebugEnabled()) {
      logger.debug("get(): " + clientId + " poolClosed? : " + closed);
    }
    if (closed) {
      throw new ClosedException();
    }
    try {
      if (!poolLock.tryLock(Util.DEFAULT_LOCK_TIMEOUT, TimeUnit.MILLISECONDS)) {
        throw new TimeoutException("Waiting for acquiring lock");
      }
      else {
        if (!initializedPool) {
          initializedPool = true;
          CompletableFuture<Connection<Message>> result = factory.create(this);
          // The callback may run later on another thread after the lock is released, so callers
          // meanwhile wait at take below.
          result.whenComplete((c, e) -> {
            if (e == null && !result.isCompletedExceptionally()) {
              all.add(c);
              fixedPool.add(c);
            }
            else {
              fixedPool.add(ClosedConnection.newInstance(e));
            }
          });
        }
      }
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new TimeoutException("Waiting for acquiring lock", e);
    }
    catch (Exception e) {
      logger.error("Error creating a new connection", e);
      // Uses offer rather than add, so a full queue drops the placeholder instead of throwing
      // again.
      fixedPool.offer(ClosedConnection.newInstance(e));
    }
    finally {
      // Needed because tryLock may have failed, and unlocking a lock that is not held throws
      // IllegalMonitorStateException.
      if (poolLock.isHeldByCurrentThread()) {
        poolLock.unlock();
      }
    }
    try {
      // Taking the connection lends it out exclusively. Thread A's get empties the queue, and
      // thread B's get then blocks here until A calls free.
      return CompletableFuture.completedFuture(fixedPool.take());
    } catch (InterruptedException e) {
      logger.error("Error retrieving a connection ", e);
      Thread.currentThread().interrupt();
    }
    return CompletableFuture.completedFuture(ClosedConnection.newInstance());
  }

  @Override
  public void free(Connection<Message> c) {
    if (c == null) {
      return;
    }
    if (c.isClosed()) {
      try {
        close(c.getException());
      } 
      catch (IOException e) {
        logger.error(e.getMessage(), e);
      }
    }
    else {
      // add throws IllegalStateException if the slot is already taken, for example when the same
      // connection is freed twice.
      fixedPool.add(c);
    }
  }

  @Override
  public synchronized void close() throws IOException {
    close(null);
  }
  public synchronized void close(Throwable cause) throws IOException {
    if (logger.isDebugEnabled()) {
      logger.debug("close(): " + clientId + " poolClosed? : " + closed);
    }
    if (closed) {
      return;
    }
    // Set first, so later get calls throw ClosedException and repeated closes return early.
    closed = true;
    for(Connection<Message> c : all) {
      try {
        c.close();
      } catch (IOException e) {
        logger.warn("Error closing connection: " + e.getMessage(), e);
      }
    }
    all.clear();
    fixedPool.clear();
    // Leaves a placeholder carrying the cause, so a thread blocked in take wakes up with it
    // instead of hanging.
    fixedPool.offer(ClosedConnection.newInstance(cause));
  }
}
