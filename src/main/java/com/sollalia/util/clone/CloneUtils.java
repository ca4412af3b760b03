/*
 * Copies single objects, collections and maps by calling copy() on each element that implements
 * ICloneable and passing every other element, null included, through as the same reference. The
 * collection and map helpers never create the outer container themselves: the caller passes the
 * destination, which is filled in source iteration order and returned. A null source returns null
 * and leaves the destination untouched. The two map-of-collection helpers copy each key with clone
 * and each value collection into a fresh ArrayList or LinkedHashSet.
 */
package com.sollalia.util.clone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class CloneUtils {

    private CloneUtils() {
    }
    
    /**
     * Values that are not ICloneable, and null, come back as the same reference; the cast to T is
     * unchecked, so copy() must return the caller's type or a ClassCastException appears where the
     * result is used.
     */
    public static <T> T clone(T src) {
        return (src instanceof ICloneable) ? (T) ((ICloneable) src).copy() : src;
    }

    public static <T extends Collection<E>, E> T cloneCollection(Collection<E> srcList, T dstList) {
        
        if (srcList == null) {
            return null;
        }
    
        for (E  obj : srcList) {
            if (obj == null) {
                // store null object too
                dstList.add(obj);
            } else if (obj instanceof ICloneable) {
                dstList.add((E) ((ICloneable) obj).copy());    
            } else {
                // not cloneable: the same instance is shared
                dstList.add(obj);    
            }
        }
        return dstList;
    }
    
    public static <T extends Map<S, E>, S, E> T cloneMap(T srcMap, T dstMap) {        
        if (srcMap == null) {
            return null;
        }
        for(Map.Entry<S, E> objEntry : srcMap.entrySet()) {
            S key = objEntry.getKey();
            E value = objEntry.getValue();
            // Keys are copied as well as values; if two copied keys are equal, the later put
            // replaces the earlier value in dstMap.
            S newKey = key != null && key instanceof ICloneable? (S) ((ICloneable) key).copy(): key;
            E newValue = value != null && value instanceof ICloneable?   (E) ((ICloneable) value).copy(): value;
            dstMap.put(newKey, newValue);
        }
        return dstMap;
    }
    
    public static <V, K, M extends Map<K, List<V>>> M cloneListMap(
            Map<K, List<V>> srcMap, M dstMap) {

        if (srcMap == null) {
            return null;
        }
        
        for (Map.Entry<K, List<V>> keyCollectionEntry : srcMap.entrySet()) {

            final K dstKey = clone(keyCollectionEntry.getKey());
            // A null list in the source makes cloneCollection return null, so that key is stored
            // with a null value rather than an empty list.
            final List<V> dstSet = cloneCollection(keyCollectionEntry.getValue(),
                                                   new ArrayList<V>());
            
            dstMap.put(dstKey, dstSet);
        }

        return dstMap;
    }

    public static <V, K, M extends Map<K, LinkedHashSet<V>>> M cloneLinkedHashSetMap(
            Map<K, LinkedHashSet<V>> srcMap, M dstMap) {

        if (srcMap == null) {
            return null;
        }
        
        for (Map.Entry<K, LinkedHashSet<V>> keyCollectionEntry : srcMap.entrySet()) {

            final K dstKey = clone(keyCollectionEntry.getKey());
            // The new LinkedHashSet keeps the source set's iteration order.
            final LinkedHashSet<V> dstSet = cloneCollection(keyCollectionEntry.getValue(),
                                                            new LinkedHashSet<V>());
            
            dstMap.put(dstKey, dstSet);
        }

        return dstMap;
    }
}
