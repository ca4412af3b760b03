/*
 * Wraps a raw, untyped properties map together with a flag that tells whether it holds web
 * container properties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import java.util.Map;

/**
 * Class used to associate a properties file (connection, etc...)
 *
 */
@SuppressWarnings("rawtypes")
public class PropertiesVO extends VDBObject {

    protected static final long serialVersionUID = -3726802966114553810L;
    
    private Map properties;
    
    private boolean isWebContainerProperties = false;
    
    /**
     * The map is stored as given, not copied, and getProperties returns that same reference; the
     * web container flag starts false until set.
     */
    public PropertiesVO(Map properties) {
        this.properties = properties;
    }
    
    public Map getProperties() {
        return this.properties;
    }
    
    public boolean isWebContainerProperties() {
        return this.isWebContainerProperties;
    }
    
    public void setWebContainerProperties(boolean isWebContainerProperties) {
        this.isWebContainerProperties = isWebContainerProperties;
    }
}
