/*
 * Array node of the wrapper metadata tree that wraps one SAPBWWrapperMetaRegisterRawVO, renders
 * itself as text and copies itself. toString writes the ARRAY prefix and hands the register part
 * to the register's toString(pad, true). copy builds a fresh entry and asks the register for its
 * own copy.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbw;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class SAPBWWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements SAPBWWrapperMetaRawValueVO {

    protected static final long serialVersionUID = -2267230744260444825L;

    public SAPBWWrapperMetaArrayRawVO(SAPBWWrapperMetaRegisterRawVO register) {
        super();
        this.setMetaRegister(register);
    }

    public SAPBWWrapperMetaArrayRawVO(String name, String mapping, SAPBWWrapperMetaRegisterRawVO register) {
        super();
        this.setName(name);
        this.setMapping(mapping);
        this.setMetaRegister(register);
    }

    public SAPBWWrapperMetaArrayRawVO() {
        super();
    }

    @Override
    public WrapperMetaArrayRawVO newInstance() {
        return new SAPBWWrapperMetaArrayRawVO();
    }

    @Override
    public String toString(String pad) {
        String msg = new String();
        // The mapping appears only beside a name, so with no name the text is ARRAY() followed by
        // the register.
        if (this.getName() != null) {
            msg = msg + pad + "ARRAY(" + this.getName()
                    + ((this.getMapping() != null) ? (" = \"" + this.getMapping() + "\"") : new String()) + ") ";
        } else {
            msg = msg + pad + "ARRAY() ";
        }
        // The cast requires the register to be a SAPBWWrapperMetaRegisterRawVO, and true keeps the
        // register's opening on this line without a second pad.
        msg = msg + ((SAPBWWrapperMetaRegisterRawVO) this.getMetaRegister()).toString(pad, true);
        return msg;
    }

    @Override
    public Object copy() {
        SAPBWWrapperMetaArrayRawVO array = new SAPBWWrapperMetaArrayRawVO();

        String name = this.getName();
        if (name != null) {
            // Name and mapping become new String objects with equal content, and null is passed
            // through as null because new String(null) would throw.
            array.setName(new String(name));
        } else {
            array.setName(name);
        }

        String mapping = this.getMapping();
        if (mapping != null) {
            array.setMapping(new String(mapping));
        } else {
            array.setMapping(mapping);
        }

        // The register is duplicated through its own copy() method; a null register throws
        // NullPointerException here.
        array.setMetaRegister((WrapperMetaRegisterRawVO) this.getMetaRegister().copy());

        return array;
    }

    @Override
    public String toString() {
        return this.toString(new String());
    }
}
