package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type;

import java.util.EnumSet;
import java.util.Set;

/**
 * Parameter type for a route, which lists the source readers a field may be read from.
 */
public class MyWrapperParameterRouteTypeVO extends MyWrapperParameterTypeVO {

    /**
     * Id for serialization.
     */
    protected static final long serialVersionUID = 763715773134666847L;

    /**
     * "Route" kind, which refers to the source-reader that is to be used to access data
     * for this field (e.g. local, HTTP, FTP, ...).
     */
    public enum RouteType {
        HTTP,
        FTP,
        LOCAL,
        VARIABLE,
        SOLLALIA_BROWSER,
        HDFS,
        S3,
        ABFS;
    }

    //route specific
    protected final Set<RouteType> availableRouteTypes;

    MyWrapperParameterRouteTypeVO(final Set<RouteType> availableSources) {
        super(MyWrapperParameterTypeVO.Type.ROUTE);
        // EnumSet.copyOf throws IllegalArgumentException for an empty non-EnumSet collection and
        // NullPointerException for null, so at least one route type must be given.
        this.availableRouteTypes= EnumSet.copyOf(availableSources);
    }

    /**
     * Returns the available source-reader types for this field (e.g. local, HTTP, FTP, ...).
     * @return Modifiable set with all the possible source-reader types for this field.
     */
    public Set<RouteType> getAvailableRouteTypes() {
        // The set is returned directly, so changes made by callers change this type.
        return this.availableRouteTypes;
    }

    @Override
    public String toString() {
        final StringBuilder sb= new StringBuilder();
        sb.append(super.toString());
        sb.append('(').append(this.availableRouteTypes).append(')');
        return sb.toString();
    }
}
