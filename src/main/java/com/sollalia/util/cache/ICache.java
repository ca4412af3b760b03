/*
 * Declares a cache that maps string keys to objects. Strict lookups and removals throw
 * KeyNotFoundException or KeyHasExpiredException, the optional variants return null instead of
 * reporting a missing key, and configuration is read under a prefix.
 */
package com.sollalia.util.cache;

public interface ICache {
    void setConfigurationPrefix(String prefix);

    void storeObject(String key, Object value);

    Object retrieveObject(String key) throws KeyHasExpiredException, KeyNotFoundException;

    Object removeObject(String key) throws KeyHasExpiredException, KeyNotFoundException;

    Object retrieveObjectIfExists(String key) throws KeyHasExpiredException;

    Object removeObjectIfExists(String key) throws KeyHasExpiredException;

    void clear();
}
