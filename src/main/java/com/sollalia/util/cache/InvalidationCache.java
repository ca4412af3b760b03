/*
 * Keeps string-keyed objects in a synchronized linked list ordered from least to most recently
 * stored or read. Entries expire when their last access is older than a configured time to live,
 * and the oldest quarter of the limit is trimmed when a size limit is exceeded. Each store or
 * successful read moves the entry to the tail, so trimming from the head drops the entries left
 * untouched longest. Limits come from setConfigurationPrefix, which also starts a daemon timer
 * running InvalidationCacheTask with this cache. Until then every limit is zero, meaning no
 * trimming, no expiry and no timer.
 */
package com.sollalia.util.cache;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.configuration.MissingConfigurationParameterException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

public class InvalidationCache implements ICache {

    /**
     * Creates an unlimited cache; passing period 0 to initCacheMaintainerTask only logs that no
     * task is scheduled.
     */
    public InvalidationCache() {
        _log.debug("init: InvalidationCache constructor");
        // set default values
        _log.debug("init: Configuration parameters set to default value");
        _maxCacheSize = 0;
        _objectTimeToLive = 0L;
        _cacheMaintainerTaskPeriod = 0L;
        // Wrapping the list makes single calls atomic; iteration and the indexOf/get pair still
        // lock _objects explicitly.
        _objects = Collections.synchronizedList(new LinkedList());
        initCacheMaintainerTask(_cacheMaintainerTaskPeriod);
    }

    /**
     * Reads maxCacheSize, objectTimeToLive (seconds) and cacheMaintainerTaskPeriod (seconds) by
     * appending each name to the prefix. A missing parameter is logged and reset to 0, which
     * disables that feature. For prefix "users." and objectTimeToLive 60, the key read is
     * "users.objectTimeToLive" and _objectTimeToLive becomes 60000 ms.
     */
    public void setConfigurationPrefix(String configurationPrefix) {
        _log.debug("setConfigurationPrefix: Configuration" + " prefix: "
                + configurationPrefix);
        try {
            _maxCacheSize = ConfigurationParametersManager.getIntParameter(
                    configurationPrefix + _MAX_CACHE_SIZE);
        } catch (MissingConfigurationParameterException e) {
            _log.error("init: " + _MAX_CACHE_SIZE + e.getMessage());
            _maxCacheSize = 0;
        }
        _log.debug("init: Retrieved parameter value: maxCacheSize = "
                + _maxCacheSize);
        try {
            _objectTimeToLive = 1000 * ConfigurationParametersManager
                    .getLongParameter(configurationPrefix + _OBJECT_TIME_TO_LIVE);
        } catch (MissingConfigurationParameterException e) {
            _log.error("init: " + _OBJECT_TIME_TO_LIVE + e.getMessage());
            _objectTimeToLive = 0L;
        }
        _log.debug("init: Retrieved parameter value: objectTimeToLive = "
                + _objectTimeToLive);
        try {
            _cacheMaintainerTaskPeriod = ConfigurationParametersManager
                    .getLongParameter(configurationPrefix
                            + _CACHE_MAINTAINER_TASK_PERIOD);
            // The timer is started only inside the try, so a missing period leaves no maintainer
            // running; a period of 0 or less is stored but schedules nothing.
            initCacheMaintainerTask(_cacheMaintainerTaskPeriod);
        } catch (MissingConfigurationParameterException e) {
            _log.error("init: " + _CACHE_MAINTAINER_TASK_PERIOD
                    + e.getMessage());
            _cacheMaintainerTaskPeriod = 0L;
        }
        _log.debug("init: Retrieved parameter value: cacheMaintainerTaskPeriod = "
                + _cacheMaintainerTaskPeriod);
    }

    /**
     * Replaces any entry with the same key and appends it with the current time as its access
     * time, then trims if the limit is now exceeded.
     */
    public void storeObject(String key, Object obj) {
        CacheObject cacheObject = new CacheObject(key, obj);
        updateList(cacheObject);
        _log.debug("storeObject: Object stored [key=" + key + "] [object="
                + obj + "]");
        checkCacheSize();
    }

