/*
 * An OLAP array field: a name and mapping around one nested register that describes each element.
 * Constructors set these through the parent's setters. copy builds a new array and takes the
 * register's own copy. toString(pad) writes an "ARRAY(...)" prefix and then lets the register
 * print itself in array mode, so both parts share the first line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class OLAPWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO
       implements OLAPWrapperMetaRawValueVO {

    protected static final long serialVersionUID = 7356101246711498608L;

    /***********************************************************************************
     * Constructor
     **/
    public OLAPWrapperMetaArrayRawVO() {
    }

    public OLAPWrapperMetaArrayRawVO(OLAPWrapperMetaRegisterRawVO register) {
        super();
        this.setMetaRegister(register);
    }

    public OLAPWrapperMetaArrayRawVO(String name, String mapping, OLAPWrapperMetaRegisterRawVO register) {
        super();
        this.setName(name);
        this.setMapping(mapping);
        this.setMetaRegister(register);
    }

    /**
     * Returns an empty OLAP array, so code holding the parent type gets an instance of this
     * subclass.
     */
    public WrapperMetaArrayRawVO newInstance(){
        return new OLAPWrapperMetaArrayRawVO();
    }

    /**
     * Example: name "A", mapping "m", pad "  " gives  ARRAY(A = "m") followed by the register
     * text. A null name gives "ARRAY() ". The cast requires the register to be an
     * OLAPWrapperMetaRegisterRawVO, or a ClassCastException is thrown.
     */
    public String toString(String pad){
        String msg = new String();
        if (this.getName() != null)
            msg += pad + "ARRAY(" + this.getName()
                +(this.getMapping()!= null?" = \""+this.getMapping()+"\"":"") + ") ";
        else msg += pad + "ARRAY() ";
        // array=true makes the register skip its own pad on the opening line, because this prefix
        // already wrote it.
        msg += ((OLAPWrapperMetaRegisterRawVO)this.getMetaRegister()).toString(pad,true);
        return msg;
    }

    /**
     * Name and mapping are copied into new String objects when non-null, and stay null otherwise.
     * The register comes from its own copy method. A null register makes this throw
     * NullPointerException.
     */
    public Object copy(){
        OLAPWrapperMetaArrayRawVO array = new OLAPWrapperMetaArrayRawVO();
        String name = getName();
        if (name!= null)
            array.setName(new String(name));
        else array.setName(name);
        String mapping =  getMapping();
        if (mapping!= null)
            array.setMapping(new String(mapping));
        else array.setMapping(mapping);
        array.setMetaRegister((WrapperMetaRegisterRawVO)this.getMetaRegister().copy());
        return array;
    }

    public String toString(){
        // Uses an empty pad.
        return this.toString(new String());
    }
    
}
