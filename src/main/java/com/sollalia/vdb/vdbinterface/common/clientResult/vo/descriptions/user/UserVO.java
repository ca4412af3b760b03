package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.privileges.PrivilegesOwnerVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 *  Class used to transfer to client a user with all its information.
 *
 */
public class UserVO extends PrivilegesOwnerVO{

    
    /**
     * Serial Id.
     */
    protected static final long serialVersionUID = 3257008773859325239L;

    
    /**
     * Use local authentication.
     */
    public static final int LOCAL_AUTH = 0;
    
    /**
     * Use LDAP authentication.
     */
    public static final int LDAP_AUTH = 1;
    
    /**
     * Use external authentication.
     */
    public static final int EXTERNAL_AUTH = 2;
    
    
    /**
     * Crypt algorithm variant of the one-way cipher function.
     */
    public static final int CRYPT_ALGORITHM = 0;
    
    /**
     * SHA512 algorithm variant of the one-way cipher function.
     */
    public static final int SHA512_ALGORITHM = 1;
    
    /**
     * Algorithm for transfer purposes.
     */
    public static final int TRANSFER_ALGORITHM = 2;
    
    /**
     * Default description message for a user that must be authenticated using a LDAP datasource.
     */
    public static String LDAP_AUTHENTICATED_USER_DESCRIPTION = "LDAP authenticated user";
    
    
    /**
     * User authentication type.
     */
    private int _auth_type = LOCAL_AUTH;
    
    /**
     * Encryption algorithm used for the password of a local user.
     */
    private int _enc_algorithm = CRYPT_ALGORITHM;
    
    
    /**
     * Encrypted password for a local user.
     */
    private String _password = null;
    
    
    /**
     * LDAP Datasource name.
     */
    private String _ldapDsName = null;
    
    /**
     * Database of LDAP Datasource name.
     */
    private String _ldapDsDatabase = null;
    
    /**
     * LDAP login string.
     */
    private String _ldapLogin = null;
    
    
    /**
     * Denote if the user is admin or not.
     */
    private boolean _admin_role = false;
    
    /**
     * Denote if the server admin role is listed.
     */
    private boolean _server_admin_role = false;
    
    /**
     * Denote if the saas server admin role is listed.
     */
    private boolean _saas_server_admin_role = false;
    
    /**
     * Denote if the JMX admin role is listed.
     */
    private boolean jmx_admin_role = false;
    
    /**
     * Contains the list of database administrated.
     */
    private List<String> _administrated_databases = new ArrayList<String>();
    
    /**
     * Databases where the user is allowed to create a folder.
     */
    private List<String> databasesToCreateFolder = new ArrayList<String>();

    /**
     * Indicate if the user can assign privileges.
     */
    private boolean assignPrivilegesRole = false;

    /**
     * Indicate if the user can create users.
     */
    private boolean createUserRole = false;

    /**
     * Indicate if the user can create roles.
     */
    private boolean createRoleRole = false;

    /**
     * Indicate if the user can configure the server.
     */
    private boolean configureServerRole = false;

    /**
     * Indicate if the user can configure a database.
     */
    private boolean configureDatabaseRole = false;

    /**
     * Indicate if the user can configure the resource manager.
     */
    private boolean configureResourceManagerRole = false;

    /**
     * Indicate if the user can assign all privileges.
     */
    private boolean assignAllPrivilegesRole = false;

    /**
     * Indicate if the user can assign all roles.
     */
    private boolean assignAllRolesRole = false;

    /**
     * Indicate if the user can create databases.
     */
    private boolean createDatabaseRole = false;

    /**
     * Indicate if the user can drop databases.
     */
    private boolean dropDatabaseRole = false;

    /**
     * Indicate if the user can create resources.
     */
    private boolean createResourceRole = false;

    /**
     * Indicate if the user can drop resources.
     */
    private boolean dropResourceRole = false;

    /**
     * Indicate if the user can import tags.
     */
    private boolean importTagsRole = false;

    /**
     * Indicate if the user can manage listeners.
     */
    private boolean manageListenersRole = false;

    /**
     * Indicate if the user can manage summaries.
     */
    private boolean manageSummariesRole = false;
    
    /**
     * Indicate if the user can manage policies.
     */
    private boolean managePoliciesRole = false;
    
    /**
     * Indicate if the user can manage metadata tables.
     */
    private boolean manageMetadataTablesRole = false;

