package com.sollalia.internal.o.a.r.netty.executor.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ScalingThreadPool is a special thread pool with a scaling internal queue.
 * This class extends {@link ThreadPoolExecutor} and provides a ScalingQueue with
 * by default a ForceQueuePolicy (Locks and Blocks the queue until there is an
 * available thread to execute the task). This is the ideal combination of Scaling
 * thread pool and avoiding rejects which force the pool to be resource demanding.
 */
public class SollaliaScalingThreadPool extends ThreadPoolExecutor {

  /**
   * Own counter of running tasks, read by the scaling queue to decide whether an idle thread
   * exists.
   */
  private final AtomicInteger activeCount = new AtomicInteger();

  public SollaliaScalingThreadPool(int minSize, int maxSize, long timeout, TimeUnit timeUnit, BlockingQueue blockingQueue) {
    super(minSize, maxSize, timeout, timeUnit, blockingQueue);
  }

  @Override
  public int getActiveCount() {
    return activeCount.get();
  }

  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    // Incremented before the task runs and decremented after it, so the count covers exactly the
    // tasks in progress.
    activeCount.incrementAndGet();
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    activeCount.decrementAndGet();
  }

  /**
   * Builds the pool with a scaling queue and a blocking reject handler, so threads grow to maxSize
   * before tasks wait.
   */
  public static ThreadPoolExecutor newScalingThreadPool(int minSize, int maxSize, long timeOutSeconds, ThreadFactory factory) {
    SollaliaScalingQueue sollaliaScalingQueue = new SollaliaScalingQueue<>();
    ThreadPoolExecutor executor = new SollaliaScalingThreadPool(minSize, maxSize, timeOutSeconds, TimeUnit.SECONDS, sollaliaScalingQueue);

    executor.setRejectedExecutionHandler(new SollaliaForceQueueRejectHandler());

    // If the timeout is not positive, then do not allow the worker threads to
    // timeout if idle. This will keep the minimum number of threads alive to
    // handle events.
    if (timeOutSeconds > 0) {
      // With a positive timeout even core threads may die when idle, letting the pool shrink below
      // minSize.
      executor.allowCoreThreadTimeOut(true);
    }

    if (factory != null) {
      executor.setThreadFactory(factory);
    }

    // Wired last because the queue needs the executor it belongs to before it can accept any task.
    sollaliaScalingQueue.setThreadPoolExecutor(executor);
    return executor;
  }
}
