package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A measure of a cube. Ordered like the cubes: by pretty name, then by name.
 */
public class MeasureVO extends VDBObject implements Comparable<MeasureVO>, MDBObject {

    protected static final long serialVersionUID = -3082961517446190373L;

    private String prettyName;

    public MeasureVO(String name, String prettyName) {
        setName(name);
        this.prettyName = prettyName;
    }

    @Override
    public String getPrettyName() {
        return (null != this.prettyName) ? this.prettyName : (null != this.getName()) ? this.getName() : "";
    }

    @Override
    public int compareTo(MeasureVO other) {
        int equality = getPrettyName().compareTo(other.getPrettyName());
        if (equality != 0 || getName() == null || other.getName() == null) {
            return equality;
        }
        return getName().compareTo(other.getName());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MeasureVO && compareTo((MeasureVO) obj) == 0;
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