    /**
     * Indicate if the user can use the large language model.
     */
    private boolean useLargeLanguageModelRole = false;

    /**
     * Indicate if the user can manage tags.
     */
    private Boolean hasEffectiveManageTags = false;

    /**
     * Indicate if the user can assign tags.
     */
    private Boolean hasEffectiveAssignTags = false;

    /**
     * Indicate if the user can drop users.
     */
    private boolean dropUserRole = false;

    /**
     * Indicate if the user can drop roles.
     */
    private boolean dropRoleRole = false;

    /**
     * Set through setUserFromLDAP and kept apart from _auth_type, so a user can report LDAP_AUTH
     * here while this flag stays false, or the reverse; nothing in this class keeps the two in
     * step.
     */
    private boolean userFromLdap = false;
    
    /**
     * Admin user constant.
     */
    public static final String ADMIN_USER = "admin";
    
    /**
     * Indicates if the user is local and has local authentication
     */
    private Boolean isLocalUserWithLocalAuth = null;
    
    /**
     * Gets the databases that this can administrate.
     *  
     * @return a List with the database names that the user can administrate. 
     */
    public List<String> getAdministratedDatabases(){
        // The live list is returned, not a copy, so a caller that adds or removes names changes
        // what isAdminLocal and isAdminLocalOfSomeDatabases report for this object.
        return _administrated_databases;
    }
    
    /**
     * Set the databases that this can administrate.
     *  
     * @param databases List of database with the administrated databases.
     */
    public void setAdminstratedDatabases(List<String> databases){
    	// The given list is stored as is; if it is null, a later isAdminLocal call throws
    	// NullPointerException, while isAdminLocalOfSomeDatabases treats null as empty and returns
    	// false.
    	_administrated_databases = databases;
    }


    /**
     * Gets the databases where this user can create folders.
     *  
     * @return a List with the database names where the user can create folders. 
     */
    public List<String> getDatabasesToCreateFolderDatabases(){
        // The live list is returned, so changes made by a caller show up in
        // canCreateFolderOnDatabase.
        return databasesToCreateFolder;
    }
    
    /**
     * Set the databases where this user can create folders.
     *  
     * @param databases List with the database names where the user can create folders.
     */
    public void setDatabasesToCreateFolder(List<String> databases){
    	// The list is kept by reference; passing null makes canCreateFolderOnDatabase throw
    	// NullPointerException.
    	databasesToCreateFolder = databases;
    }

    /**
     * Exact, case-sensitive match against the stored names through List.contains; a database named
     * in a different case gives false.
     */
    public boolean canCreateFolderOnDatabase(String dbName) {
        // A null dbName gives false unless the list itself holds a null entry.
        return databasesToCreateFolder.contains(dbName);
    }

    /**
     * Gets if the user has admin role.
     * 
     * @deprecated Use myUser.isAdmin() instead.
     * @return true if the user is admin.
     */
    @Deprecated
    public boolean getAdminRole(){
        // Reads the same field as isAdmin, so the two always agree.
        return _admin_role;
    }
    
    
    /**
     * Sets the admin role
     * 
     * @deprecated Use myUser.setAdmin(isAdmin) instead.
     * @param adminRole if the user is admin.
     */
    @Deprecated
    public void setAdminRole(boolean adminRole){
    	// Writes the same field as setAdmin; calling either one is enough.
    	_admin_role=adminRole;
    }
    
    
    /**
     * Gets if the user has admin role.
     * @return true if the user is admin.
     */
    public boolean isAdmin(){
        return _admin_role;
    }
    
    /**
     * Sets the admin role
     * @param isAdmin if the user is admin.
     */
    public void setAdmin(boolean isAdmin) {
        _admin_role = isAdmin;
    }
    
    /**
     * Gets if the user has the server admin role.
     * @return true if the user has the server admin role.
     */
    public boolean hasServerAdminRole(){
        return _server_admin_role;
    }

    /**
     * Sets the server admin role.
     * @param hasServerAdminRole if the user is admin.
     */
    public void setServerAdminRole(boolean hasServerAdminRole) {
        _server_admin_role = hasServerAdminRole;
    }
    
