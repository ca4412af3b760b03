package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.List;

/**
 * This is the base class for the classes that store the description of a database
 */
public abstract class AbstractDatabaseDefinition extends VDBObject {

    /**
     * Serial Version ID.
     */
    private static final long serialVersionUID = -5289954182399225682L;

    /**
     * Enables or disables the use of ldap authentication.
     */
    private boolean _useLDAPAuthentication;

    /**
     * Defines whether roles should be obtained with the credentials of the datasource
     */
    private boolean _searchRolesWithDataSourceCredentials;

    /**
     * Defines whether the all_users_role is assigned or not.
     */
    private boolean _addAllUsersRole;

    /**
     * The name of the database where the ldap datasource is defined
     */
    private String _ldapDatasourceDB;

    /**
     * The name of the datasource to use in ldap Authentication
     */
    private String _ldapDatasource;

    /**
     * The list of the user bases in ldap Authentication
     */
    private List<String> _userBaseList;

    /**
     * the 'user attribute' to use in ldap Authentication
     */
    private String _userName;

    /**
     * The user search expression to use in ldap Authentication
     */
    private String _userSearch;

    /**
     * The list of the role bases in ldap Authentication
     */
    private List<String> _roleBaseList;

    /**
     * The 'role search attribute' to use in ldap Authentication
     */
    private String _roleName;

    /**
     * The role search expression to use in ldap Authentication
     */
    private String _roleSearch;

    /**
     * The description of the database.
     */
    private String _description;

    /**
     * The version control settings for the database.
     */
    private DatabaseVcsConfigVO _vcsConfig;

    /**
     * The default identifiers charset of the database.
     */
    private String _charset;
    
    /**
     * The status of cost-based optimization.
     */
    private String costBasedOptimizationStatus;
    
    /**
     * The status of simplification.
     */
    private String simplificationStatus;
    
    /**
     * The status of summary rewrite.
     */
    private String summaryRewriteStatus;

    /**
     * A null value, the default, means no ODBC authentication type has been set.
     */
    public enum ODBC_AUTHENTICATION_TYPE_VO { NORMAL, KERBEROS }
    /**
     * The ODBC authentication type for the database.
     */
    private ODBC_AUTHENTICATION_TYPE_VO _odbcAuthenticationType = null;

    /**
     * Returns whether the use of ldap authentication is enabled or disabled.
     * @return boolean
     */
    public boolean useLDAPAuthentication() {
        return _useLDAPAuthentication;
    }

    /**
     * Enable or disable the use of ldap authentication.
     * @param enableLDAPAuthentication indicates whether should be enabled or disabled.
     */
    public void setLDAPAuthentication(boolean enableLDAPAuthentication) {
        // Turning LDAP off also drops the datasource name, user and role settings below, so
        // re-enabling it needs them set again. The datasource database name and the role
        // credentials flag are kept.
        _useLDAPAuthentication = enableLDAPAuthentication;
        if (!enableLDAPAuthentication) {
            _ldapDatasource = null;
            _userBaseList = null;
            _userName = null;
            _userSearch = null;
            _roleBaseList = null;
            _roleName = null;
            _roleSearch = null;
        }
    }

    /**
     * Returns whether roles should be obtained with the credentials of the datasource
     * @return boolean
     */
    public boolean searchRolesWithDataSourceCredentials() {
        return _searchRolesWithDataSourceCredentials;
    }

    /**
     * Modifies the value of searchRolesWithDataSourceCredentials
     * @param _searchRolesWithDataSourceCredentials roles should be obtained with data source credentials
     */
    public void setSearchRolesWithDataSourceCredentials(boolean _searchRolesWithDataSourceCredentials) {
        this._searchRolesWithDataSourceCredentials = _searchRolesWithDataSourceCredentials;
    }

    /**
     * Returns whether the all_users role should be assigned
     * to the users of the virtual database
     * @return boolean assign all user role.
     */
    public boolean addAllUsersRole() {
        return _addAllUsersRole;
    }

