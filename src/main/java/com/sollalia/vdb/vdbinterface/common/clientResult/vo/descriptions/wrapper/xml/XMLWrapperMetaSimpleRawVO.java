/*
 * Describes one typed field of an XML wrapper description and adds an optional list of text values
 * to the base simple description. The short constructors default to nullable, sortable 0, not
 * updateable, not searchable, not mandatory, no properties, not extern and no text values. copy
 * builds on the base copy, then sets the default value and the extern flag and gives the copy its
 * own list of new strings. toString(pad) prints a single SIMPLE line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.xml;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class XMLWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements XMLWrapperMetaRawValueVO {

    protected static final long serialVersionUID = 3258415014804468272L;

    protected LinkedList textValues                = null;

    public XMLWrapperMetaSimpleRawVO() {
    	super();
    }

	public XMLWrapperMetaSimpleRawVO(Class type) {
		this(null, null, type);
	}

    public XMLWrapperMetaSimpleRawVO(String name, String mapping, Class type) {
    	this(name, mapping, true, 0, false, type, false, false, null, false, null);
    }
    
    public XMLWrapperMetaSimpleRawVO(String name,
                                 String mapping,
                                 boolean nullable,
                                 int sortable,
                                 boolean updateable,
                                 Class type,
                                 boolean searchStatus,
                                 boolean mandatoryStatus,
                                 HashMap<String,String> propertiesMap,
                                 boolean extern,
                                 LinkedList textValues) {
    	super(name, mapping, nullable, sortable, updateable, type, searchStatus,
    			mandatoryStatus, propertiesMap, extern, false);
    	this.textValues = textValues;
    }
    
    /**
     * Returns a blank instance of this class, with nothing set.
     */
    protected WrapperMetaSimpleRawVO getCloneInstance() {
    	return new XMLWrapperMetaSimpleRawVO();
    }
    
    public List getTextValues() {
		return this.textValues;
	}

    /**
     * Stores a new list holding the caller's elements, so later changes to the caller's list do
     * not show here. getTextValues, by contrast, returns the stored list itself.
     */
    public void setTextValues(List textValues) {
		if (textValues != null) {
			this.textValues = new LinkedList(textValues);
		} else {
			this.textValues = null;
		}
	}

    /**
     * {@inheritDoc}
     */    
    @Override
	public Object copy() {
    	XMLWrapperMetaSimpleRawVO simple = (XMLWrapperMetaSimpleRawVO) super.copy();
        simple.setDefaultValue(this.getDefaultValue());
        simple.setExtern(this.isExtern());
        if (this.getTextValues() != null) {
    		LinkedList textValuesClone = new LinkedList();
    		Iterator it = this.getTextValues().iterator();
    		while (it.hasNext()) {
				// Every text value must be a String or this cast fails.
				String textValue = (String)it.next();
				textValuesClone.add(new String(textValue));
			}
    		simple.setTextValues(textValuesClone);
        }
        return simple;
    }

	@Override
    public String toString(String pad) {
        // Example: name CODE, no mapping, type Integer, default 5 and an empty pad give
        // "SIMPLE(CODE : java.lang.Integer [5])".
        return pad+"SIMPLE("+this.getName()+
                (this.getMapping() != null ? " = \""+this.getMapping()+"\"" : "") +
                " : "+type.getName()+
                ((this.getDefaultValue() != null) ? " ["+this.getDefaultValue()+"]" : new String())+")";
    }
    
	/**
	 * @return A String representation of this simple value. 
	 */
	@Override
	public String toString() {
        return this.toString(new String());
    }

}
