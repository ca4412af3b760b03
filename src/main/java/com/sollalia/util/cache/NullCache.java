/*
 * Implements the cache contract as a no-op. Stores are discarded, so the strict lookup and removal
 * always throw KeyNotFoundException, the optional ones return null, and clearing or configuring
 * does nothing.
 */
package com.sollalia.util.cache;

public class NullCache implements ICache {

    public NullCache() {
    }

    public void setConfigurationPrefix(String configurationPrefix) {
    }

    public void storeObject(String key, Object obj) {
    }

    public Object retrieveObject(String key) throws KeyHasExpiredException,
            KeyNotFoundException {
        throw new KeyNotFoundException(key);
    }

    public Object removeObject(String key) throws KeyHasExpiredException,
            KeyNotFoundException {
        throw new KeyNotFoundException(key);
    }

    public Object retrieveObjectIfExists(String key)
            throws KeyHasExpiredException {
        return null;
    }

    public Object removeObjectIfExists(String key)
            throws KeyHasExpiredException {
        return null;
    }

    public void clear() {
    }
}
