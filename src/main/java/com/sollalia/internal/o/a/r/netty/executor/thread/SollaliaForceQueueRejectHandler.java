package com.sollalia.internal.o.a.r.netty.executor.thread;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p>Handles a rejected task by blocking until it can be put into the executor's
 * queue, instead of discarding it or failing.</p>
 */
public class SollaliaForceQueueRejectHandler implements RejectedExecutionHandler {
  @Override
  public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    try {
      executor.getQueue().put(r);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      // Interrupted while blocked: the flag is restored and the task is reported as rejected.
      throw new RejectedExecutionException(e);
    }
  }
}
