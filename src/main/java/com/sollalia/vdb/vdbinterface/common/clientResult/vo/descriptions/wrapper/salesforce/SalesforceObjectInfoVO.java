/*
 * Immutable holder of an sObject's API name and label, both set once in the constructor; toString
 * is the only way the values are read.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import java.io.Serializable;

/**
 * An object (sObject) of a Salesforce organisation: its API name and label.
 */
public class SalesforceObjectInfoVO implements Serializable {

    private static final long serialVersionUID = -6092851937702467733L;

    private final String name;
    private final String label;

    public SalesforceObjectInfoVO(String name, String label) {
        this.name = name;
        this.label = label;
    }

    @Override
    public String toString() {
        // A null field prints as null, e.g. SalesforceObjectInfoVO{name='Account', label='null'}.
        return "SalesforceObjectInfoVO{name='" + this.name + "', label='" + this.label + "'}";
    }
}
