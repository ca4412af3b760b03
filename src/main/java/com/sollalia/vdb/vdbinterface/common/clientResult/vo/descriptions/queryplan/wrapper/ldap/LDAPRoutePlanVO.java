/*
 * Carries the LDAP-specific details of one route step in a query execution plan as a plain
 * serializable value object: the directory URI, the user, the filter and projected values sent,
 * the connection time, the cache status, and whether the search was recursive and paged. Each
 * field is filled through a setter and read back through a getter with no checks and no derived
 * values. accept passes the object to an ExecutionPlanVisitor, so a visitor walking the plan can
 * handle this node type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

public class LDAPRoutePlanVO extends AbstractRoutePlanVO{

    protected static final long serialVersionUID = 6967608154705090392L;
    
    private String LDAPUri;
    
    private long  connectionTime;
    
    private boolean cachedStatus;
    
    private String userName;
    
    /**
     * Both the filter and the projected values start as null until set, so readers must allow for
     * a missing filter or projection.
     */
    private String ldapFilter = null;
    
    private String ldapProjectedValues = null;
    
    private boolean recursiveSearch;
    
    private boolean usePaging;
    
    /**
     * Boxed, so unlike the primitive fields it defaults to null and can be left unset; a caller
     * unboxing it to int must check for null first.
     */
    private Integer pageSize;
    
    /**
     * Returns the constant 6 for every instance, whatever the field values.
     */
    @Override
    public int getType() {
        return 6;
    }
    /**
     * @return the cachedStatus
     */
    public boolean isCachedStatus() {
        return cachedStatus;
    }
    /**
     * @param cachedStatus the cachedStatus to set
     */
    public void setCachedStatus(boolean cachedStatus) {
        this.cachedStatus = cachedStatus;
    }
    
    public long getConnectionTime() {
        return connectionTime;
    }
    
    public void setConnectionTime(long connectionTime) {
        this.connectionTime = connectionTime;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    public boolean getRecursiveSearch() {
        return this.recursiveSearch;
    }
    
    public void setRecursiveSearch(boolean recursiveSearch) {
        this.recursiveSearch = recursiveSearch;
    }
    
    public String getLDAPUri() {
        return LDAPUri;
    }
    public void setLDAPUri(String uri) {
        this.LDAPUri = uri;
    }

    /**
     * @return the ldapFilter
     */
    public String getLdapFilter () {
        return ldapFilter;
    }

    /**
     * @param ldapFilter the ldapFilter to set
     */
    public void setLdapFilter (String ldapFilter) {
        this.ldapFilter = ldapFilter;
    }

    /**
     * @return the ldapProjectedValues
     */
    public String getLdapProjectedValues () {
        return ldapProjectedValues;
    }

    /**
     * @param ldapProjectedValues the ldapProjectedValues to set
     */
    public void setLdapProjectedValues (String ldapProjectedValues) {
        this.ldapProjectedValues = ldapProjectedValues;
    }
    
    /**
     * @return the usePaging
     */
    public boolean isUsePaging () {
        return usePaging;
    }

    /**
     * @param usePaging the usePaging to set
     */
    public void setUsePaging (boolean usePaging) {
        this.usePaging = usePaging;
    }

    /**
     * @return the pageSize
     */
    public Integer getPageSize () {
        return pageSize;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize (Integer pageSize) {
        this.pageSize = pageSize;
    }
    
    /**
     * Double dispatch: this is typed as LDAPRoutePlanVO here, so Java picks the visitor's visite
     * overload for that type at compile time, and this override must stay in this class for that
     * overload to be reached.
     */
    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
}