    /**
     * Defines whether the all_users role should be assigned.
     * @param assignAllUsersRole indicate if should be assigned or not
     */
    public void setAddAllUsersRole(boolean assignAllUsersRole) {
        _addAllUsersRole = assignAllUsersRole;
    }

    /**
     * Get the description of the database.
     */
    public String getDescription(){
        return _description;
    }

    /**
     * Sets the database description.
     */
    public void setDescription(String description){
        _description = description;
    }

    /**
     * Gets the version control settings for the database
     * @return version control configuration
     */
    public DatabaseVcsConfigVO getVcsConfig() {
        return _vcsConfig;
    }

    /**
     * Sets the version control settings for the database
     * @param vcsConfig Version control configuration
     */
    public void setVcsConfig(DatabaseVcsConfigVO vcsConfig) {
        _vcsConfig = vcsConfig;
    }

    /**
     * Gets the name of the VDP database where the the LDAP associated datasource for this DB is defined
     * @return String
     */
    public String getLDAPDatasourceDB() {
        return _ldapDatasourceDB;
    }

    /**
     * Sets the LDAP associated datasource DB name
     * @param dbName Database name
     */
    public void setLDAPDatasourceDB(String dbName) {
        _ldapDatasourceDB = dbName;
    }

    /**
     * Gets the name of the datasource to use in ldap authentication
     * @return ldap datasource
     */
    public String getLDAPDatasource() {
        return _ldapDatasource;
    }

    /**
     * Sets the name of the datasource to use in ldap authentication
     * @param datasourceName LDAP datasource name
     */
    public void setLDAPDatasource(String datasourceName) {
        _ldapDatasource = datasourceName;
    }

    /**
     * Gets the user base list
     * @return user base list
     */
    public List<String> getUserBaseList() {
        return _userBaseList;
    }

    /**
     * Sets the user base list
     * @param userBaseList User base list
     */
    public void setUserBaseList(List<String> userBaseList) {
        _userBaseList = userBaseList;
    }

    /**
     * Gets the 'user attribute' for the ldap authentication
     * @return String
     */
    public String getUserName() {
        return _userName;
    }

    /**
     * Sets the user attribute.
     * @param userName User attribute
     */
    public void setUserName(String userName) {
        _userName = userName;
    }

    /**
     * Gets the user search
     * @return user search.
     */
    public String getUserSearch() {
        return _userSearch;
    }

    /**
     * Sets the user search
     * @param userSearch User search
     */
    public void setUserSearch(String userSearch) {
        _userSearch = userSearch;
    }

    /**
     * Gets the role base list.
     * @return role base list.
     */
    public List<String> getRoleBaseList() {
        return _roleBaseList;
    }

    /**
     * Sets the role based list
     * @param roleBaseList Role base list
     */
    public void setRoleBaseList(List<String> roleBaseList) {
        _roleBaseList = roleBaseList;
    }

    /**
     * Gets the role attribute
     * @return role attribute
     */
    public String getRoleName() {
        return _roleName;
    }

    /**
     * sets the role attribute
     * @param roleName Role attribute
     */
    public void setRoleName(String roleName) {
        _roleName = roleName;
    }

    /**
     * Gets the role search
     * @return ROle search
     */
    public String getRoleSearch() {
        return _roleSearch;
    }

    /**
     * Sets the role search
     * @param roleSearch Role search
     */
    public void setRoleSearch(String roleSearch) {
        _roleSearch = roleSearch;
    }

    /**
     * Returns the default identifiers charset.
     * @return The default identifiers charset.
     */
    public String getIdentifiersCharset() {
        return _charset;
    }

    /**
     * Sets the default identifiers charset.
     * @param charset Default identifiers charset
     */
    public void setIdentifiersCharset(final String charset) {
        _charset = charset;
    }
    
    /**
     * Gets the status of cost-based optimization.
     * @return The status of cost-based optimization.
     */
    public String getCostBasedOptimizationStatus() {
        return costBasedOptimizationStatus;
    }
    
    /**
     * Sets the status of cost-based optimization.
     * @param costBasedOptimizationStatus Status of cost-based optimization.
     */
    public void setCostBasedOptimizationStatus(final String costBasedOptimizationStatus) {
        this.costBasedOptimizationStatus = costBasedOptimizationStatus;
    }
    
