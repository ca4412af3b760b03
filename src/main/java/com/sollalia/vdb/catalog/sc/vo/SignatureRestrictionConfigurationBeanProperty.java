/*
 * Names a restriction class and carries an optional list of name/value properties for it. The list
 * is either set whole and kept by reference, or made as an ArrayList on the first
 * addRestrictionProperty.
 */
package com.sollalia.vdb.catalog.sc.vo;

import java.util.ArrayList;
import java.util.List;

public class SignatureRestrictionConfigurationBeanProperty {

    private String restrictionClass;
    private List<SignatureRestrictionPropertyConfigurationBeanProperty> restrictionProperties;

    public SignatureRestrictionConfigurationBeanProperty() {
    }

    public void setRestrictionClass(String restrictionClass) {
        this.restrictionClass = restrictionClass;
    }

    public String getRestrictionClass() {
        return this.restrictionClass;
    }

    public void setRestrictionProperties(List<SignatureRestrictionPropertyConfigurationBeanProperty> restrictionProperties) {
        this.restrictionProperties = restrictionProperties;
    }
    
    public List<SignatureRestrictionPropertyConfigurationBeanProperty> getRestrictionProperties() {
        return this.restrictionProperties;
    }
    
    public void addRestrictionProperty(SignatureRestrictionPropertyConfigurationBeanProperty property) {
        if(this.restrictionProperties == null) {
            this.restrictionProperties = new ArrayList<SignatureRestrictionPropertyConfigurationBeanProperty>();
        }
        this.restrictionProperties.add(property);
    }
    
    @Override
    public String toString() {
        // For class "Range" with one property min = 0 this gives "Range[min = 0]"; with no list it
        // gives just "Range", and a null class gives "null".
        return this.restrictionClass + ((this.restrictionProperties != null) ? this.restrictionProperties.toString() : "");
    }
}
