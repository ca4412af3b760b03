/*
 * Wraps an ArrayList set from any collection through setCollection; getList returns it, or null
 * before setCollection is called.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Custom class for transporting lists of objects between client and server.
 *
 */
public class VDBListVO<T> extends VDBObject implements Serializable {

    protected static final long serialVersionUID = -7449333689723605738L;

    private ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }

    public void setCollection(final Collection<T> c)
    {
        // An ArrayList argument is stored itself, so later changes to it show through getList.
        // Other collections are copied, and null makes the ArrayList constructor throw
        // NullPointerException.
        if (c instanceof ArrayList)
        {
            list = (ArrayList<T>)c;
        }
        else
        {
            list = new ArrayList<T>(c);
        }
    }

    @Override
    public String toString() {
        return "VDBListVO{" +
                "list=" + list +
                '}';
    }
}