    /**
     * Gets if the user has the saas server admin role.
     * @return true if the user has the saas server admin role.
     */
    public boolean hasSaasServerAdminRole(){
        return _saas_server_admin_role;
    }
    
    
    /**
     * Sets the saas server admin role.
     * @param hasSaaServerAdminRole if the user is admin.
     */
    public void setSaasServerAdminRole(boolean hasSaaServerAdminRole) {
    	_saas_server_admin_role = hasSaaServerAdminRole;
    }
    
    
    /**
     * Gets if the user has the JMX admin role.
     * @return true if the user has the JMX admin role.
     */
    public boolean hasJMXAdminRole(){
        return jmx_admin_role;
    }
    
    
    /**
     * Sets the JMX admin role.
     * @param hasJMXAdminRole if the user is admin.
     */
    public void setJMXAdminRole(boolean hasJMXAdminRole) {
    	jmx_admin_role = hasJMXAdminRole;
    }

    /**
     * Gets if the user has the assign privileges role.
     * @return true if the user has the assign privileges role.
     */
    public boolean hasAssignPrivilegesRole(){
        return assignPrivilegesRole;
    }
    
    
    /**
     * Sets the assign privilege role.
     * @param hasAssignPrivilegesRole if the user can assign privileges to others.
     */
    public void setAssignPrivilegesRole(boolean hasAssignPrivilegesRole) {
    	assignPrivilegesRole = hasAssignPrivilegesRole;
    }

    /**
     * Gets if the user has the create user role.
     * @return true if the user has the create user role.
     */
    public boolean hasCreateUser(){
        return createUserRole;
    }
    
    
    /**
     * Sets the create user role.
     * @param canCreateUsers if the user can create users.
     */
    public void setCreateUser(boolean canCreateUsers) {
    	createUserRole = canCreateUsers;
    }
    
    /**
     * Gets if the user has the create role role.
     * @return true if the user has the create role role.
     */
    public boolean hasCreateRole(){
        return createRoleRole;
    }
    
    
    /**
     * Sets the create role role.
     * @param canCreateRoles if the user can create roles.
     */
    public void setCreateRole(boolean canCreateRoles) {
    	createRoleRole = canCreateRoles;
    }

    /**
     * Gets if the user has the drop user role.
     * @return true if the user has the drop user role.
     */
    public boolean hasDropUser(){
        return dropUserRole;
    }
    
    
    /**
     * Sets the drop user role.
     * @param canDropUsers if the user can drop users.
     */
    public void setDropUser(boolean canDropUsers) {
    	dropUserRole  = canDropUsers;
    }
    
    /**
     * Gets if the user has the drop role role.
     * @return true if the user has the drop role role.
     */
    public boolean hasDropRole(){
        return dropRoleRole;
    }
    
    
    /**
     * Sets the drop role role.
     * @param canDropRoles  if the user can drop roles.
     */
    public void setDropRole(boolean canDropRoles) {
    	dropRoleRole = canDropRoles;
    }
    

    /**
     * Gets if the user has the configure server role.
     * @return true if the user has the configure server role.
     */
    public boolean hasConfigureServerRole(){
        return configureServerRole;
    }
    
    
    /**
     * Sets the configure server role.
     * @param configureServerRole if the user can configure the server.
     */
    public void setConfigureServerRole(boolean configureServerRole) {
    	this.configureServerRole = configureServerRole;
    }

    /**
     * Gets if the user has the configure database role.
     * @return true if the user has the configure database role.
     */
    public boolean hasConfigureDatabaseRole(){
        return configureDatabaseRole;
    }
    
    
    /**
     * Sets the configure database role.
     * @param configureDatabaseRole if the user can configure a database.
     */
    public void setConfigureDatabaseRole(boolean configureDatabaseRole) {
    	this.configureDatabaseRole = configureDatabaseRole;
    }
    

    /**
     * Gets if the user has the configure resource manager role.
     * @return true if the user has the configure resource manager role.
     */
    public boolean hasConfigureResourceManagerRole(){
        return configureResourceManagerRole;
    }
    
    
    /**
     * Sets the configure resource manager role.
     * @param configureResourceManagerRole if the user can configure the resource manager.
     */
    public void setConfigureResourceManagerRole(boolean configureResourceManagerRole) {
    	this.configureResourceManagerRole = configureResourceManagerRole;
    }

