/*
 * Builds Netty threads named after a pool type plus a running number, for example "DNI I/O(0)".
 * Each thread uses this class's class loader as its context loader.
 */
package com.sollalia.internal.o.a.r.pool;

import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.concurrent.atomic.AtomicLong;

public class SollaliaThreadFactory extends DefaultThreadFactory {

  public enum Type {
    DNI("DNI"),
    DNI_IO("DNI I/O"),
    DNI_IO_CLIENT("DNI I/O-Client"),
    DNI_CLIENT("DNI-Client"),
    DNI_ACCEPTER("DNI-Accepter");

    /**
     * The counter lives on the enum constant, so every factory of the same type draws from one
     * shared sequence.
     */
    private AtomicLong nextId = new AtomicLong(0);
    private final String name;
    Type(String name) {
      this.name = name;
    }

    private long nextThreadId() {
      // Resets to zero at Long.MAX_VALUE, so the numbering wraps instead of overflowing into
      // negative values.
      nextId.compareAndSet(Long.MAX_VALUE, 0L);
      return nextId.getAndIncrement();
    }

    public String getName() {
      return name;
    }
  }

  private final Type poolType;
  private final String thPrexix;
  private final ClassLoader thClassLoader;

  /**
   * @param poolType  uniquely identifies the thread pool
   */
  public SollaliaThreadFactory(final Type poolType) {
    this(poolType, false);
  }

  /**
   * @param poolType uniquely identifies the thread pool
   * @param daemon   If the threads are daemon or not.
   */
  public SollaliaThreadFactory(final Type poolType, final boolean daemon) {
    super(poolType.getName(), daemon);
    this.poolType = poolType;
    this.thPrexix = poolType.getName() + "(";
    this.thClassLoader = this.getClass().getClassLoader();
  }

  @Override
  public Thread newThread(Runnable r) {
    final Thread th = super.newThread(r);
    th.setContextClassLoader(thClassLoader);
    // Replaces the name that DefaultThreadFactory gave. The second DNI_CLIENT thread made by any
    // factory is named "DNI-Client(1)".
    th.setName(thPrexix + poolType.nextThreadId() + ")");
    return th;
  }
}