    /**
     * Sets the status of simplification.
     * @param simplificationStatus Status of simplification.
     */
    public void setSimplificationStatus(final String simplificationStatus) {
        this.simplificationStatus = simplificationStatus;
    }
    
    /**
     * Returns the status of simplification.
     * @return The status of simplification.
     */
    public String getSimplificationStatus() {
        return this.simplificationStatus;
    }
    
    /**
     * Returns the status of summary rewrite.
     * @return The status of summary rewrite.
     */
    public String getSummaryRewriteStatus() {
        return this.summaryRewriteStatus;
    }
    
    /**
     * Sets the status of summary rewrite.
     * @param summaryRewriteStatus Status of summary rewrite.
     */
    public void setSummaryRewriteStatus(final String summaryRewriteStatus) {
        this.summaryRewriteStatus = summaryRewriteStatus;
    }

    /**
     * Returns the ODBC authentication type for the database.
     * @return The ODBC authentication type.
     */
    public ODBC_AUTHENTICATION_TYPE_VO getOdbcAuthenticationType() {
        return this._odbcAuthenticationType;
    }

    /**
     * Sets the ODBC authentication type for the database.
     * @param _odbcAuthenticationType The ODBC authentication type.
     */
    public void setOdbcAuthenticationType(ODBC_AUTHENTICATION_TYPE_VO _odbcAuthenticationType) {
        this._odbcAuthenticationType = _odbcAuthenticationType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The LDAP and version control sections are only printed when they apply, so the output
        // length varies with the settings.
        String result = "name: '" + getName() + "'\n";

        result += "description: '";
        // A null description prints as empty quotes, '' rather than 'null'.
        if (_description != null){
            result += _description;
        }
        result += "'\n";

        // While LDAP is off this whole block is skipped, which matches the fields that the LDAP
        // setter clears.
        if (_useLDAPAuthentication) {
            result += "ldap authentication: ";
            result += "\n";
            result += "datasource ";
            // Printed as database.datasource; unset parts appear as "null", for example "null.ds".
            result += _ldapDatasourceDB + "." + _ldapDatasource;
            result += "\nuser base list: " + PrintUtils.printList(_userBaseList, ",", "'", "'");
            result += "\n";
            result += "user attribute name: " + _userName;
            result += "\n";
            // Only the user search falls back to an empty string; the other unset values print as
            // "null".
            result += "user search: " + (_userSearch!=null ? _userSearch : "");
            result += "\n";
            result += "role base list: " + PrintUtils.printList(_roleBaseList, ",", "'", "'");
            result += "\n";
            result += "role attribute name: " + _roleName;
            result += "\n";
            result += "role search: " + _roleSearch;
            result += "\n";
            result += "Use data source credentials to obtain user roles: " + Boolean.toString(_searchRolesWithDataSourceCredentials);
            result += "\n";
        }

        if (_vcsConfig != null) {
            result += "vcs configuration:\n";
            // With the general configuration, only the environment and remote database lines
            // appear, and only if they are redefined; otherwise all four settings are printed.
            if (_vcsConfig.isUseDefaultConfiguration()) {
                result += "this database uses the general vcs configuration";
                // The "but redefines" suffix is added once even when both parameters are
                // redefined.
                if (_vcsConfig.isRedefineEnvironment() || _vcsConfig.isRedefineRemoteDbName()) {
                    result += " but redefines several parameters";
                }
                result += "\n";

                if(_vcsConfig.isRedefineEnvironment()) {
                    result += "environment: " + _vcsConfig.getEnvironment() + "\n";
                }
                if(_vcsConfig.isRedefineRemoteDbName()) {
                    result += "remote database: " + _vcsConfig.getRemoteDb() + "\n";
                }
            } else {
                result += "system: " + _vcsConfig.getSystem() + "\n";
                result += "url: " + _vcsConfig.getUrl() + "\n";
                result += "remote database: " + _vcsConfig.getRemoteDb() + "\n";
                result += "environment: " + _vcsConfig.getEnvironment() + "\n";
            }
        }
        return result;
    }
}