    /**
     * Gets if the user has the assign all privileges role.
     * @return true if the user has the assign all privileges role.
     */
    public boolean hasAssignAllPrivilegesRole(){
        return assignAllPrivilegesRole;
    }
    
    
    /**
     * Sets the assign all privileges role.
     * @param assignAllPrivilegesRole  if the user can assign all privileges.
     */
    public void setAssignAllPrivilegesRole(boolean assignAllPrivilegesRole) {
    	this.assignAllPrivilegesRole = assignAllPrivilegesRole;
    }
    


    /**
     * Gets if the user has the assign all roles role.
     * @return true if the user has the assign all roles role.
     */
    public boolean hasAssignAllRolesRole(){
        return assignAllRolesRole;
    }
    
    
    /**
     * Sets the assign all roles role.
     * @param assignAllRolesRole   if the user can assign all roles.
     */
    public void setAssignAllRolesRole(boolean assignAllRolesRole) {
    	this.assignAllRolesRole = assignAllRolesRole;
    }
    
    /**
     * Gets if the user has the create database role.
     * @return true if the user has the create database role.
     */
    public boolean hasCreateDatabaseRole(){
        return createDatabaseRole;
    }
    
    
    /**
     * Sets the create database role.
     * @param createDatabaseRole   if the user can create database.
     */
    public void setCreateDatabaseRole(boolean createDatabaseRole) {
    	this.createDatabaseRole = createDatabaseRole;
    }
    
    /**
     * Gets if the user has the drop database role.
     * @return true if the user has the drop database role.
     */
    public boolean hasDropDatabaseRole(){
        return dropDatabaseRole;
    }
    
    
    /**
     * Sets the drop database role.
     * @param dropDatabaseRole   if the user can drop database.
     */
    public void setDropDatabaseRole(boolean dropDatabaseRole) {
    	this.dropDatabaseRole = dropDatabaseRole;
    }


    
    /**
     * Gets if the user has the create resource role.
     * @return true if the user has the create resource role.
     */
    public boolean hasCreateResourceRole(){
        return createResourceRole;
    }
    
    
    /**
     * Sets the create resource role.
     * @param createResourceRole  if the user can create resources.
     */
    public void setCreateResourceRole(boolean createResourceRole) {
    	this.createResourceRole = createResourceRole;
    }
    
    /**
     * Gets if the user has the drop resource role.
     * @return true if the user has the drop resource role.
     */
    public boolean hasDropResourceRole(){
        return dropResourceRole;
    }
    
    
    /**
     * Sets the drop resource role.
     * @param dropResourceRole  if the user can drop resources.
     */
    public void setDropResourceRole(boolean dropResourceRole) {
    	this.dropResourceRole = dropResourceRole;
    }
    

    /**
     * Gets if the user has the import tags role.
     * @return true if the user has the import tags role.
     */
    public boolean hasImportTagsRole(){
        return importTagsRole;
    }
    
    
    /**
     * Sets the import tags role.
     * @param importTagsRole  if the user can import tags.
     */
    public void setImportTagsRole(boolean importTagsRole) {
    	this.importTagsRole = importTagsRole;
    }
    
    /**
     * Gets if the user has the manage listeners role.
     * @return true if the user has the manage listeners role.
     */
    public boolean hasManageListenersRole(){
        return manageListenersRole;
    }
    
    
    /**
     * Sets the manage listeners role.
     * @param manageListenersRole  if the user can manage listeners.
     */
    public void setManageListenersRole(boolean manageListenersRole) {
    	this.manageListenersRole = manageListenersRole;
    }

    /**
     * Gets if the user has the manage summaries role.
     * @return true if the user has the manage summaries role.
     */
    public boolean hasManageSummariesRole(){
        return manageSummariesRole;
    }
    
    
    /**
     * Sets the manage summaries role.
     * @param manageSummariesRole  if the user can manage summaries.
     */
    public void setManageSummariesRole(boolean manageSummariesRole) {
    	this.manageSummariesRole = manageSummariesRole;
    }
    
    /**
     * Gets if the user has the manage policies role.
     * @return true if the user has the manage Policies role.
     */
    public boolean hasManagePoliciesRole(){
        return managePoliciesRole;
    }
    
    
    /**
     * Sets the manage policies role.
     * @param managePoliciesRole  if the user can manage policies.
     */
    public void setManagePoliciesRole(boolean managePoliciesRole) {
    	this.managePoliciesRole = managePoliciesRole;
    }

