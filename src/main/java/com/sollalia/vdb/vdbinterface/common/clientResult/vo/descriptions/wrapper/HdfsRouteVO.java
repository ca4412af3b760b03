/*
 * Describes an object-storage route of type HDFS with no fields of its own. It fixes the type in
 * the constructor and prints the URI, route pattern and custom properties in toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Value Object to represent a HDFS route.
 */
public class HdfsRouteVO extends ObjectStorageRouteVO {

    protected static final long serialVersionUID = -6181438718187896908L;

    public HdfsRouteVO() {
        super.setType("HDFS");
    }

    @Override
    public String toString() {
        return "HDFS route - " +
                "URI: '" + getUri() + "' , " +
                "Route pattern: '" + getRoutePattern() + "' , " +
                "Custom properties: " + getCustomProperties();
    }

}
