/*
 * An OLAP register: an ordered group of fields (simple values, arrays or nested registers) kept in
 * the parent's map and list. Fields are added only through the parent's add. Lookup by name also
 * looks inside arrays, and toString(pad, array) prints the fields recursively with growing
 * indentation. copy relies on the parent's copy and then carries over the optional internal simple
 * value.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class OLAPWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO
       implements OLAPWrapperMetaRawValueVO {

	protected static final long serialVersionUID = 249885907000841690L;

	/**
	 * Extra simple field held apart from the field list. copy gives the copy this same object
	 * reference, not a clone of it.
	 */
	private OLAPWrapperMetaSimpleRawVO internalValue = null;

    /***********************************************************************************
     * Constructor
     **/
    public OLAPWrapperMetaRegisterRawVO() {
    }

    public OLAPWrapperMetaRegisterRawVO(String name, String mapping) {
        // Defaults: nullable true, sortable 0, updateable false.
        this(name,mapping,true,0,false);
    }

    public OLAPWrapperMetaRegisterRawVO(String name, String mapping,
                                         boolean mandatoryStatus,boolean nullable,
                                         int sortable, boolean updateable, boolean searchStatus) {
        super(name,mapping,mandatoryStatus,nullable,sortable,updateable,searchStatus);
    }

    public OLAPWrapperMetaRegisterRawVO(String name, String mapping,
                                         boolean nullable, int sortable, boolean updateable) {
        super(name,mapping,nullable,sortable,updateable);
    }

    public WrapperMetaRegisterRawVO newInstance(){
        return new OLAPWrapperMetaRegisterRawVO();
    }

    public OLAPWrapperMetaSimpleRawVO getInternalValue() {
        return internalValue;
    }

    /**
     * Keeps existing fields. The map is created if absent, then each element goes through the
     * parent's add in list order. A null list only ensures the map exists. Each element must be a
     * WrapperMetaRawValueVO, or a ClassCastException is thrown.
     */
    public void addMetaRawValues(List values){
        if (metaRawValues==null) metaRawValues=new LinkedHashMap();
        if (values != null) {
            Iterator ivalues = values.iterator();
            while (ivalues.hasNext()) {
                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO)ivalues.next();
                super.add(value);
            }
        }
    }

    /**
     * Unlike addMetaRawValues, this replaces both the map and the list with empty ones before
     * adding, so earlier fields are dropped. A null list leaves the register empty.
     */
    public void setMetaRawValues(List values){
        metaRawValues=new LinkedHashMap();
        metaRawValueList=new LinkedList();
        if (values != null) {
            Iterator ivalues = values.iterator();
            while (ivalues.hasNext()) {
                WrapperMetaRawValueVO value = (WrapperMetaRawValueVO)ivalues.next();
                super.add(value);
            }
        }
    }


    public void setInternalValue(OLAPWrapperMetaSimpleRawVO internalValue) {
        this.internalValue = internalValue;
    }


    /**
     * Returns the first field that matches in list order, or null. A field's own name is compared
     * ignoring case, but the array checks are case-sensitive. Example: searching "Sales" returns
     * an array whose unnamed inner register holds only a simple field named "Sales". name must not
     * be null, because equalsIgnoreCase is called on it. Every field must be an
     * OLAPWrapperMetaRawValueVO for the cast.
     */
    public WrapperMetaRawValueVO getMetaRawValue(String name){
        OLAPWrapperMetaRawValueVO item;
        List allItems = this.getMetaRawValues();
        for(Iterator it=allItems.iterator();it.hasNext();){
            item =(OLAPWrapperMetaRawValueVO)it.next();
            if (name.equalsIgnoreCase(item.getName()))
                return item;
            // an array also matches by its inner register name, or by the name of its single simple field
            if (item instanceof OLAPWrapperMetaArrayRawVO) {
                OLAPWrapperMetaRegisterRawVO innerRegister = (OLAPWrapperMetaRegisterRawVO)((OLAPWrapperMetaArrayRawVO)item).getMetaRegister();
                if (name.equals(innerRegister.getName())) {
                    return item;
                }
                // Applies only when the inner register has no name and exactly one field.
                if (innerRegister.getName() == null && innerRegister.getMetaRawValues().size() == 1) {
                    OLAPWrapperMetaRawValueVO one = (OLAPWrapperMetaRawValueVO)innerRegister.getMetaRawValues().get(0);
                    if (one instanceof OLAPWrapperMetaSimpleRawVO && name.equals(one.getName())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * With array=true the opening line gets no pad, since the enclosing ARRAY prefix already
     * carries it. Fields are printed one per line with two extra spaces, and the closing brace
     * takes the pad. Example: register "R" holding one simple field, pad "" gives REGISTER(R){
     * then the indented SIMPLE line, then }.
     */
    public String toString(String pad, boolean array){
        String msg = new String();

        if (this.getName() != null)
            msg += (array?new String():pad) + "REGISTER(" + this.getName()
                +(this.getMapping()!= null?" = \""+this.getMapping()+"\"":"") + "){\n";
        else msg += (array?new String():pad) +"REGISTER(){\n";

        List fields=this.getMetaRawValues();

        // Each field prints itself through toString(String). Nested registers and arrays therefore
        // indent further with every level.
        for(int i=0;i<fields.size();i++)
            msg += ((OLAPWrapperMetaRawValueVO)fields.get(i)).
                toString(pad+"  ")+"\n";

        msg += pad+"}";
        
        
        return msg;

    }
    
    /**
     * Casts the parent's copy to this class, which fails unless the parent builds an
     * OLAPWrapperMetaRegisterRawVO. internalValue is then shared by reference.
     */
    public Object copy(){
        OLAPWrapperMetaRegisterRawVO reg = (OLAPWrapperMetaRegisterRawVO)super.copy();
        reg.setInternalValue(internalValue);
        return reg;
    }
    
    public String toString(String pad){
        // Standalone registers print their pad on the opening line.
        return this.toString(pad,false);
    }

    public String toString() {
        return this.toString(new String());
    }

}
