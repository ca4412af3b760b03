/*
 * One name/value string pair for a signature restriction; both may be null, and toString joins
 * them, so name "min" with value "0" prints as "min = 0".
 */
package com.sollalia.vdb.catalog.sc.vo;

public class SignatureRestrictionPropertyConfigurationBeanProperty {

    private String name;
    private String value;

    public SignatureRestrictionPropertyConfigurationBeanProperty() {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.name + " = " + this.value;
    }
}
