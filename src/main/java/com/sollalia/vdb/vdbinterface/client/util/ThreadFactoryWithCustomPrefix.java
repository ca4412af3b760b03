/*
 * Wraps another ThreadFactory, prefixing each new thread's name with the given text and a space,
 * and optionally forcing the thread to be a daemon.
 */
package com.sollalia.vdb.vdbinterface.client.util;

import java.util.concurrent.ThreadFactory;

public class ThreadFactoryWithCustomPrefix implements ThreadFactory {
       
    private final ThreadFactory threadFactory;
    private final String prefix;
    private final boolean forceDaemon;
    
    public ThreadFactoryWithCustomPrefix(ThreadFactory threadFactory, String prefix, boolean forceDaemon) {
        this.threadFactory = threadFactory;
        this.prefix = prefix;
        this.forceDaemon = forceDaemon;
    }
       
    @Override
    public Thread newThread(Runnable r) {
                
        Thread thread = this.threadFactory.newThread(r);
        String currentName = thread.getName();
        // With prefix "vdb" and a delegate name "pool-1-thread-1" the result is "vdb
        // pool-1-thread-1".
        thread.setName(this.prefix+" "+currentName);
        if (this.forceDaemon) {
            thread.setDaemon(true);
        }
        
        return thread;
    }
}
