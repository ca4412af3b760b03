/*
 * Salesforce simple field that keeps the inherited simple-node state and adds a Salesforce
 * instance for cloning and padded text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

/**
 * Simple field of a Salesforce wrapper schema.
 */
public class SalesforceWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements SalesforceWrapperMetaRawValueVO {

    protected static final long serialVersionUID = 7403318417269190931L;

    @Override
    protected WrapperMetaSimpleRawVO getCloneInstance() {
        // Returns an empty instance of this subclass, not of the base class.
        return new SalesforceWrapperMetaSimpleRawVO();
    }

    /**
     * A null mapping is left out and a null type prints as null, e.g. SIMPLE(Id : null).
     */
    @Override
    public String toString(String pad) {
        // e.g. SIMPLE(Name = "Name" : java.lang.String)
        return pad + "SIMPLE(" + getName() + ((getMapping() != null) ? " = \"" + getMapping() + '"' : "") + " : "
                + ((type == null) ? "null" : type.getName()) + ')';
    }

    @Override
    public String toString() {
        // Top-level text carries no padding.
        return toString("");
    }
}
