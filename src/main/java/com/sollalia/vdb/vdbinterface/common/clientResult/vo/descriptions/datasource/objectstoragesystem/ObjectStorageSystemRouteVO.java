/*
 * Mutable serializable pair of a base route name and its path, both set in the constructor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem;

import java.io.Serializable;

/**
 * VO for an object storage base route configurations.
 */
public class ObjectStorageSystemRouteVO implements Serializable {

    private static final long serialVersionUID = -1713623507002267247L;

    private String baseRouteName;
    private String baseRoutePath;

    public ObjectStorageSystemRouteVO(String baseRouteName, String baseRoutePath) {
        this.baseRouteName = baseRouteName;
        this.baseRoutePath = baseRoutePath;
    }

    public String getBaseRouteName() {
        return baseRouteName;
    }

    public void setBaseRouteName(String baseRouteName) {
        this.baseRouteName = baseRouteName;
    }

    public String getBaseRoutePath() {
        return baseRoutePath;
    }

    public void setBaseRoutePath(String baseRoutePath) {
        this.baseRoutePath = baseRoutePath;
    }

    @Override
    public String toString() {
        // Renders the name in double quotes and the path in single quotes. For example, "data" and
        // "/lake" give "data" = '/lake'. Quotes inside the values are not escaped, and a null
        // field prints as null.
        return '"' + baseRouteName + "\" = '" + baseRoutePath + '\'';
    }
}