    /**
     * Gets if the user has the manage metadata tables role.
     * @return true if the user has the manage metadata tables role.
     */
    public boolean hasManageMetadataTablesRole(){
        return manageMetadataTablesRole;
    }
    
    
    /**
     * Sets the manage metadata tables role.
     * @param manageMetadataTablesRole  if the user can manage metadata tables.
     */
    public void setManageMetadataTablesRole(boolean manageMetadataTablesRole) {
    	this.manageMetadataTablesRole = manageMetadataTablesRole;
    }

    /**
     * Gets if the user has the use large language model role.
     * @return true if the user has the use large language model role.
     */
    public boolean hasUseLargeLanguageModelRole(){
        return useLargeLanguageModelRole;
    }

    /**
     * Sets the use large language model role.
     * @param useLargeLanguageModelRole  if the user can use the large language model.
     */
    public void setUseLargeLanguageModelRole(boolean useLargeLanguageModelRole) {
        this.useLargeLanguageModelRole = useLargeLanguageModelRole;
    }
    
    /**
     * True if any one of the admin, server admin or saas server admin flags is set. The JMX admin
     * role and the per-database admin list are not part of this check.
     */
    public boolean isAdminGlobal(){
        // Example: a user whose only grant is administrating database "sales" returns false here,
        // while isAdminLocal("sales") returns true.
        return _admin_role || _server_admin_role || _saas_server_admin_role ;
    }
    
    /**
     * Gets the user authentication type.
     *@return User authentication type.
     */
    public int getAuthType(){return _auth_type;}
    
    /**
     * Sets the user authentication type.
     *@param authType authentication type.
     */
    public void setAuthType(int authType){_auth_type = authType;}
    
    /**
     * Gets the user password.
     * In the case of local auth type, means the encrypted password. 
     * In the case that the user is LDAP, means the password. 
     * 
     * @return the user password
     */
    public String getPassword(){return _password;}
    
    /**
     * Sets the user password.
     * In the case of local auth type, means the encrypted password. 
     * In the case that the user is LDAP, means the password. 
     * @param password the user password.
     */
    public void setPassword(String password){_password = password;}
    
    /**
     *  Gets the encryption algorithm used for the encrypted password.
     * @return the encryption algorithm.
     * 
     */
    public int getEncryptionAlgorithm(){return _enc_algorithm;}
    
    /**
     *  Sets the encryption algorithm used for the encrypted password.
     * @param alg encryption algorithm.
     * 
     */
    public void setEncryptionAlgorithm(int alg){_enc_algorithm = alg;}
    
    /**
     * Get information to connect to ldap server. 
     * 
     * @return the LDAP datasource name.
     * 
     * The database name plus the datasource name using the following format "database.datasourcename"
     * @deprecated use getLDAPDatasourceName and getLDAPDatasourceDatabase instead
     */
    @Deprecated
    public String getLDAPDsName(){return _ldapDsDatabase + "." + _ldapDsName;}
    
    
    /**
     * Set information to connect to ldap server. 
     * @param ldapDsName the name of the ldap datasource.
     * 
     * @deprecated use setLDAPDatasourceName and setLDAPDatasourceDatabase instead
     */
    @Deprecated
    public void setLDAPDsName(String ldapDsName){_ldapDsName = ldapDsName;}
    
    /**
     * Get the name of the LDAP Datasource used to authenticate this user,
     * if the user is logged in using another way returned string will be null
     * 
     * @return the name of the LDAP Datasource
     */
    public String getLDAPDatasourceName(){return _ldapDsName;}
    
    
    /**
     * Set the LDAP Datasource name used to authenticate this user
     * 
     * @param ldapDsName the name of the LDAP Datasource
     */
    public void setLDAPDatasourceName(String ldapDsName){_ldapDsName = ldapDsName;}
    
    /**
     * Get the database of the LDAP Datasource used to authenticate this user,
     * if the user is logged in using another way returned string will be null
     * 
     * @return the database name of the LDAP Datasource
     */
    public String getLDAPDatasourceDatabase(){return _ldapDsDatabase;}
    
    
    /**
     * Set the LDAP Datasource Database where the datasource used to authenticate this user lives
     * 
     * @param ldapDsDatabase the database of the LDAP Datasource
     */
    public void setLDAPDatasourceDatabase(String ldapDsDatabase){_ldapDsDatabase = ldapDsDatabase;}
    

