/*
 * Renders an array entry of the wrapper metadata tree as indented text, and newInstance lets
 * generic code create another object of this subtype.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;

public class SalesforceWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements SalesforceWrapperMetaRawValueVO {

    protected static final long serialVersionUID = -5952869995653117752L;

    @Override
    public WrapperMetaArrayRawVO newInstance() {
        return new SalesforceWrapperMetaArrayRawVO();
    }

    @Override
    public String toString() {
        return toString("");
    }

    @Override
    public String toString(String pad) {
        StringBuilder msg = new StringBuilder();
        msg.append(pad).append("ARRAY(");
        if (null != getName()) {
            msg.append(getName());
            // The mapping is printed only when a name is set, so an unnamed array renders as
            // ARRAY() even if it has a mapping.
            if (null != getMapping()) {
                msg.append(" = \"").append(getMapping()).append("\"");
            }
        }
        // Passing true makes the register skip its leading pad and continue on this line; the
        // register must be a SalesforceWrapperMetaRegisterRawVO or the cast throws
        // ClassCastException.
        msg.append(") ").append(((SalesforceWrapperMetaRegisterRawVO) getMetaRegister()).toString(pad, true));

        return msg.toString();
    }
}
