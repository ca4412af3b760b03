package com.sollalia.util;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.CloneUtils;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Implementation of java.util.List in which only non-null elements (with their positions) and the full size of the
 * list are stored.
 *
 *  Example:
 *
 *  Full list: [b, a, null, null, c, d, null]
 *              0  1   2     3    4  5  6 <--- Position (index)
 *
 *  We will store the not null values and their position:
 *      0 --> b
 *      1 --> a
 *      4 --> c
 *      5 --> d
 *
 *  We will store the size of the full list:  7
 */

public class CompactNullsList<T> extends AbstractList<T>
implements Serializable {

    protected static final long serialVersionUID = 3966191586603349957L;
    protected int fullSize;

    /**
     * Keys are positions in the range 0 to fullSize-1; the map stays null until the first non-null
     * value is stored, so every reader must check for null.
     */
    protected Map<Integer, T> notNullValues;

    public CompactNullsList() {
        this.fullSize = 0;
        this.notNullValues = null;
    }

    /**
     * Constructor with the size as parameter
     * @param size
     */
    public CompactNullsList(int size) {
        this.fullSize = size;
        this.notNullValues = null;
    }

    /**
     * Constructor which receive a collection that can be CompactNullsList or any Collection
     * @param c Of type CompactNullsList or any Collection
     */
    public CompactNullsList(Collection<T> c) {
        // For a plain collection, the elements go through AbstractList.addAll, which calls add(T)
        // once per element, so nulls only grow fullSize.
        this.fullSize = 0;

        // c is instance of CompactNullsList
        if (c instanceof CompactNullsList) {
            // 1. Update the full size
            this.fullSize = ((CompactNullsList)c).fullSize;

            // 2. Add not null values only if exists any
            if (((CompactNullsList)c).notNullValues != null) {
                initializeMap();
                // The values are shared with the source list, not copied, so a mutable element
                // changed through one list is seen by the other.
                notNullValues.putAll(((CompactNullsList)c).notNullValues);
            }
        } else {
            super.addAll(c);
        }
    }

    /**
     * Returns the size of the full list (with nulls)
     */
    @Override
    public int size() {
        return this.fullSize;
    }

    @Override
    public boolean isEmpty() {
        return this.fullSize == 0;
    }

    /**
     *  NOTE: a null element is contained in the list if the list holds at least one null value
     */
    @Override
    public boolean contains(Object o) {
        if (o != null) {
            // containsValue scans every stored value, so this check is linear in the number of
            // non-null values.
            return this.notNullValues != null && this.notNullValues.containsValue(o);
        } else {
            // A null is contained whenever fullSize is larger than the number of stored values,
            // e.g. size 7 with 4 values gives 3 nulls.
            return this.numberOfNullValues() > 0;
        }
    }

    /**
     * Appends all of the elements in the specified collection, in the order,
     * to the end of this list. The behavior of this operation is undefined if the specified collection is modified
     * while the operation is in progress. This list will be updated only if c isn't empty.
     * @param c collection containing elements to be added to this list
     * @return <tt>true</tt> if the list is modified by this operation
     */
    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean modified = false;
        if (c instanceof CompactNullsList) {
            if(((CompactNullsList)c).numberOfNotNullValues() > 0) {
                int currentSize = this.fullSize;

                // Source positions are shifted by this list's size before adding, e.g. source key
                // 1 appended to a list of size 5 becomes key 6.
                for (Iterator<Entry<Integer, T>> iterator = ((CompactNullsList)c).notNullValues.entrySet().iterator(); iterator.hasNext();) {
                    Entry<Integer, T> entry  =  iterator.next();
                    initializeMap();
                    this.notNullValues.put( entry.getKey()+ currentSize, entry.getValue());
                    // fullSize grows here once per non-null value, and the source's nulls are
                    // added after the loop, so the final growth equals the source size.
                    this.fullSize++;
                }
            }
            this.fullSize += ((CompactNullsList)c).numberOfNullValues();
            // Appending a list that holds only nulls still counts as a change as long as its size
            // is above zero.
            modified = ((CompactNullsList)c).size() > 0;
        } else {
            modified = super.addAll(c);
        }

        return modified;
    }

    /**
     * Returns an array containing all of the elements in this list in proper sequence (from first to last element).
     * Null elements are represented as null entries in the array.
     */
    @Override
    public Object[] toArray() {

        Object[] result = new Object[this.fullSize];
        if (MapUtils.isNotEmpty(this.notNullValues)) {
            for (Entry<Integer, T> entry : this.notNullValues.entrySet()) {
                // This relies on every key being below fullSize; a key out of that range would
                // throw here.
                result[entry.getKey()] = entry.getValue();
            }
        }

        return result;
    }

    /**
     * Appends the specified element to the end of this list.
     * @param t element to be appended to this list
     * @return <tt>true</tt> (as specified by {@link Collection#add})
     */
    @Override
    public boolean add(T t) {
        setToIndexAndIncrementSize(this.fullSize, t);
        return true;
    }

    @Override
    public void clear () {
        this.fullSize = 0;
        this.notNullValues = null;
    }

    @Override
    public T get(int index) {

        // An index below size with no map entry is a stored null, so get returns null for it.
        checkIndex(index);

        return notNullValues != null? notNullValues.get(index): null;
    }

    /**
     * Inserts the specified element at the specified position in this list. Shifts the element currently at that
     * position (if any) and any subsequent elements to the right (adds one to their indices).
     * @param index index at which the specified element is to be inserted
     * @param element element to be inserted
     * @throws ArrayIndexOutOfBoundsException if the index is out of range
     *         {@code (index < 0 || index > size())}
     */
    @Override
    public void add (int index, T element) {

        if (index < 0 || index > this.fullSize) {
            throw new ArrayIndexOutOfBoundsException("Index: "+index+", Size: "+ this.fullSize);
        }
        // Existing entries must be shifted before the new value is put at index, or the new value
        // would be moved along with them.
        updateIndex(index, true);
        setToIndexAndIncrementSize(index, element);
    }


    /**
     * Replace an specified element in this list
     * @param index Position of the element
     * @param element element to store
     * @return Previous element
     */
    @Override
    public T set(int index, T element) {
        T previousElement;

        checkIndex(index);

        // The old value is removed first, so setting null leaves no entry and the position reads
        // as null.
        previousElement = removeIndexFromMap(index);

        if (element != null) {
            putNotNullValue(index, element);
        }

        return previousElement;
    }

    /**
     * Removes the element at the specified position in this list. Shifts any subsequent elements to the left
     * (subtracts one from their indices).
     * @param index the index of the element to be removed
     * @return the element that was removed from the list
     */
    @Override
    public T remove(int index) {
        T removedElement;

        checkIndex(index);

        removedElement = removeIndexFromMap(index);
        // The entry at index is already gone, so only the keys above it move down by one.
        updateIndex(index, false);
        this.fullSize--;

        return removedElement;
    }

    /**
     * This method helps to add null values without change the structure of the List (Map) in which only
     * non-null elements are stored
     * @param numberOfNewNullValues
     * @return full size of the List (included null)
     */
    public int addNullValues (int numberOfNewNullValues) {
        // A negative count shrinks fullSize without removing entries, so keys at or above the new
        // size would stay in the map.
        this.fullSize += numberOfNewNullValues;

        return this.fullSize;
    }

    /**
     * Returns the non-null values sorted
     */
    public Map getOrderedNotNullValues() {
        // The TreeMap orders entries by position; while the map is still null, it is empty.
        return this.notNullValues != null ? new TreeMap<>(this.notNullValues) : new TreeMap<>();
    }

    /**
     * Returns an unmodifiable view of the not null values
     */
    public Map getNotNullValues() {
        // The view is of the live map, so it shows later changes; while the map is still null, an
        // empty map is returned.
        return this.notNullValues != null ? Collections.unmodifiableMap(this.notNullValues) : Collections.emptyMap();
    }

    /**
     * Returns an integer representing the number of null values stored
     */
    public int numberOfNullValues(){
        return this.fullSize - numberOfNotNullValues();
    }

    /**
     * Returns an integer representing the number of stored non null values
     */
    public int numberOfNotNullValues() {
        return this.notNullValues == null? 0 : this.notNullValues.size();
    }

    /**
     * @return a safe copy of the current list
     */
    public CompactNullsList<T> copy() {
        CompactNullsList<T> copy = new CompactNullsList<>();
        copy.fullSize = this.fullSize;
        if (MapUtils.isNotEmpty(this.notNullValues)) {
            copy.initializeMap();
            // The map from initializeMap is handed to CloneUtils.cloneMap, and its result becomes
            // the copy's map.
            copy.notNullValues = CloneUtils.cloneMap(this.notNullValues, copy.notNullValues);
        }
        return copy;
    }

    /**
     * Add an element to the not null values. When the value is null, it doesn't store anything,
     * instead only the full size will be updated.
     *
     * @param index Index of the element to store
     * @param t element to store
     */
    private void setToIndexAndIncrementSize(int index, T t) {

        if (t != null) {
            putNotNullValue(index, t);
        }
        this.fullSize++;
    }

    /**
     * Updates the index of the element that has been add/remove
     * @param n Index to update
     * @param add Indicate that the index have to be increased (true) or decreased (false)
     */
    private void updateIndex(int n, boolean add) {
        // An empty or null map has no keys to move, so only fullSize changes for the caller.
        if (MapUtils.isNotEmpty(this.notNullValues)) {
            // To back up the values that we want to change the index
            Map<Integer, T> updatedMap= new HashMap<>();

            for (Entry<Integer, T> entry : this.notNullValues.entrySet()) {
                int key = entry.getKey();
                // Keys are rebuilt in a separate map, because shifting in place could overwrite an
                // entry that has not been moved yet, e.g. key 3 moving onto key 4.
                if (key >= n) {
                    if (add) {
                        key++;
                    } else {
                        key--;
                    }
                }

                updatedMap.put(key, entry.getValue());
            }

            // The existing map object is reused, so a view from getNotNullValues keeps showing
            // this list.
            this.notNullValues.clear();
            this.notNullValues.putAll(updatedMap);
        }
    }

    private void checkIndex(int n) {
        if (n < 0 || n >= this.fullSize) {
            throw new ArrayIndexOutOfBoundsException("Index: "+n+", Size: "+ this.fullSize);
        }
    }

    private T removeIndexFromMap(int index) {
        return this.notNullValues != null? this.notNullValues.remove(index): null;
    }

    /**
     * Initialize Map only if it is null
     */
    private void initializeMap() {
        if (this.notNullValues == null) {
            this.notNullValues = new HashMap<>();
        }
    }

    private void putNotNullValue(int index, T value) {
        initializeMap();
        this.notNullValues.put(index, value);
    }

    /*
     * From AbstractList<T>:
     * "Compares the specified object with this list for equality.
     * Returns true if and only if the specified object is also a list, both lists have the same size,
     * and all corresponding pairs of elements in the two lists are equal."
     *
     * In this case:
     * "Also notice that there's no need to care about order because, given an index:
     * If it has no value without null it means the value it's null.
     * If there are two lists with the same size and same values but different orders it means that the lists aren't equal."
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof CompactNullsList) {
            // Two compact lists are equal when their sizes and position-to-value maps match; an
            // empty map and a null map are treated as equal here.
            result =  this.fullSize == ((CompactNullsList) o).fullSize
                      && Objects.equals(MapUtils.emptyIfNull(((CompactNullsList) o).notNullValues), MapUtils.emptyIfNull(this.notNullValues));
        } else {
            result = super.equals(o);
        }

        return result;
    }

    @Override
    // From AbstractList<T>: "...This ensures that list1.equals(list2) implies that list1.hashCode()==list2.hashCode()
    // for any two lists, list1 and list2"
    // This hashcode must be consisted with equals()
    public int hashCode () {
        // 1. From AbstractList
        int hashCode = 1;
        // Every position is visited in order, nulls included, so equal lists always get the
        // same hash.
        for (int i = 0; i < this.fullSize; i++) {
            T e = get(i);
            hashCode = 31*hashCode + (e==null ? 0 : e.hashCode());
        }

        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text shows the null count and the raw map, not the elements in list order.
        sb.append("CompactNullsList (").append(numberOfNullValues()).append(" nulls): ");
        if (this.notNullValues != null) {
            sb.append(this.notNullValues);
        }

        return sb.toString();
    }

}
