package com.sollalia.util.collections;

import com.sollalia.util.clone.CloneUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers that accept null collections or maps, creating a new one where needed and returning the
 * instance the caller should keep using.
 */
public class CollectionUtilsNullSafe {
    public CollectionUtilsNullSafe() {
    }

    public <T> boolean contains(Collection<T> collection, T elementToCheck) {
        return collection != null && collection.contains(elementToCheck);
    }

    

    /**
     * Returns false without touching the collection when either argument is null; otherwise
     * returns true even if the collection rejected the element as a duplicate.
     */
    public <T> boolean add(Collection<T> collection, T elementToAdd) {
        if (collection == null || elementToAdd == null) {
            return false;
        }

        collection.add(elementToAdd);

        return true;
    }

    
   
    public static <E, T> Map<T, E> putAllToHashMap(Map<T, E> originalMap,
            Map<T, E> mapToAdd) {
        return putAllToHashMap(originalMap, mapToAdd, false);
    }

    /**
     * If clone is true the values will be clone, if not only the references.
     * 
     * 
     * @param originalMap
     * @param mapToAdd
     * @param clone
     * @return
     */
    public static <E, T> Map<T, E> putAllToHashMap(Map<T, E> originalMap,
            Map<T, E> mapToAdd, boolean clone) {
        // The caller's map is filled in place; a new HashMap is created only when originalMap is
        // null and there is something to add.
        Map<T, E> mapToReturn = originalMap;

        // A null mapToAdd returns originalMap unchanged, which may still be null.
        if (mapToAdd != null) {
            if (mapToReturn == null) {
                mapToReturn = new HashMap<T, E>();
            }

            if (clone) {
                // Values are cloned into a temporary HashMap first, so entries already in
                // mapToReturn with the same key are overwritten by the clones.
                mapToReturn.putAll(CloneUtils.<Map<T, E>, T, E> cloneMap(
                        mapToAdd, new HashMap<T, E>()));
            } else {
                mapToReturn.putAll(mapToAdd);
            }
        }

        return mapToReturn;
    }

   

    public static <E, T> Map<T, E> putToHashMap(Map<T, E> originalMap, T key,
            E value) {
        // Unlike putAllToHashMap, this always yields a non-null map, and null keys or values are
        // passed straight to HashMap.put.
        Map<T, E> mapToReturn = originalMap;

        if (mapToReturn == null) {
            mapToReturn = new HashMap<T, E>();
        }

        mapToReturn.put(key, value);

        return mapToReturn;
    }

    /**
     * Add all the elements from collectionToAdd to collectionToAddTo, if it is
     * null create a HashSet. This method doesn't clone the values, it only
     * stores the references, if clone is needed use
     * addAllToHashSet(collectionToAddTo, collectionToAdd, clone)
     * 
     * @param collectionToAddTo
     * @param collectionToAdd
     * @return
     */

    public static <T> Set<T> addAllToHashSet(Set<T> collectionToAddTo,
            Collection<T> collectionToAdd) {
        return addAllToHashSet(collectionToAddTo, collectionToAdd, false);
    }

    /**
     * A null value is ignored, so the result stays null if the set was null; otherwise the set is
     * created on demand and modified in place.
     */
    public static <T> Set<T> addToHashSet(Set<T> collectionToAddTo, T valueToAdd) {
        Set<T> collectionToReturn = collectionToAddTo;
        if (valueToAdd != null) {
            if (collectionToReturn == null) {
                collectionToReturn = new HashSet<T>();
            }
            collectionToReturn.add(valueToAdd);
        }
        return collectionToReturn;
    }

    /**
     * Add all the elements from collectionToAdd to collectionToAddTo, if it is
     * null create a HashSet
     * 
     * @param collectionToAddTo
     * @param collectionToAdd
     * @param clone
     *            If clone is true the values will be clone, if not only the
     *            references.
     * @return
     */

    public static <T> Set<T> addAllToHashSet(Set<T> collectionToAddTo,
            Collection<T> collectionToAdd, boolean clone) {

        // The target set is modified in place; with a null collectionToAdd the original, possibly
        // null, set is returned.
        Set<T> collectionToReturn = collectionToAddTo;

        if (collectionToAdd != null) {
            if (collectionToReturn == null) {
                collectionToReturn = new HashSet<T>();
            }

            if (clone) {
                // Cloning goes through an intermediate HashSet, so duplicates among the clones
                // collapse before being added.
                collectionToReturn.addAll(CloneUtils
                        .<Set<T>, T> cloneCollection(collectionToAdd,
                                new HashSet<T>()));
            } else {
                collectionToReturn.addAll(collectionToAdd);
            }
        }
        return collectionToReturn;
    }

    /**
     * @param collectionToAddTo
     *            can be null
     * @param collectionToAdd
     * @param clone
     * @return
     */
    public static <T> List<T> addAllToLinkedList(List<T> collectionToAddTo,
            Collection<T> collectionToAdd, boolean clone) {
        // Same contract as addAllToHashSet but keeps order and duplicates; a new LinkedList is
        // created only when there is something to add.
        List<T> collectionToReturn = collectionToAddTo;

        if (collectionToAdd != null) {
            if (collectionToReturn == null) {
                collectionToReturn = new LinkedList<T>();
            }

            if (clone) {
                collectionToReturn.addAll(CloneUtils
                        .<List<T>, T> cloneCollection(collectionToAdd,
                                new LinkedList<T>()));
            } else {
                collectionToReturn.addAll(collectionToAdd);
            }
        }

        return collectionToReturn;
    }
}
