/*
 * Mutable holder for one signature configuration: an id, a parameter-support setting and an
 * ordered list of delegate signature restrictions. The list can be replaced whole by its setter or
 * grown one entry at a time by addDelegateSignatureRestriction. toString prints all three fields.
 */
package com.sollalia.vdb.catalog.sc.vo;

import java.util.LinkedList;
import java.util.List;

public final class SignatureConfigurationBeanProperty {

    private String id = null;
    private SupportsConstantOrFieldParameterConfigurationBeanProperty supportsConstantOrFieldParameter;
    /**
     * Null until the setter or the first add runs, so the getter may return null.
     */
    private List<SignatureRestrictionConfigurationBeanProperty> delegateSignatureRestrictions;
    
    public SignatureConfigurationBeanProperty() {
    }

    public SupportsConstantOrFieldParameterConfigurationBeanProperty getSupportsConstantOrFieldParameter() {
        return this.supportsConstantOrFieldParameter;
    }

    public void setSupportsConstantOrFieldParameter(SupportsConstantOrFieldParameterConfigurationBeanProperty supportsConstantOrFieldParameter) {
        this.supportsConstantOrFieldParameter = supportsConstantOrFieldParameter;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Keeps the caller's list by reference, so later adds go into that same list and the caller
     * sees them.
     */
    public void setDelegateSignatureRestrictions(List<SignatureRestrictionConfigurationBeanProperty> delegateSignatureRestrictions) {
        this.delegateSignatureRestrictions = delegateSignatureRestrictions;
    }
    
    public List<SignatureRestrictionConfigurationBeanProperty> getDelegateSignatureRestrictions() {
        return this.delegateSignatureRestrictions;
    }
    
    public void addDelegateSignatureRestriction(SignatureRestrictionConfigurationBeanProperty delegateSignatureRestriction) {
        // The list is made as a LinkedList on the first add; null restrictions are accepted and
        // stored as they come.
        if(this.delegateSignatureRestrictions == null) {
            this.delegateSignatureRestrictions = new LinkedList<SignatureRestrictionConfigurationBeanProperty>();
        }
        this.delegateSignatureRestrictions.add(delegateSignatureRestriction);
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[SignatureConfigurationBeanProperty:");
        sb.append(" id: ");
        sb.append(this.id);
        sb.append(" supportsConstantOrFieldParameter: ");
        sb.append(this.supportsConstantOrFieldParameter);
        sb.append(" signatureRestrictions: ");
        // A list that was never set prints as "null"; otherwise each restriction prints through
        // its own toString.
        sb.append(this.delegateSignatureRestrictions);
        sb.append("]");
        
        return sb.toString();
    }
    
    

}
