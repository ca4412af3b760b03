/*
 * Runs Netty tasks on a pool built by SollaliaScalingThreadPool and presents itself as a group
 * holding exactly one SollaliaEventExecutor, so next and iteration always yield that same wrapper.
 * Tasks reach the pool through execute, whether they are submitted here or to the wrapper, which
 * forwards back to this group. The shutdown, awaitTermination and shutdownGracefully calls each
 * complete the one shared termination promise.
 */
package com.sollalia.internal.o.a.r.netty.executor;

import io.netty.util.concurrent.AbstractEventExecutorGroup;
import io.netty.util.concurrent.DefaultPromise;
import io.netty.util.concurrent.EventExecutor;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GlobalEventExecutor;
import io.netty.util.concurrent.Promise;
import com.sollalia.internal.o.a.r.netty.executor.thread.SollaliaScalingThreadPool;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Netty event executor group backed by a scaling thread pool, exposing a
 * single {@link SollaliaEventExecutor}.
 *
 */
public class SollaliaEventExecutorGroup extends AbstractEventExecutorGroup {

  private final ThreadPoolExecutor executor;
  private final EventExecutor eventExecutor;
  /**
   * Completed by shutdown or awaitTermination; a promise completes only once, so later trySuccess
   * or tryFailure calls leave it as it is.
   */
  private final Promise<?> terminationFuture = new DefaultPromise<>(GlobalEventExecutor.INSTANCE);
  public SollaliaEventExecutorGroup(int minSize, int maxSize, int timeOutSeconds, ThreadFactory threadFactory) {
    executor = SollaliaScalingThreadPool.newScalingThreadPool(minSize, maxSize, timeOutSeconds, threadFactory);
    // Passing this makes the wrapper forward every call, execute included, back to this group.
    eventExecutor = new SollaliaEventExecutor(this);
  }

  @Override
  public boolean isShuttingDown() {
    // True after shutdown while tasks are still running, and false once the pool has terminated.
    return executor.isTerminating();
  }

  @Override
  public Future<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit) {
    // quietPeriod is not taken into account
    try {
      // Blocks the caller for up to the timeout, because awaitTermination both shuts the pool down
      // and waits. The returned promise is therefore already complete when this returns.
      awaitTermination(timeout, unit);
    } 
    catch (InterruptedException e) {
      terminationFuture.tryFailure(e);
      Thread.currentThread().interrupt();
    }
    return terminationFuture;
  }

  @Override
  public Future<?> terminationFuture() {
    return terminationFuture;
  }

  @Override
  public void shutdown() {
    executor.shutdown();
    // Marks the promise successful at once, without waiting for queued or running tasks to finish.
    terminationFuture.trySuccess(null);
  }

  @Override
  public boolean isShutdown() {
    return executor.isShutdown();
  }

  @Override
  public boolean isTerminated() {
    return executor.isTerminated();
  }

  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    try {
      executor.shutdown();
      boolean termination = executor.awaitTermination(timeout, unit);
      // Runs whether the wait returned true or false. For example, a one-second timeout with a
      // task still running returns false yet leaves a successful promise.
      terminationFuture.trySuccess(null);
      return termination;
    }
    catch (InterruptedException e) {
      terminationFuture.tryFailure(e);
      throw e;
    }
  }

  @Override
  public EventExecutor next() {
    return eventExecutor;
  }

  @Override
  public Iterator<EventExecutor> iterator() {
    return Collections.singletonList(eventExecutor).iterator();
  }

  @Override
  public void execute(Runnable command) {
    executor.execute(command);
  }

  public static SollaliaEventExecutorGroup newInstance(int minSize, int maxSize, int timeOutSeconds, ThreadFactory threadFactory) {
    return new SollaliaEventExecutorGroup(minSize, maxSize, timeOutSeconds, threadFactory);
  }
}
