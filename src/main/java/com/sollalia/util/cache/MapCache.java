/*
 * Keeps string-keyed objects in a Hashtable with no expiry and no size limit, so
 * KeyHasExpiredException is never thrown and the configuration prefix is ignored. Because
 * Hashtable rejects null keys and values, a null result always means the key is absent, and the
 * strict lookups turn that into KeyNotFoundException.
 */
package com.sollalia.util.cache;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Hashtable;
import java.util.Set;

public class MapCache implements ICache {

    public MapCache() {
        _objects = new Hashtable();
    }

    public void setConfigurationPrefix(String configurationPrefix) {
    }

    public void storeObject(String key, Object obj) {
        if (_log.isDebugEnabled())
            _log.debug("Storing object '" + key + "'='" + obj + "'");
        // Hashtable.put throws NullPointerException for a null key or value, and it replaces any
        // existing value for the same key.
        _objects.put(key, obj);
    }

    public Object retrieveObject(String key) throws KeyHasExpiredException,
            KeyNotFoundException {
        Object value = _objects.get(key);
        if (value == null)
            throw new KeyNotFoundException(key);
        else if (_log.isDebugEnabled())
            _log.debug("Cache success ... " + key + "=" + value);
        return value;
    }

    public Object removeObject(String key) throws KeyHasExpiredException,
            KeyNotFoundException {
        Object value = _objects.remove(key);
        if (value == null) {
            throw new KeyNotFoundException(key);
        } else {
            return value;
        }
    }

    public Object retrieveObjectIfExists(String key)
            throws KeyHasExpiredException {
        // Returns null for an absent key, and the debug message is logged either way.
        Object value = _objects.get(key);
        if (_log.isDebugEnabled())
            _log.debug("Cache success ... " + key + "=" + value);
        return value;
    }

    public Object removeObjectIfExists(String key)
            throws KeyHasExpiredException {
        return _objects.remove(key);
    }

    public void clear() {
        if (_log.isDebugEnabled())
            _log.debug("Clearing ... cache");
        _objects.clear();
    }

    /**
     * The returned set is the table's live key view, so removing a key from it removes that entry
     * from the cache.
     */
    public Set keySet() {
        return _objects.keySet();
    }

    // -----------------------------------------------------------
    // Constants
    // -----------------------------------------------------------
    private static final SollaliaLog _log = SollaliaLogger
            .getSollaliaLogger("com.sollalia.util.cache.MapCache");

    // -------------------------------------------------------------
    // Global Member Variables
    // -------------------------------------------------------------
    private Hashtable _objects;
}
