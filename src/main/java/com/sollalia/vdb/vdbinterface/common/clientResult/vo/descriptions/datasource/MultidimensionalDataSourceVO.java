package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

/**
 * A multidimensional data source (Essbase, OLAP): the version of its server and the login.
 */
public abstract class MultidimensionalDataSourceVO extends DataSourceVO {

    protected static final long serialVersionUID = -6094532278470415629L;

    private String databaseVersion;
    private String userName;
    private String userPassword;

    public String getDatabaseVersion() {
        return databaseVersion;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    /**
     * Whether the password is the empty text (a login without password).
     */
    public boolean isEmptyUserPassword() {
        // Tells no password apart from an empty one: null gives false, an empty string gives true.
        return userPassword != null && userPassword.isEmpty();
    }
}
