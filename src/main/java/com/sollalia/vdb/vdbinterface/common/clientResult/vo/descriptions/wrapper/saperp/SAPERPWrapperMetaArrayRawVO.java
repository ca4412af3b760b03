/*
 * Describes an array entry of a SAP ERP wrapper description: an optional name and mapping wrapped
 * around one register that gives the layout of each element. toString(pad) prints an ARRAY heading
 * and has the register print its body on the same line. copy duplicates the name and mapping and
 * copies the register through the register's own copy. The register must be a
 * SAPERPWrapperMetaRegisterRawVO for printing and must be non-null for copying.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.saperp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

/**
 * A meta array value of a {@link SAPERPWrapperMetaRegisterRawVO}.
 */
public class SAPERPWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements SAPERPWrapperMetaRawValueVO {

    protected final static long serialVersionUID = -522117301845746279L;

    public SAPERPWrapperMetaArrayRawVO() {
    	super();
    }
    
    public SAPERPWrapperMetaArrayRawVO(SAPERPWrapperMetaRegisterRawVO register) {
        super();
        this.setMetaRegister(register);
    }

    public SAPERPWrapperMetaArrayRawVO(String name, 
                                String mapping, 
                                SAPERPWrapperMetaRegisterRawVO register) {
        super();
        this.setName(name);
        this.setMapping(mapping);
        this.setMetaRegister(register);
    }
    
    /**
     * Returns a blank array of this class, with no name, mapping or register set.
     */
    public WrapperMetaArrayRawVO newInstance() {
        return new SAPERPWrapperMetaArrayRawVO();
    }
    
    public String toString(String pad) {
        String msg = new String();

        if (this.getName() != null) {
            msg += pad+"ARRAY("+this.getName()+
                   (this.getMapping() != null ? " = \""+this.getMapping()+"\"" : "")+") ";
        }
        else {
            msg += pad+"ARRAY() ";
        }
        // The register prints in array mode, so its heading skips the pad and follows this one on
        // the same line. For example, name ITEMS with no mapping and an empty pad gives
        // "ARRAY(ITEMS) REGISTER(...){", then one indented line per field.
        msg += ((SAPERPWrapperMetaRegisterRawVO)this.getMetaRegister()).toString(pad, true);
    
        return msg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object copy() {
        SAPERPWrapperMetaArrayRawVO array = new SAPERPWrapperMetaArrayRawVO();
        
        String name = this.getName();
        if (name != null) {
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
        
        array.setMetaRegister((WrapperMetaRegisterRawVO) this.getMetaRegister().copy());
        
        return array;
    }
    
    /**
     * @return A String representation of this array. 
     */
    @Override
	public String toString() {
        return this.toString(new String());
    }
    
}
