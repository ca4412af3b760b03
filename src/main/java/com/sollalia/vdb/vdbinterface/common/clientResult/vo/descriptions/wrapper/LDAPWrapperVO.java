package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.List;
import java.util.Map;

/**
 * LDAP wrapper: the entries of some object classes, or those matched by an LDAP expression with
 * its variables. The search flags are null when not given.
 */
public class LDAPWrapperVO extends WrapperVO {

    protected static final long serialVersionUID = 6114392467012283497L;

    private List<String> objectClasses;
    private String ldapExpression;
    /** Variables of the LDAP expression and their default values */
    private Map<String, String> ldapexpressionVarpairs;
    /**
     * Boolean, not boolean, so null tells a flag not given apart from false; unboxing a null flag
     * throws.
     */
    private Boolean recursiveSearch;
    private Boolean singleValues;

    public List<String> getObjectClasses() {
        return objectClasses;
    }

    public String getLdapExpression() {
        return ldapExpression;
    }

    /**
     * The stored map itself is returned. It may be null, as the field starts unset and has no
     * setter here.
     */
    public Map<String, String> getLdapexpression_varpairs() {
        return ldapexpressionVarpairs;
    }

    public Boolean getRecursiveSearch() {
        return recursiveSearch;
    }

    public void setRecursiveSearch(Boolean recursiveSearch) {
        this.recursiveSearch = recursiveSearch;
    }

    /**
     * Whether multi-valued attributes are read as a single value.
     */
    public Boolean getSingleValues() {
        return singleValues;
    }
}
