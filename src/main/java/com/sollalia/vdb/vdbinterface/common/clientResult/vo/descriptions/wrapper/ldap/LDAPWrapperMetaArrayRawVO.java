/*
 * Describes an array in an LDAP wrapper's raw metadata: an optional name and mapping plus one
 * inner register that describes every element. newInstance and copy produce LDAP-typed instances.
 * toString(pad) renders the array header and then the register on the same line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

/**
 * Contains the description of an array defined in the representation
 *
 */
public class LDAPWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements LDAPWrapperMetaRawValueVO{

    protected static final long serialVersionUID = 5568768359114583285L;

    /**
     * Leaves the register unset, but toString and copy both dereference it, so one must be set
     * before either is called.
     */
    public LDAPWrapperMetaArrayRawVO () {
        super();
    }

    public LDAPWrapperMetaArrayRawVO (LDAPWrapperMetaRegisterRawVO register) {
        super();
        setMetaRegister(register);
    }

    public LDAPWrapperMetaArrayRawVO (String name, String mapping, LDAPWrapperMetaRegisterRawVO register) {
        super();
        setName(name);
        setMapping(mapping);
        setMetaRegister(register);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public WrapperMetaArrayRawVO newInstance() {
        return new LDAPWrapperMetaArrayRawVO();
    }

    /**
     * Shows the contained value in a string
     *
     * @param pad
     *            value used to indent the attribute
     */
    @Override
    public String toString(String pad) {
        String msg = new String();
        if (getName() != null) {
            // For name "mail" and mapping "m" this gives pad + ARRAY(mail = "m"). A null mapping
            // drops the = part, and a null name gives ARRAY().
            msg += pad + "ARRAY(" + getName() + (getMapping() != null? " = \"" + getMapping() + "\"" : "") + ") ";
        } else {
            msg += pad + "ARRAY() ";
        }
        // The register must be an LDAPWrapperMetaRegisterRawVO for this cast. Passing true stops
        // it from repeating the pad, since it continues the header line.
        msg += ((LDAPWrapperMetaRegisterRawVO) getMetaRegister()).toString(pad, true);
        return msg;
    }

    /**
     * Creates a copy of this array, including a copy of its register
     */
    @Override
    public Object copy() {
        LDAPWrapperMetaArrayRawVO array =  new LDAPWrapperMetaArrayRawVO();
        String name = getName();
        if(name != null) {
            // new String gives a separate String with the same text, and a null name is carried
            // over unchanged.
            array.setName(new String(name));
        } else {
            array.setName(name);
        }
        String mapping = getMapping();
        if(mapping != null) {
            array.setMapping(new String(mapping));
        } else {
            array.setMapping(mapping);
        }
        // The register is copied through its own copy method rather than shared, then cast back to
        // the type the setter takes.
        array.setMetaRegister((WrapperMetaRegisterRawVO) getMetaRegister().copy());
        return array;
    }



    /**
     * Allows to parse the objects when debugging.
     */
    @Override
    public String toString() {
        return toString(new String());
    }
}
