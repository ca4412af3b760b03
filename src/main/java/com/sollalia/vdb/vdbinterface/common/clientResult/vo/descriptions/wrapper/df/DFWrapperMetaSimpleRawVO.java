/*
 * Simple field node that adds a list of text values to the parent's field data. getCloneInstance
 * supplies an instance of this class for the parent's copy, after which copy sets the extern flag
 * and deep-copies the text values. toString(pad) renders the field on a single line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.df;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class DFWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements DFWrapperMetaRawValueVO {
	
	protected static final long serialVersionUID  = 1311562626439577610L;
	private LinkedList textValues;

	public DFWrapperMetaSimpleRawVO(){
		super();
	}

	/**
	 * Fills in defaults: no mapping, nullable, sortable 0, not updateable, not searchable or
	 * mandatory, no properties, not extern and no text values.
	 */
	public DFWrapperMetaSimpleRawVO(String name, Class type) {
		this(name,  null,
			true, 0, false, type,
			false, false, null,
			false, null);
	}
	public DFWrapperMetaSimpleRawVO(
			  String name, String mapping, boolean nullable, 
			  int sortable, boolean updateable, 
			  Class type,
			  boolean searchStatus,
			  boolean mandatoryStatus,
			  HashMap<String,String> propertiesMap,
			  boolean extern, LinkedList textValues) {
		// The final parent argument is always false for fields built by these constructors.
		super(name, mapping, nullable, sortable, updateable, type, searchStatus, mandatoryStatus, propertiesMap, extern, false);
		this.textValues = textValues;
	}

	@Override
	protected WrapperMetaSimpleRawVO getCloneInstance() {
		return new DFWrapperMetaSimpleRawVO();
	}	
	
	public LinkedList getTextValues() {
		return textValues;
	}

	public void setTextValues(LinkedList textValues) {
		this.textValues = textValues;
	}

	@Override
	public Object copy() {
		DFWrapperMetaSimpleRawVO simple = (DFWrapperMetaSimpleRawVO) super.copy();
		// non-common values
		simple.setExtern(this.isExtern());
		// Each element is cast to String and rebuilt as a new String, so a non-String element
		// throws ClassCastException and a null element throws NullPointerException; when the list
		// is null the copy keeps whatever the parent copy set.
		if (this.getTextValues()!=null) {
			LinkedList textValuesClone = new LinkedList();
			for (Iterator it=this.getTextValues().iterator(); it.hasNext();) {
				String textValue=(String)it.next();
				textValuesClone.add(new String(textValue));
			}
			simple.setTextValues(textValuesClone);
		}
		return simple;
	}	
	@Override
	public String toString(String pad) {
		// For pad "", name id, mapping col, type String, extern and no default value this yields
		// SIMPLE(id = "col" : java.lang.String [INPUT]); a null type throws NullPointerException.
		String msg=pad+"SIMPLE("+this.getName()+(this.getMapping()!=null?" = \""+this.getMapping()+"\"":"")+" : "+this.type.getName()+
				(isExtern()?" [INPUT]":new String())+
				(getDefaultValue()!=null?" ["+getDefaultValue()+"]":new String())+")";
		return msg;
	}
	
	@Override
	public String toString() {
		return this.toString(new String());
	}
}
