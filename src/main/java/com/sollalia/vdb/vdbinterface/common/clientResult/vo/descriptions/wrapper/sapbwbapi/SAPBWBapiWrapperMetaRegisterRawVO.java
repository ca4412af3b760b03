package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * Contains all the information needed to create a Register object in the
 * Virtual DataPort server, This information is extracted from the metadata of
 * the underlying data source and it is needed to properly map it to the Virtual
 * DataPort server.
 * 
 * Nested information that someone can find in the fields meta-information
 * 
 */
@SuppressWarnings("unchecked")
public class SAPBWBapiWrapperMetaRegisterRawVO extends
        WrapperMetaRegisterRawVO implements SAPBWBapiWrapperMetaRawValueVO
{
    //<editor-fold defaultstate="collapsed" desc="Attributes">
    
    protected static final long serialVersionUID = -7301157976235039105L;
    
    /**
     * Contains the SAPBWBapiWrapperMetaSimpleRawVO that defines the value of
     * the register.
     */
    private SAPBWBapiWrapperMetaSimpleRawVO internalValue = null;

    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Constructors">
    
    public SAPBWBapiWrapperMetaRegisterRawVO()
    {
    }
    
    
    /**
     * Creates a new SAPBWBapiWrapperMetaRegisterRawVO using its name
     * and mapping.
     * 
     * @param String name of this register
     * @param String mapping of this register
     */
    public SAPBWBapiWrapperMetaRegisterRawVO(String name, String mapping)
    {
        this(name, mapping, true, 0, false);
    }
    
    
    /**
     * Creates a new SAPBWBapiWrapperMetaRegisterRawVO using its name, mapping,
     * nullable, sortable and updateable status.
     * 
     * @param String name of this register
     * @param String mapping of this register
     * @param boolean nullable status of this register
     */
    public SAPBWBapiWrapperMetaRegisterRawVO(String name, String mapping,
            boolean nullable, int sortable, boolean updateable)
    {
        super (name, mapping, nullable, sortable, updateable);
    }

    
    /**
     * Creates a new SAPBWBapiWrapperMetaRegisterRawVO using its name, mapping,
     * mandatory, nullable, sortable, updateable and search status.
     * 
     * @param String name of this register
     * @param String mapping of this register
     * @param boolean mandatoryStatus of this register
     * @param boolean nullableStatus of this register
     * @param int sortableStatus of this register
     * @param boolean updateableStatus of this register
     * @param boolean searchStatus of this register
     */
    public SAPBWBapiWrapperMetaRegisterRawVO (String name, String mapping, 
            boolean mandatoryStatus, boolean nullable, int sortable, 
            boolean updateable, boolean searchStatus)
    {
        super (name, mapping, mandatoryStatus, nullable, sortable, updateable, 
            searchStatus);
    }

    
    public WrapperMetaRegisterRawVO newInstance()
    {
        return new SAPBWBapiWrapperMetaRegisterRawVO();
    }

    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Getters & setters" >
    
    public SAPBWBapiWrapperMetaSimpleRawVO getInternalValue()
    {
        return internalValue;
    }

    
    public void addMetaRawValues(List<WrapperMetaRawValueVO> values)
    {
        // Unlike setMetaRawValues, this keeps existing values and only creates the map when it is
        // missing, so new values are appended after the current ones.
        if (super.metaRawValues == null)
            super.metaRawValues = 
                    new LinkedHashMap<String, WrapperMetaRawValueVO>();

        if (values != null)
        {
            Iterator<WrapperMetaRawValueVO> ivalues = values.iterator();

            while (ivalues.hasNext())
            {
                WrapperMetaRawValueVO value = ivalues.next();
                super.add(value);
            }
        }
    }

    
    public void setMetaRawValues(List<WrapperMetaRawValueVO> values)
    {
        // Both the map and the list are replaced so that no value from before survives; passing
        // null leaves the register empty.
        super.metaRawValues = 
            new LinkedHashMap<String, WrapperMetaRawValueVO>();
        super.metaRawValueList = new LinkedList<WrapperMetaRawValueVO>();
        
        if (values != null)
        {
            Iterator<WrapperMetaRawValueVO> ivalues = values.iterator();

            while (ivalues.hasNext())
            {
                WrapperMetaRawValueVO value = ivalues.next();
                super.add(value);
            }
        }
    }

    
    public void setInternalValue(SAPBWBapiWrapperMetaSimpleRawVO internalValue)
    {
        this.internalValue = internalValue;
    }

    
    public WrapperMetaRawValueVO getMetaRawValue(String name)
    {
        // Names are matched case-insensitively against the field itself, but case-sensitively
        // against an array's inner register name and its single simple field.
        Iterator<WrapperMetaRawValueVO> allItems = getMetaRawValues().iterator();
        
        while (allItems.hasNext()){
            // Every stored value must be a SAPBWBapiWrapperMetaRawValueVO, or this cast throws
            // ClassCastException.
            SAPBWBapiWrapperMetaRawValueVO item = 
                (SAPBWBapiWrapperMetaRawValueVO) allItems.next();

            // A null name throws NullPointerException here, unless the register has no values, in
            // which case null is returned.
            if (name.equalsIgnoreCase(item.getName())){
                return item;
            } else if (item instanceof SAPBWBapiWrapperMetaArrayRawVO){

                SAPBWBapiWrapperMetaRegisterRawVO innerRegister =
                        (SAPBWBapiWrapperMetaRegisterRawVO) 
                        ((SAPBWBapiWrapperMetaArrayRawVO) item).getMetaRegister();
                
                if (name.equals(innerRegister.getName())) {
                    return item;
                } else if (innerRegister.getName() == null){ // unnamed register wrapping a single simple field
                    if (innerRegister.getMetaRawValues().size() == 1){
                        SAPBWBapiWrapperMetaRawValueVO one = 
                                (SAPBWBapiWrapperMetaRawValueVO) 
                                innerRegister.getMetaRawValues().get(0);
                        
                        if (one instanceof SAPBWBapiWrapperMetaSimpleRawVO) {
                            if (name.equals(one.getName())){
                                return item;
                            }
                        }
                    }
                } 
            }
        }
        
        // Returns null when no field, array register or single wrapped field matches.
        return null;
    }
    
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="toString">
    
    public String toString(String pad, boolean array)
    {
        String msg = new String();
        if (super.getName() != null)
        {
            // When printed inside an array the first line gets no pad, because the array has
            // already written it; the closing brace is always padded.
            msg += (array ? new String() : pad) + "REGISTER(" + super.getName() +
                (super.getMapping() != null ? " = \"" + super.getMapping() + 
                    "\"" : "") + "){\n" ;
        }
        else
        {
            msg += (array ? new String() : pad) + "REGISTER(){\n";
        }
        
        List<WrapperMetaRawValueVO> fields = super.getMetaRawValues();
        for (int i = 0; i < fields.size(); i++)
        {
            // Nested fields are indented by two more spaces than this register.
            msg += 
                ((SAPBWBapiWrapperMetaRawValueVO) fields.get(i)).
                    toString(pad + "  ") + "\n";
        }
        msg += pad + "}";
        
        return msg;
    }
    
    @Override
    public Object copy() 
    {
        SAPBWBapiWrapperMetaRegisterRawVO reg = 
            (SAPBWBapiWrapperMetaRegisterRawVO) super.copy();

        
        // The internal value is shared with the copy rather than copied.
        reg.setInternalValue(internalValue);
        return reg;
    }

    public String toString(String pad){
        return this.toString(pad, false);
    }
    
    public String toString(){
        return toString(new String());
    }
    
    //</editor-fold>
}