    /**
     * Get the LDAP login for the user.
     * If the user is not LDAP the login is null.
     * @return the LDAP login if the user is,
     * otherwise null.
     */
    public String getLDAPLogin(){return _ldapLogin;}
    
    /**
     * Set the LDAP login for the user.
     * @param login the LDAP configured login for the user.
     */
    public void setLDAPLogin(String login){_ldapLogin = login;}
    
    
    /**
     * Local admin rights come only from the administrated databases list; the global admin flags
     * are not consulted, so a global admin that has no listed databases gets false here.
     */
    @Override
    public boolean isAdminLocal(String databaseName){
        return _administrated_databases.contains(databaseName);
    }

    public boolean isAdminLocalOfSomeDatabases(){
        // A null or empty list gives false, so this check, unlike isAdminLocal, does not fail on a
        // null list.
        return CollectionUtils.isNotEmpty(_administrated_databases);
    }
    
    /**
     * Indicates if the user is a Sollalia user or it is authenticated using an LDAP server.
     * @return <code>true</code> if the user is from LDAP, <code>false</code> otherwise
     */
    public boolean isUserFromLDAP(){
        return userFromLdap;
    }
    
    /**
     * Sets the state of the user, is the user previously inserted in Sollalia or it is authenticated by LDAP?
     * @param userFromLDAP <code>true</code> if the user will authenticate by LDAP, <code>false</code> if it is a Sollalia user
     */
    public void setUserFromLDAP(boolean userFromLDAP){
        userFromLdap = userFromLDAP;
    }
    
    /**
     * Indicates if the user is local and has local authentication
     * 
     * @return true if it is both local
     */
    public Boolean getLocalUserWithLocalAuth() {
        // May return null when the value was never set; callers that unbox it must deal with that
        // case.
        return isLocalUserWithLocalAuth;
    }

    /**
     * Sets if the user is local and has local authentication
     * 
     * @param isLocalUserWithLocalAuth true if the user is local and has local authentication
     */
    public void setLocalUserWithLocalAuth(Boolean isLocalUserWithLocalAuth) {
        this.isLocalUserWithLocalAuth = isLocalUserWithLocalAuth;
    }


    public boolean hasEffectiveManageTags() {
        // Null counts as false, so setting the flag to null and never setting it give the same
        // answer.
        return this.hasEffectiveManageTags != null ? this.hasEffectiveManageTags.booleanValue() : false;
    }

    public void setHasEffectiveManageTags(Boolean hasEffectiveManageTags) {
        this.hasEffectiveManageTags = hasEffectiveManageTags;
    }

    public boolean hasEffectiveAssignTags() {
        // Null counts as false, in the same way as hasEffectiveManageTags.
        return this.hasEffectiveAssignTags != null ? this.hasEffectiveAssignTags.booleanValue() : false;
    }

