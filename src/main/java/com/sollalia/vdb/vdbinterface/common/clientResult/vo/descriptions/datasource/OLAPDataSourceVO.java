package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.util.Map;

/**
 * OLAP data source reached through XMLA: an on-premise server with a login, or an Azure Analysis
 * Services one (olapAAS) identified by its resource URI, server, client and tenant.
 */
public class OLAPDataSourceVO extends DataSourceVO {

    protected static final long serialVersionUID = 3916470587063236107L;

    private String xmlaUri;
    private String databaseName;
    private String databaseVersion;
    private String userName;
    private String userPassword;
    private boolean olapAAS = false;
    private String resourceURI;
    private String serverName;
    private String clientID;
    private String tenantID;
    private String azureEnv;
    /** Connection properties sent to the XMLA provider */
    private Map<String, String> properties;
    private Integer initialSize;
    private Integer maxActive;

    public String getXmlaUri() {
        return xmlaUri;
    }

    public void setXmlaUri(String xmlaUri) {
        this.xmlaUri = xmlaUri;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(String databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * Whether the password is the empty text (a login without password).
     */
    public boolean isEmptyUserPassword() {
        return userPassword != null && userPassword.isEmpty();
    }

    public boolean isOlapAAS() {
        return olapAAS;
    }

    public void setOlapAAS(boolean olapAAS) {
        this.olapAAS = olapAAS;
    }

    public String getResourceURI() {
        return resourceURI;
    }

    public void setResourceURI(String resourceURI) {
        this.resourceURI = resourceURI;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }

    public String getAzureEnv() {
        return azureEnv;
    }

    public void setAzureEnv(String azureEnv) {
        this.azureEnv = azureEnv;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public Integer getInitialSize() {
        return initialSize;
    }

    public Integer getMaxActive() {
        return maxActive;
    }

    /**
     * The pool sizes; null leaves the server defaults.
     */
    public void setPool(Integer initialSize, Integer maxActive) {
        this.initialSize = initialSize;
        this.maxActive = maxActive;
    }
}