    public Object retrieveObject(String key) throws KeyHasExpiredException,
            KeyNotFoundException {
        // This probe carries only the key; CacheObject equality compares keys, so find returns the
        // stored entry.
        CacheObject obj = new CacheObject(key);
        CacheObject cached = find(obj);
        if (cached != null) {
            // Expiry counts from the last store or successful read, not from first creation.
            if (isValidObject(cached.getAccessTime())) {
                // Refreshing the time and moving the entry to the tail keeps the list in access
                // order, which checkCacheSize relies on.
                cached.update();
                updateList(cached);
                _log.debug("retrieveObject: Cache success [key=" + key
                        + "] [object=" + cached.getObject() + "]");
                return cached.getObject();
            } else {
                _log.debug("retrieveObject: key expired: " + key);
                // The expired entry is not removed here; it stays until removeExpiredContent or
                // size trimming drops it.
                throw new KeyHasExpiredException(
                        "retrieveObject: Key expired: " + key);
            }
        } else {
            _log.debug("retrieveObject: key not found: " + key);
            throw new KeyNotFoundException("retrieveObject: Key not found: "
                    + key);
        }
    }

    public Object removeObject(String key) throws KeyHasExpiredException,
            KeyNotFoundException {
        CacheObject obj = new CacheObject(key);
        CacheObject cached = find(obj);
        if (cached != null) {
            // Only an unexpired entry is removed; an expired one stays in the list and the call
            // throws.
            if (isValidObject(cached.getAccessTime())) {
                synchronized (_objects) {
                    getObjects().remove(cached);
                }
                return cached.getObject();
            } else {
                _log.debug("removeObject: key expired: " + key);
                throw new KeyHasExpiredException(
                        "removeObject: Key expired: " + key);
            }
        } else {
            _log.debug("removeObject: key not found: " + key);
            throw new KeyNotFoundException("removeObject: Key not found: "
                    + key);
        }
    }

    /**
     * Turns a missing key into null, but an expired key still throws KeyHasExpiredException.
     */
    public Object retrieveObjectIfExists(String key)
            throws KeyHasExpiredException {
        Object value = null;
        try {
            value = retrieveObject(key);
        } catch (KeyNotFoundException e) {
        }
        return value;
    }

    /**
     * Same as removeObject, except that a missing key yields null.
     */
    public Object removeObjectIfExists(String key)
            throws KeyHasExpiredException {
        Object value = null;
        try {
            value = removeObject(key);
        } catch (KeyNotFoundException e) {
        }
        return value;
    }

    public void clear() {
        getObjects().clear();
    }

    // Auxiliary method to check if any entry in the cache has expired and
    // remove it
    public void removeExpiredContent() {

        // Holding the list lock for the whole walk keeps other threads from changing the list
        // mid-iteration, and Iterator.remove lets entries be dropped without invalidating the
        // iterator.
        synchronized (_objects) {
            // Remove all expired objects from the Cache
            for (Iterator it = getObjects().iterator(); it.hasNext();) {
                CacheObject object = (CacheObject) it.next();
                if (!isValidObject(object.getAccessTime())) {
                    String key = object.getKey();
                    it.remove();
                    _log.debug("removeExpiredContent: Removed expired entry [key = "
                            + key + " ]");
                }
            }
        }
    }

    /**
     * Periods are in seconds and are converted to milliseconds for both the first delay and the
     * repeat interval, so a period of 30 fires first after 30000 ms and then every 30000 ms. The
     * daemon Timer does not keep the JVM alive, and scheduling failures are logged, not rethrown.
     */
    private void initCacheMaintainerTask(long taskPeriod) {
        if (taskPeriod > 0) {
            try {
                _cacheMaintainerTimer = new Timer(true);
                _cacheMaintainerTimer.scheduleAtFixedRate(
                        new InvalidationCacheTask(this), taskPeriod * 1000,
                        taskPeriod * 1000);
                _log.debug("initCacheMaintainerTask: Initialized maintainer task. Period = "
                        + taskPeriod + " seconds");
            } catch (Exception e) {
                _log.error("initCacheMaintainerTask: Maintainer task not initialized",
                        e);
            }
        } else {
            _log.debug("initCacheMaintainerTask: Maintainer task not scheduled");
        }
    }

