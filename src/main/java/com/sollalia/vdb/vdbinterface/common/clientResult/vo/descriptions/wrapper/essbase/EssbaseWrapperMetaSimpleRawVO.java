/*
 * Simple field node for Essbase wrappers, adding hierarchy data (hierarchy name, level position
 * and type, no-aggregate and attribute flags), an optional extra field type and a list of text
 * values. getCloneInstance gives the parent's copy an instance of this class through the private
 * constructor, and copy then sets every added field plus the default value and extern flag.
 * toString(pad) prints name, mapping, type class and default value on one line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EssbaseWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO implements EssbaseWrapperMetaRawValueVO {
	
	protected static final long serialVersionUID  = -8874994298194940382L;
	
	// Essbase wrappers have hierarchies and all the additional attributes they bring along e.g. levelPosition etc for the dimensions.
	protected String hierarchyName;
	/**
	 * Boxed, so null means no level position has been set.
	 */
	protected Integer levelPosition;
	protected String levelType;
	protected boolean noAggregate;
	protected boolean attribute;

	// Essbase wrapper outputs can have an extra field of aliases or comments for particular fields	
	public enum ExtraFieldType {
		ALIAS_FIELD, 
		COMMENTS_FIELD;
	}
	/**
	 * Null until setExtraFieldType is called; copy carries it over.
	 */
	protected ExtraFieldType extraFieldType;
	
	/**
	 * Starts as null; setTextValues stores its own copy of the list, while getTextValues returns
	 * this list itself, so edits through it change the field.
	 */
	protected LinkedList textValues = null;

	/**
	 * Private, so only this class can create an instance without arguments, as getCloneInstance
	 * does.
	 */
	private EssbaseWrapperMetaSimpleRawVO(){
		super();
	}

	public EssbaseWrapperMetaSimpleRawVO(Class type) {
		// Name and mapping are null, so toString renders the name as "null".
		this(null, null, type);
	}

	public EssbaseWrapperMetaSimpleRawVO(String name, String mapping, Class type) {
		// Defaults: nullable, sortable 0, not updateable, not searchable or mandatory, no
		// properties, not extern and no text values.
		this(name, mapping, true, 0, false, type, false, false, null, false, null);
	}

	public EssbaseWrapperMetaSimpleRawVO(
			  String name, String mapping, boolean nullable, 
			  int sortable, boolean updateable, 
			  Class type,
			  boolean searchStatus,
			  boolean mandatoryStatus,
			  HashMap<String,String> propertiesMap,
			  boolean extern, LinkedList textValues) {
		super(name, mapping, nullable, sortable, updateable, type, searchStatus, mandatoryStatus, propertiesMap, extern, false);
		this.textValues = textValues;
	}

	@Override
	protected WrapperMetaSimpleRawVO getCloneInstance() {
		return new EssbaseWrapperMetaSimpleRawVO();
	}	
	
	public List getTextValues() {
		return textValues;
	}

	public void setTextValues(List textValues) {
		// A null argument clears the list; otherwise later changes to the caller's list do not
		// reach this field.
		if (textValues != null) {
			this.textValues = new LinkedList(textValues);
		} else {
			this.textValues = null;
		}
	}

	public String getHierarchyName() {
		return hierarchyName;
	}

	public void setHierarchyName(String hierarchyName) {
		this.hierarchyName = hierarchyName;
	}

	public Integer getLevelPosition() {
		return levelPosition;
	}

	public void setLevelPosition(Integer levelPosition) {
		this.levelPosition = levelPosition;
	}

	public String getLevelType() {
		return levelType;
	}

	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}

	@Override
	public boolean isNoAggregate() {
		return noAggregate;
	}

	@Override
	public void setNoAggregate(boolean noAggregate) {
		this.noAggregate = noAggregate;
	}

	public boolean isAttribute() {
		return attribute;
	}

	public void setAttribute(boolean attribute) {
		this.attribute = attribute;
	}

	public ExtraFieldType getExtraFieldType() {
		return extraFieldType;
	}

	public void setExtraFieldType(ExtraFieldType extraFieldType) {
		this.extraFieldType = extraFieldType;
	}
	
	@Override
	public Object copy() {
		EssbaseWrapperMetaSimpleRawVO simple = (EssbaseWrapperMetaSimpleRawVO) super.copy();
		// Every added field is set after the parent copy so the clone matches the source field by
		// field.
		simple.setDefaultValue(getDefaultValue());
		simple.setExtern(this.isExtern());
		simple.setHierarchyName(this.hierarchyName);
		simple.setLevelPosition(this.levelPosition);
		simple.setLevelType(this.levelType);
		simple.setNoAggregate(this.noAggregate);
		simple.setAttribute(this.attribute);
		simple.setExtraFieldType(this.extraFieldType);
		if (this.getTextValues()!=null) {
			LinkedList textValuesClone = new LinkedList();
			// Strings are rebuilt one by one into a new list, which setTextValues then copies
			// again; a null element throws NullPointerException and a non-String one
			// ClassCastException.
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
		// Extern status is not printed. For name m, mapping null, type Integer and default 5 the
		// result is SIMPLE(m : java.lang.Integer [5]); a null type throws NullPointerException.
		String msg=pad+"SIMPLE("+this.getName()+(this.getMapping()!=null?" = \""+this.getMapping()+"\"":"")+" : "+this.type.getName()+
				(getDefaultValue()!=null?" ["+getDefaultValue()+"]":new String())+")" ;
		return msg;
	}
	
	@Override
	public String toString() {
		return this.toString(new String());
	}

}
