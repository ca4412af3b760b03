/*
 * Abstract base for object-storage routes such as the S3 route. It holds a URI, a route pattern,
 * free-form string properties and an authentication object. Its clone gives each copy its own
 * properties map.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;

import java.util.HashMap;
import java.util.Map;

public abstract class ObjectStorageRouteVO extends RouteVO {

    protected static final long serialVersionUID = 3383785949287315576L;

    private String uri;
    private String routePattern;
    /**
     * Starts as an empty map. The getter returns this live map, and the setter may replace it,
     * including with null.
     */
    private Map<String, String> customProperties = new HashMap<String, String>();
    private ObjectStorageAuthenticationVO objectStorageAuthenticationVO;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getRoutePattern() {
        return routePattern;
    }

    public void setRoutePattern(String routePattern) {
        this.routePattern = routePattern;
    }

    public Map<String, String> getCustomProperties() {
        return this.customProperties;
    }

    public void setCustomProperties(Map<String, String> customProperties) {
        this.customProperties = customProperties;
    }
  
    public ObjectStorageAuthenticationVO getObjectStorageAuthenticationVO() {
        return objectStorageAuthenticationVO;
    }

    public void setObjectStorageAuthenticationVO(ObjectStorageAuthenticationVO objectStorageAuthenticationVO) {
        this.objectStorageAuthenticationVO = objectStorageAuthenticationVO;
    }

    /**
     * Only customProperties is copied here; the authentication object and all other fields keep
     * whatever super.clone returns.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
    	ObjectStorageRouteVO clone = (ObjectStorageRouteVO) super.clone();
        // Without this copy, the clone and the original would share one map, so adding a property
        // to one would change the other. A null map stays null.
        if (this.customProperties != null) {
            Map<String, String> properties = new HashMap<String, String>(this.customProperties);
            clone.setCustomProperties(properties);
        }
        return clone;
    }

}
