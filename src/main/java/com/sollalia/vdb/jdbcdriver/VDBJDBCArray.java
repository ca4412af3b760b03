/*
 * Exposes a list of values as a read-only java.sql.Array. The getArray variants copy the whole
 * list, or a 1-based window of it, into an Object[]. The getResultSet variants pass the same list
 * or window to VDBJDBCArrayResultSet tagged as Types.STRUCT. Each overload that takes a Map
 * ignores it and delegates to its map-less counterpart.
 */
package com.sollalia.vdb.jdbcdriver;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Types;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VDBJDBCArray implements Array {

    private List values;
    private String registerTypeName;

    public VDBJDBCArray(final List values, final String registerTypeName) throws SQLException {

        this.values = values;
        this.registerTypeName = registerTypeName;
    }

    /**
     * registerTypeName stays null with this constructor, so getBaseTypeName returns null.
     */
    public VDBJDBCArray(final List values) throws SQLException {

        this.values = values;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    @Override
    public Object getArray() throws SQLException {
        return this.values.toArray();
    }

    @Override
    public Object getArray(final Map map) throws SQLException {
        return this.getArray();
    }

    @Override
    public Object getArray(final long index, final int count) throws SQLException {
        final Collection subArray = this.getSubArray(index, count);
        return subArray.toArray();
    }

    @Override
    public Object getArray(final long index, final int count, final Map map) throws SQLException {
        return this.getArray(index, count);
    }

    @Override
    public int getBaseType() throws SQLException {
        // The base type is STRUCT whatever the elements are.
        return Types.STRUCT;
    }

    @Override
    public String getBaseTypeName() throws SQLException {
        return this.registerTypeName;
    }

    @Override
    public ResultSet getResultSet() throws SQLException {
        return new VDBJDBCArrayResultSet(this.values, Types.STRUCT);
    }

    @Override
    public ResultSet getResultSet(final Map map) throws SQLException {
        return this.getResultSet();
    }

    @Override
    public ResultSet getResultSet(final long index, final int count) throws SQLException {
        return new VDBJDBCArrayResultSet(this.getSubArray(index, count), Types.STRUCT);
    }

    @Override
    public ResultSet getResultSet(final long index, final int count, final Map map) throws SQLException {
        return this.getResultSet(index, count);
    }

    /**
     * index is 1-based: i counts elements from 1, and elements are collected once i reaches index,
     * until count of them have been taken. Example: values [a,b,c,d], index 2, count 2 gives
     * [b,c]. An index of 1 or less starts at the first element. Because c is compared with count
     * only after an add, a count of 0 or less takes everything from index to the end.
     */
    private List getSubArray(final long index, final int count) {

        final List subArray = new LinkedList<>();
        int i = 0;
        int c = 0;
        // An index past the list size skips the scan and yields an empty list.
        if (index <= values.size()) {

            final Iterator it = values.iterator();
            boolean finished = false;
            while (it.hasNext() && !finished) {
                final Object element = it.next();
                i++;
                if (i >= index) {
                    subArray.add(element);
                    c++;
                    if (c == count) {
                        finished = true;
                    }
                }
            }
        }
        return subArray;
    }

    @Override
    public void free() throws SQLException {
        throw new SQLFeatureNotSupportedException();
    }
}
