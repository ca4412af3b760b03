/*
 * Describes an array entry of an XML wrapper description: an optional name and mapping wrapped
 * around one register that gives the layout of each element. toString(pad) prints an ARRAY heading
 * and has the register print its body on the same line. copy duplicates the name and mapping and
 * copies the register through the register's own copy. The register must be an
 * XMLWrapperMetaRegisterRawVO for printing and must be non-null for copying.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.xml;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

/**
 * A meta array value of a {@link XMLWrapperMetaRegisterRawVO}.
 */
public class XMLWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements XMLWrapperMetaRawValueVO {

    protected final static long serialVersionUID = 3616444618276156466L;

    public XMLWrapperMetaArrayRawVO() {
    	super();
    }
    
    public XMLWrapperMetaArrayRawVO(XMLWrapperMetaRegisterRawVO register) {
        super();
        this.setMetaRegister(register);
    }

    public XMLWrapperMetaArrayRawVO(String name,
                                String mapping,
                                XMLWrapperMetaRegisterRawVO register) {
        super();
        this.setName(name);
        this.setMapping(mapping);
        this.setMetaRegister(register);
    }
    
    /**
     * Returns a blank array of this class, with no name, mapping or register set.
     */
    public WrapperMetaArrayRawVO newInstance() {
        return new XMLWrapperMetaArrayRawVO();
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
        // Array mode makes the register skip the pad on its heading so it continues this line. For
        // example, name ROWS with mapping "row" and an empty pad gives "ARRAY(ROWS = "row")
        // REGISTER(...){".
        msg += ((XMLWrapperMetaRegisterRawVO)this.getMetaRegister()).toString(pad, true);
    
        return msg;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object copy() {
        XMLWrapperMetaArrayRawVO array = new XMLWrapperMetaArrayRawVO();
        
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
