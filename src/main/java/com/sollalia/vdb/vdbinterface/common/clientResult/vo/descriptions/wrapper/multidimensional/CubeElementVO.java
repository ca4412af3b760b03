/*
 * Dimensions and measures share one ordering and identity, all built on getPrettyName: compareTo,
 * equals, hashCode and toString go through it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A dimension or measure of a cube. Ordered like the cubes: by pretty name, then by name.
 */
public abstract class CubeElementVO<T extends CubeElementVO<T>> extends VDBObject implements Comparable<T>, MDBObject {

    protected static final long serialVersionUID = 2095817735190244512L;

    private String prettyName;

    @Override
    public String getPrettyName() {
        // Falls back to the name, then to an empty string, so it never returns null and the
        // compareTo and hashCode calls cannot throw.
        return (null != this.prettyName) ? this.prettyName : (null != this.getName()) ? this.getName() : "";
    }

    @Override
    public int compareTo(T other) {
        int equality = getPrettyName().compareTo(other.getPrettyName());
        // With equal captions and a null name on either side the result is 0, e.g. "Sales" with
        // names null and "S1".
        if (equality != 0 || getName() == null || other.getName() == null) {
            return equality;
        }
        return getName().compareTo(other.getName());
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object obj) {
        // The exact class must match, so a DimensionVO never equals a MeasureVO with the same
        // caption.
        return obj != null && obj.getClass() == getClass() && compareTo((T) obj) == 0;
    }

    @Override
    public int hashCode() {
        return getPrettyName().hashCode();
    }

    @Override
    public String toString() {
        return getPrettyName();
    }
}
