/*
 * Builds InvalidationCache instances from in-memory configuration parameters and checks three
 * behaviours: expiry on read, removal by the periodic maintainer task, and eviction of the least
 * recently used entry at the size limit. Every parameter written under the shared prefix is
 * removed after each test.
 */
package com.sollalia.util.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sollalia.util.configuration.ConfigurationParametersManager;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Caches with expiry and invalidation. */
class CacheTest {

    private static final String PREFIX = "test.cache.";

    /**
     * Incremented before use, so the first prefix built is test.cache.1.
     */
    private static int caches;

    /**
     * Values are passed as configuration strings; each test passes 0 for the settings it does not
     * exercise.
     */
    private static InvalidationCache cache(String size, String timeToLive, String period) {
        // in-memory parameters only (getConfiguration is the live map, nothing is saved); a new
        // prefix each time, as parsed values are cached by name
        final String prefix = PREFIX + (++caches) + ".";
        final Map<String, String> parameters = ConfigurationParametersManager.getConfiguration();
        parameters.put(prefix + "maxCacheSize", size);
        parameters.put(prefix + "objectTimeToLive", timeToLive);
        parameters.put(prefix + "cacheMaintainerTaskPeriod", period);
        final InvalidationCache cache = new InvalidationCache();
        // The prefix tells the cache which parameter names to read.
        cache.setConfigurationPrefix(prefix);
        return cache;
    }

    @AfterEach
    void removeParameters() {
        ConfigurationParametersManager.getConfiguration().keySet().removeIf(k -> k.startsWith(PREFIX));
    }

    @Test
    void entriesExpireAfterTheirTimeToLive() throws Exception {
        // The time-to-live is 1 second and no maintainer runs. After 1.1 s the stale entry is
        // still held, so reading it raises KeyHasExpiredException, which differs from the
        // exception for a key that was never stored.
        final InvalidationCache cache = cache("0", "1", "0");
        cache.storeObject("k", "v");
        assertEquals("v", cache.retrieveObject("k"));
        Thread.sleep(1100);
        assertThrows(KeyHasExpiredException.class, () -> cache.retrieveObject("k"));
        assertThrows(KeyNotFoundException.class, () -> cache.retrieveObject("other"));
        assertNull(cache.retrieveObjectIfExists("other"));
    }

    @Test
    void maintainerTaskRemovesExpiredEntries() throws Exception {
        final InvalidationCache cache = cache("0", "1", "1");
        cache.storeObject("k", "v");
        // With a 1 s period and a 1 s time-to-live, a maintainer run within 2.5 s has dropped the
        // entry, so the key now reads as not found rather than expired.
        Thread.sleep(2500);
        assertThrows(KeyNotFoundException.class, () -> cache.retrieveObject("k"));
    }

    @Test
    void oldestEntriesAreEvictedPastTheSizeLimit() throws Exception {
        final InvalidationCache cache = cache("4", "0", "0");
        for (int i = 1; i <= 4; i++) {
            cache.storeObject("k" + i, i);
        }
        // Storing k1 to k4 fills the cache. Reading k1 makes the order k2, k3, k4, k1, so storing
        // k5 evicts k2.
        cache.retrieveObject("k1"); // k1 becomes the newest
        cache.storeObject("k5", 5);
        assertThrows(KeyNotFoundException.class, () -> cache.retrieveObject("k2"));
        assertEquals(1, cache.retrieveObject("k1"));
        // removeObject returns the removed value; removing the same key again throws.
        assertEquals(5, cache.removeObject("k5"));
        assertThrows(KeyNotFoundException.class, () -> cache.removeObject("k5"));
    }
}
