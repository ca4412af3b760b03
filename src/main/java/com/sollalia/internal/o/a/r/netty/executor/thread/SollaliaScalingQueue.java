package com.sollalia.internal.o.a.r.netty.executor.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Queue that refuses tasks whenever no idle thread could take them, pushing the pool to grow
 * toward its maximum; the reject handler then enqueues anyway.
 */
public class SollaliaScalingQueue<E> extends LinkedBlockingQueue<E> {

  // Reference to the executor the queue is attached to.
  private ThreadPoolExecutor executor;

  /**
   * Must be set before the first offer, or offer fails on a null executor.
   */
  public void setThreadPoolExecutor(ThreadPoolExecutor executor) {
    this.executor = executor;
  }

  @Override
  public boolean offer(E o) {
    // Only queue the task while there are idle threads to take it; otherwise
    // refuse it so the executor creates a new thread.
    int allWorkingThreads = super.size() + executor.getActiveCount();
    // Example: 4 threads, 3 active, 1 queued gives 4, not less than 4, so the task is refused and
    // a thread is added.
    return allWorkingThreads < executor.getPoolSize() && super.offer(o);
  }
}
