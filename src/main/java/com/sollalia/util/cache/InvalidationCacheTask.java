package com.sollalia.util.cache;

import java.util.TimerTask;

/**
 * Periodic task that removes the expired entries of an InvalidationCache.
 */
class InvalidationCacheTask extends TimerTask {

    private final InvalidationCache cache;

    InvalidationCacheTask(InvalidationCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, concurrently with other users of the cache.
        this.cache.removeExpiredContent();
    }
}
