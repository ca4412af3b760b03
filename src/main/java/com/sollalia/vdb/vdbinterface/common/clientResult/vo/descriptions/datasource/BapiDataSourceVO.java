/*
 * Holds the connection settings shared by the SAP BAPI data sources, read and written through
 * plain getters and setters that check nothing. The protected fields (host, message host, router
 * and pool limits) have only getters here, so they can be assigned only from subclasses or code in
 * the same package. The system, client, login, message-server service, group and language fields
 * have public setters. The password is stored together with a flag saying whether it is encrypted,
 * and the vault settings are kept beside the login as a separate object.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;

/**
 * Common settings of the data sources that call SAP BAPIs: the SAP system reached directly by its
 * host or through a message server (load balancing), the login, SNC and the connection pool.
 * The subclasses set hostName and msgHostName, choosing the connection type.
 */
public abstract class BapiDataSourceVO extends DataSourceVO {

    /**
     * Kept fixed so that serialized descriptions stay readable by both client and server; changing
     * it makes Java reject values written with the old number.
     */
    protected static final long serialVersionUID = -5233937306467911812L;

    protected String systemName;
    protected String hostName;
    protected String msgHostName;
    protected String clientID;
    protected String systemNumber;
    protected String userName;
    protected String userPassword;
    protected String sapRouter;
    /**
     * The pool limits are boxed, so each stays null until assigned; unboxing an unset one into an
     * int or long throws NullPointerException, so readers must check for null first.
     */
    protected Integer maxActive;
    protected Integer maxIdle;
    protected Long maxWait;
    protected Long minEvictableIdleTimeMillis;
    protected Long timeBetweenEvictionRunsMillis;

    private String msgHostService;
    private String sid;
    private String group;
    private String language;
    private String sapAppServerUrl;
    private String sncLibrary;
    private String sncPartnerName;
    private Integer sncQop;
    /**
     * Defaults before any setter runs: no Kerberos, login with user credentials, and a password
     * marked as not encrypted.
     */
    private boolean useKerberos = false;
    private boolean withUserCredentials = true;
    private boolean passwordEncrypted = false;
    private VaultConfigurationVO vaultConfigurationVO;

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getHostName() {
        return hostName;
    }

    public String getMsgHostName() {
        return msgHostName;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getSystemNumber() {
        return systemNumber;
    }

    public void setSystemNumber(String systemNumber) {
        this.systemNumber = systemNumber;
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

    /**
     * Writes the password and its encryption flag in one call, so the flag describes the value
     * stored by that same call; no setter changes the password alone.
     */
    public void setUserPassword(String userPassword, boolean encrypted) {
        this.userPassword = userPassword;
        this.passwordEncrypted = encrypted;
    }

    /**
     * Returns the flag given with the last setUserPassword call, or false if that method was never
     * called, because the field is private and is assigned nowhere else.
     */
    public boolean isPasswordEncrypted() {
        return passwordEncrypted;
    }

    public String getSapRouter() {
        return sapRouter;
    }

    public Integer getMaxActive() {
        return maxActive;
    }

    public Integer getMaxIdle() {
        return maxIdle;
    }

    public Long getMaxWait() {
        return maxWait;
    }

    public Long getMinEvictableIdleTimeMillis() {
        return minEvictableIdleTimeMillis;
    }

    public Long getTimeBetweenEvictionRunsMillis() {
        return timeBetweenEvictionRunsMillis;
    }

    public String getMsgHostService() {
        return msgHostService;
    }

    public void setMsgHostService(String msgHostService) {
        this.msgHostService = msgHostService;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSapAppServerUrl() {
        return sapAppServerUrl;
    }

    public String getSncLibrary() {
        return sncLibrary;
    }

    public String getSncPartnerName() {
        return sncPartnerName;
    }

    public Integer getSncQop() {
        return sncQop;
    }

    public boolean isUseKerberos() {
        return useKerberos;
    }

    public void setUseKerberos(boolean useKerberos) {
        this.useKerberos = useKerberos;
    }

    public boolean isWithUserCredentials() {
        return withUserCredentials;
    }

    public void setWithUserCredentials(boolean withUserCredentials) {
        this.withUserCredentials = withUserCredentials;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the returned reference
     * alter this description.
     */
    public VaultConfigurationVO getVaultConfigurationVO() {
        return vaultConfigurationVO;
    }

    public void setVaultConfigurationVO(VaultConfigurationVO vaultConfigurationVO) {
        this.vaultConfigurationVO = vaultConfigurationVO;
    }
}