    /**
     * Runs only when a positive limit is exceeded, then drops a quarter of the limit from the
     * head, where the longest-untouched entries sit. With maxCacheSize 100 and 101 entries,
     * round(100 * 0.25) = 25 are removed, leaving 76.
     */
    private synchronized void checkCacheSize() {
        if (getMaxCacheSize() > 0
                && getObjects().size() > getMaxCacheSize()) {
            _log.debug("checkCacheSize: Cache size is over the limit");
            _log.debug("checkCacheSize: Starting cache refresh... ");
            int objectsToDelete = new Long(Math.round(getMaxCacheSize()
                    * CACHE_AUTOMATIC_DELETE_FACTOR)).intValue();
            _log.debug("checkCacheSize: Number of objects to delete: "
                    + objectsToDelete);
            // The emptiness check ends the loop early if the list runs out before the count is
            // reached.
            while (objectsToDelete-- > 0 && !_objects.isEmpty()) {
                CacheObject obj = (CacheObject) _objects.remove(0);
                _log.debug("checkCacheSize: Deleted old object: [key="
                        + obj.getKey() + "] [time=" + obj.getAccessTime() + "]");
            }
            _log.debug("checkCacheSize: Finished cache refresh");
        }
    }

    /**
     * Removing before adding keeps keys unique and places the entry at the tail; without the
     * remove, a re-stored key would appear twice.
     */
    private synchronized void updateList(CacheObject obj) {
        getObjects().remove(obj);
        getObjects().add(obj);
    }

    private int getMaxCacheSize() {
        return _maxCacheSize;
    }

    private long getTimeToLive() {
        return _objectTimeToLive;
    }

    /**
     * Returns the stored entry equal to the probe, or null. The lookup holds the list's lock, so
     * that the maintainer cannot remove an entry between indexOf and get.
     */
    private CacheObject find(CacheObject probe) {
        synchronized (_objects) {
            int index = getObjects().indexOf(probe);
            return index != -1 ? (CacheObject) getObjects().get(index) : null;
        }
    }

    private List getObjects() {
        return _objects;
    }

    /**
     * A time to live of zero or less means entries never expire. Otherwise, an entry accessed at
     * 1000 ms with a 60000 ms time to live stays valid until the clock reaches 61000 ms.
     */
    private boolean isValidObject(long objectAccessTime) {
        return getTimeToLive() <= 0L
                || objectAccessTime + getTimeToLive() > System
                .currentTimeMillis();
    }

    /**
     * Pairs a key with its value and last access time. Equality uses the key alone, so a probe
     * built from a key matches the stored entry; a null key makes equals throw
     * NullPointerException.
     */
    private class CacheObject {
        public CacheObject(String key, Object object) {
            this._key = key;
            this._accessTime = System.currentTimeMillis();
            this._object = object;
        }

        /**
         * Probe constructor: the value stays null and the access time 0, and it is used only for
         * lookups.
         */
        public CacheObject(String key) {
            this._key = key;
        }

        public String getKey() {
            return _key;
        }

        public Object getObject() {
            return _object;
        }

        public long getAccessTime() {
            return _accessTime;
        }

        public void update() {
            this._accessTime = System.currentTimeMillis();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof CacheObject) {
                CacheObject obj = (CacheObject) o;
                return this.getKey().equals(obj.getKey());
            }
            return false;
        }

        private String _key;

        private long _accessTime;

        private Object _object;

    }

    private static final SollaliaLog _log = SollaliaLogger
            .getSollaliaLogger("com.sollalia.util.cache.InvalidationCache");

    private static final String _MAX_CACHE_SIZE = "maxCacheSize";

    private static final String _OBJECT_TIME_TO_LIVE = "objectTimeToLive";

    private static final String _CACHE_MAINTAINER_TASK_PERIOD = "cacheMaintainerTaskPeriod";

    /**
     * Fraction of maxCacheSize removed in each trim.
     */
    private static final double CACHE_AUTOMATIC_DELETE_FACTOR = 0.25;

    /**
     * Created by initCacheMaintainerTask for each positive period.
     */
    private Timer _cacheMaintainerTimer;

    /**
     * Entries in ascending access order: the head is the least recently stored or read.
     */
    private List _objects;

    // maximum cache size
    private int _maxCacheSize;

    // time to live of the cache objects in milliseconds
    private long _objectTimeToLive;

    // cache maintainer auxiliary task period in seconds
    private long _cacheMaintainerTaskPeriod;

}
