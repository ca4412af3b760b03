package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

/**
 * Essbase data source: the URI of the provider service and the login.
 */
public class EssbaseDataSourceVO extends DataSourceVO {

    protected static final long serialVersionUID = 1529713004016932547L;

    private String uri;
    private String databaseVersion;
    private String userName;
    private String userPassword;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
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
}
