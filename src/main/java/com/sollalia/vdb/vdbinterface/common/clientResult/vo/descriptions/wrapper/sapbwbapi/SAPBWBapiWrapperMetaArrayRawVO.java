/*
 * Describes an array-typed element in a wrapper's metadata tree as a name, a mapping and a
 * register that defines each element's structure. The toString methods render it as an ARRAY(...)
 * header followed on the same line by the register's own rendering. copy builds a new instance
 * with its own name and mapping strings and a copied register.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class SAPBWBapiWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO
    implements SAPBWBapiWrapperMetaRawValueVO
{
    protected static final long serialVersionUID = 3147994733332920840L;
    
    public SAPBWBapiWrapperMetaArrayRawVO() {}
    
    public SAPBWBapiWrapperMetaArrayRawVO(
            SAPBWBapiWrapperMetaRegisterRawVO register)
    {
        super.setMetaRegister(register);
    }
    
    public SAPBWBapiWrapperMetaArrayRawVO(String name, String mapping,
            SAPBWBapiWrapperMetaRegisterRawVO register)
    {
        super.setName(name);
        super.setMapping(mapping);
        super.setMetaRegister(register);
    }
    
    public WrapperMetaArrayRawVO newInstance()
    {
        return new SAPBWBapiWrapperMetaArrayRawVO();
    }
    
    public String toString(String pad)
    {
        String msg = new String();
        if (super.getName() != null)
        {
            msg += pad + "ARRAY(" + super.getName() +
                (super.getMapping() != null ? " = \"" + super.getMapping() +
                    "\"" : "") + ") ";
        }
        else
        {
            msg += pad + "ARRAY() ";
        }
        
        // Passing true makes the register skip its leading pad because it continues the ARRAY
        // line; with pad "  ", name "A" and mapping "m" the output starts with   ARRAY(A = "m")
        // REGISTER(A...) only if named, and the register's closing brace is still padded.
        msg += ((SAPBWBapiWrapperMetaRegisterRawVO) super.getMetaRegister())
            .toString(pad, true);
        
        return msg;
    }

    public Object copy() 
    {
        SAPBWBapiWrapperMetaArrayRawVO array = 
            new SAPBWBapiWrapperMetaArrayRawVO();
        String name = super.getName();        
        if (name != null){
        	array.setName(new String(name));
        }
        else {
        	array.setName(name);
        }
        String mapping = super.getMapping();
        if (mapping != null){
        	array.setMapping(new String(mapping));
        }
        else {
        	array.setMapping(mapping);
        }
        // The register is duplicated through its own copy() rather than shared with this array.
        array.setMetaRegister(
            (WrapperMetaRegisterRawVO) super.getMetaRegister().copy());
        return array;        
    }

    public String toString()
    {
        return toString(new String());
    }
    
}
