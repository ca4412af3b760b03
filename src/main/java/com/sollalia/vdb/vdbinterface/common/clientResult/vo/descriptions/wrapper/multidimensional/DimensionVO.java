package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A dimension of a cube. Ordered like the cubes: by pretty name, then by name.
 */
public class DimensionVO extends VDBObject implements Comparable<DimensionVO>, MDBObject {

    protected static final long serialVersionUID = 5524185390217734271L;

    private String prettyName;

    public DimensionVO(String name, String prettyName) {
        setName(name);
        this.prettyName = prettyName;
    }

    @Override
    public String getPrettyName() {
        return (null != this.prettyName) ? this.prettyName : (null != this.getName()) ? this.getName() : "";
    }

    @Override
    public int compareTo(DimensionVO other) {
        int equality = getPrettyName().compareTo(other.getPrettyName());
        if (equality != 0 || getName() == null || other.getName() == null) {
            return equality;
        }
        return getName().compareTo(other.getName());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DimensionVO && compareTo((DimensionVO) obj) == 0;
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