    public void setHasEffectiveAssignTags(Boolean hasEffectiveAssignTags) {
        this.hasEffectiveAssignTags = hasEffectiveAssignTags;
    }

    
    @Override
    public String toString(){
        // The text is built in a fixed order: name, description, admin flag, auth-type details,
        // then roles and privileges.
        StringBuilder sb = new StringBuilder("user name: '").append(getName()).append("'\n");
        sb.append(this.getDescriptionAsString()).append('\n');
        sb.append("admin: ").append(_admin_role).append('\n');
        // Only LDAP_AUTH and EXTERNAL_AUTH add a section; LOCAL_AUTH or any other value adds
        // nothing. The LDAP block prints only the bare datasource name, without its database.
        if(_auth_type == LDAP_AUTH){
            sb.append("LDAP Configuration:\n");
            sb.append("  DataSource: ").append(_ldapDsName).append('\n');
            sb.append("  Login: ").append(_ldapLogin).append('\n');
        }else if(_auth_type == EXTERNAL_AUTH){
            sb.append("Type: external user").append('\n');
        }
        // Roles and privileges are left out for admins.
        if (! _admin_role) {
            // The editable roles are used only when the effective roles are empty and editable
            // roles exist; in every other case the effective roles are printed, even when they are
            // empty.
            if (CollectionUtils.isEmpty(_roles) && CollectionUtils.isNotEmpty(editableRoles)) {
                sb.append(super.getEditableRolesAsString()).append('\n');
            } else {
                sb.append(this.getRolesAsString()).append('\n');
            }
            // The same fallback applies to privileges. Only the effective-privileges branch adds a
            // trailing newline.
            if (MapUtils.isEmpty(_databases) && MapUtils.isNotEmpty(editablePrivileges)) {
                sb.append(super.getEditablePrivilegesAsString());
            } else {
                sb.append(this.getPrivilegesAsString()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Copies objects beans properties.
     *
     * @param clone the object to be modified with this beans properties.
     */
    public void copyProperties(final UserVO clone) {
        // Only the properties listed here are copied.
        clone.setName(getName());
        clone.setAuthType(getAuthType());
        clone.setEncryptionAlgorithm(getEncryptionAlgorithm());
        clone.setPassword(getPassword());
        clone.setLDAPDatasourceName(getLDAPDatasourceName());
        clone.setLDAPDatasourceDatabase(getLDAPDatasourceDatabase());
        clone.setLDAPLogin(getLDAPLogin());
        // setAdminRole and setAdmin write the same field, so these two calls give the same result.
        clone.setAdminRole(isAdmin());
        clone.setAdmin(isAdmin());
        clone.setServerAdminRole(hasServerAdminRole());
        clone.setSaasServerAdminRole(hasSaasServerAdminRole());
        clone.setJMXAdminRole(hasJMXAdminRole());
        clone.setAssignPrivilegesRole(hasAssignPrivilegesRole());
        // The copy receives primitive values, so a null in the source becomes Boolean.FALSE in the
        // copy.
        clone.setHasEffectiveManageTags(hasEffectiveManageTags());
        clone.setHasEffectiveAssignTags(hasEffectiveAssignTags());
        clone.setCreateUser(hasCreateUser());
        clone.setCreateRole(hasCreateRole());
        clone.setDropUser(hasDropUser());
        clone.setDropRole(hasDropRole());
        clone.setConfigureServerRole(hasConfigureServerRole());
        clone.setConfigureDatabaseRole(hasConfigureDatabaseRole());
        clone.setConfigureResourceManagerRole(hasConfigureResourceManagerRole());
        clone.setAssignAllPrivilegesRole(hasAssignAllPrivilegesRole());
        clone.setAssignAllRolesRole(hasAssignAllRolesRole());
        clone.setCreateDatabaseRole(hasCreateDatabaseRole());
        clone.setDropDatabaseRole(hasDropDatabaseRole());
        clone.setCreateResourceRole(hasCreateResourceRole());
        clone.setDropResourceRole(hasDropResourceRole());
        clone.setImportTagsRole(hasImportTagsRole());
        clone.setManageListenersRole(hasManageListenersRole());
        clone.setManageSummariesRole(hasManageSummariesRole());
        clone.setManagePoliciesRole(hasManagePoliciesRole());
        clone.setManageMetadataTablesRole(hasManageMetadataTablesRole());
        clone.setUseLargeLanguageModelRole(hasUseLargeLanguageModelRole());
        clone.setAdminstratedDatabases(_administrated_databases == null ? null : new ArrayList<>(_administrated_databases));
        clone.setDatabasesToCreateFolder(databasesToCreateFolder == null ? null : new ArrayList<>(databasesToCreateFolder));
        clone.setUserFromLDAP(isUserFromLDAP());
        clone.setLocalUserWithLocalAuth(getLocalUserWithLocalAuth());
        clone.setDescription(getDescription());
        // Roles go into a fresh list, so changing the copy's list leaves the source untouched. A
        // null roles list would throw here.
        clone.setRoles(new ArrayList<>(getRoles()));
    
        // A TreeMap holds the databases in the copy, sorted by name whatever order the source map
        // used.
        final Map<String, DatabaseConfigVO> databases = new TreeMap<>();
        for (final Map.Entry<String, DatabaseConfigVO> entry : this.getDatabases().entrySet()) {
            final String dbName = entry.getKey();
            final DatabaseConfigVO dbConfig = entry.getValue();
            // Each database config is copied on its own so the two objects do not share mutable
            // per-database state. A null value in the map would throw here.
            databases.put(dbName, dbConfig.copy());
        }
        clone.setDatabases(databases);
    }

    /**
     * Creates a copy of this beans
     */
    @Override
    public UserVO copy() {
        // A plain UserVO is built here; subclasses override copy so the runtime type survives.
        final UserVO user = new UserVO();
        copyProperties(user);
        return user;
    }
}
