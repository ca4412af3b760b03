/*
 * Presents an executor group as a single Netty EventExecutor. Lifecycle queries, graceful
 * shutdown, termination waits and task submission are all forwarded to the wrapped group, which is
 * also reported as the parent. Since inEventLoop always answers false, no calling thread is ever
 * seen as this executor's own, so work reaches the group through execute.
 */
package com.sollalia.internal.o.a.r.netty.executor;

import io.netty.util.concurrent.AbstractEventExecutor;
import io.netty.util.concurrent.AbstractEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;
import io.netty.util.concurrent.Future;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.concurrent.TimeUnit;

/**
 * Wrapper of an {@link AbstractEventExecutorGroup} that implements the
 * EventExecutor interface by delegating to the group.
 *
 */
public class SollaliaEventExecutor extends AbstractEventExecutor {

  private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(SollaliaEventExecutor.class);

  /**
   * The group that every call is forwarded to; it is fixed at construction.
   */
  private final AbstractEventExecutorGroup eventExecutorGroup;

  public SollaliaEventExecutor(AbstractEventExecutorGroup executor) {
    eventExecutorGroup = executor;
  }

  @Override
  public boolean isShuttingDown() {
    return eventExecutorGroup.isShuttingDown();
  }

  @Override
  public Future<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit) {
    return eventExecutorGroup.shutdownGracefully(quietPeriod, timeout, unit);
  }

  @Override
  public Future<?> terminationFuture() {
    return eventExecutorGroup.terminationFuture();
  }

  @Override
  public void shutdown() {
    // This only waits, for at most one second, and never calls the group's shutdown. With
    // SollaliaEventExecutorGroup, that awaitTermination shuts the pool down before it waits.
    try {     
      // Wait up to one second for the pending tasks to end.
      eventExecutorGroup.awaitTermination(1, TimeUnit.SECONDS);
    }
    catch (InterruptedException e) {
      logger.error("Error shutting down the executor", e);
      // Restores the interrupt flag that the exception cleared, so callers further up still see
      // it.
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public boolean isShutdown() {
    return eventExecutorGroup.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return eventExecutorGroup.isTerminated();
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return eventExecutorGroup.awaitTermination(timeout, unit);
  }

  @Override
  public EventExecutorGroup parent() {
    return eventExecutorGroup;
  }

  @Override
  public boolean inEventLoop(Thread thread) {
    return false;
  }

  @Override
  public void execute(Runnable command) {
    eventExecutorGroup.execute(command);
  }

}
