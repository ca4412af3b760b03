package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.util.Map;

/**
 * OLAP data source reached through XMLA: an on-premise server with a login, or an Azure Analysis
 * Services one (olapAAS) identified by its resource URI, server, client and tenant.
 */
public class OLAPDataSourceVO extends MultidimensionalDataSourceVO {

    protected static final long serialVersionUID = 3916470587063236107L;

    private String xmlaUri;
    private String databaseName;
    /**
     * Defaults to false, the on-premise form.
     */
    private boolean olapAAS = false;
    private String resourceURI;
    private String serverName;
    private String clientID;
    private String tenantID;
    private String azureEnv;
    /** Connection properties sent to the XMLA provider */
    private Map<String, String> properties;
    /**
     * Boxed and possibly null; unboxing an unset value throws NullPointerException.
     */
    private Integer initialSize;
    private Integer maxActive;

    /**
     * No field of this class has a setter; it only exposes getters.
     */
    public String getXmlaUri() {
        return xmlaUri;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public boolean isOlapAAS() {
        return olapAAS;
    }

    public String getResourceURI() {
        return resourceURI;
    }

    public String getServerName() {
        return serverName;
    }

    public String getClientID() {
        return clientID;
    }

    public String getTenantID() {
        return tenantID;
    }

    public String getAzureEnv() {
        return azureEnv;
    }

    /**
     * The map is returned as stored, not copied, so changes made through it alter this
     * description.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    public Integer getInitialSize() {
        return initialSize;
    }

    public Integer getMaxActive() {
        return maxActive;
    }
}
