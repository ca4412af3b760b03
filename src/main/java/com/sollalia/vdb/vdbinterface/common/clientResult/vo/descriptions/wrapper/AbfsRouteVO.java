/*
 * Describes an object-storage route of type ABFS. Beyond what the parent route holds, it carries
 * an Azure authentication object. The constructor fixes the type, and toString and clone build on
 * the parent's accessors and clone.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.AzureAuthenticationVO;

/**
 * Value Object to represent a ABFS route.
 */
public class AbfsRouteVO extends ObjectStorageRouteVO {

    protected static final long serialVersionUID = 8351367663661505937L;

    private AzureAuthenticationVO azureAuthentication;

    public AbfsRouteVO() {
        // Set here so every instance created through this constructor reports type "ABFS".
        super.setType("ABFS");
    }

    public AzureAuthenticationVO getAzureAuthentication() {
        return this.azureAuthentication;
    }

    public void setAzureAuthentication(AzureAuthenticationVO azureAuthentication) {
        this.azureAuthentication = azureAuthentication;
    }

    @Override
    public String toString() {
        return "ABFS route - " +
                "URI: '" + getUri() + "' , " +
                "Route pattern: '" + getRoutePattern() + "' , " +
                "Authentication: " + this.azureAuthentication + " , " +
                "Custom properties: " + getCustomProperties();
    }

    @Override
    public AbfsRouteVO clone() throws CloneNotSupportedException {
        // Adds nothing to the parent's clone; it only narrows the return type so callers need no
        // cast.
        return (AbfsRouteVO) super.clone();
    }
}
