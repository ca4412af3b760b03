package com.sollalia.vdb.vdbinterface.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * POJO class with the information data of the user.
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed serial id so client and server copies of this class stay compatible over RMI; change
	 * it only when the serialized form changes on both sides.
	 */
	protected static final long serialVersionUID = 2740837142440059617L;

	/**
     * The user login for the user, not null
     */
    protected String userName;

    /**
    * The user description, can be null
    */
    protected String description;
    
    /**
     * Says if the user has admin role.
     */
    protected boolean isAdminUser;
    
    
    /**
     * Indicates if the user is a LDAP user.
     * If not, the user is local.
     */
    protected boolean isLDAPuser;
    
    /**
     * Indicates if the user is local and has local authentication.
     */
    protected boolean isLocalUserWithLocalAuth;
    
    /**
     * The list of roles associated with the user, 
     * they can be DyP roles or management roles.
     */
    protected ArrayList<RoleDefinition> roles;
    
    /**
     * The list of effective roles associated with the user, 
     * they are the result of add all roles in the roles field and
     * the ones add via their groups.
     */
    protected ArrayList<RoleDefinition> effectiveRoles;

    /**
     * Returns the stored login as set; nothing here checks it for null.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
       this.userName = userName;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
       this.description = description;
    }
   
    
    public boolean isAdminUser() {
       return isAdminUser;
    }

    public void setAdminUser(boolean isAdminUser) {
       this.isAdminUser = isAdminUser;
    }
    
    /**
     * The getter is spelled isLDAPUser while the field is isLDAPuser; bean tools go by the
     * accessor names, not the field.
     */
    public boolean isLDAPUser() {
       return isLDAPuser;
    }
    /**
     * From the point of view of the server=>is Active Directory Authentication enabled
     * This authentication is maked against AD or Ldap
     * @param isLDAPUser
     */
    public void setLDAPUser(boolean isLDAPUser) {
       // Plain flag copy; it does not change isLocalUserWithLocalAuth, so callers keep the two
       // flags consistent themselves.
       isLDAPuser = isLDAPUser;
    }

    public boolean isLocalUserWithLocalAuth() {
        return isLocalUserWithLocalAuth;
     }
    
    /**
     * From the point of view of the user => local user and local authentication 
     * @param localUserWithLocalAuth
     */
     public void setLocalUserWithLocalAuth(boolean localUserWithLocalAuth) {
        isLocalUserWithLocalAuth = localUserWithLocalAuth;
     }
    
    
    /**
     * Returns the internal list itself, so edits by the caller change this object; it is null
     * until setRoles is called.
     */
    public List<RoleDefinition> getRoles() {
       return this.roles;
    }

    public void setRoles(List<RoleDefinition> roles) {
       // Copies into a new ArrayList so the serialized field is always an ArrayList whatever List
       // the caller passes; a null argument throws NullPointerException.
       this.roles = new ArrayList<RoleDefinition>(roles);
    }
    
    /**
     * Same sharing as getRoles: the live internal list, or null if never set.
     */
    public List<RoleDefinition> getEffectiveRoles() {
       return this.effectiveRoles;
    }

    public void setEffectiveRoles(List<RoleDefinition> efRoles) {
       // Copied like setRoles; a null list throws NullPointerException.
       this.effectiveRoles = new ArrayList<RoleDefinition>(efRoles);
    }

}
