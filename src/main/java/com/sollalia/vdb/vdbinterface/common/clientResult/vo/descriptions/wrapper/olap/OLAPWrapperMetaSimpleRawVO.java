/*
 * An OLAP simple field: the parent's column description (name, mapping, Java type, flags, default)
 * plus OLAP details such as measure, hierarchy, level, member value and an optional list of text
 * values. The private no-argument constructor exists only for getCloneInstance, which returns an
 * empty instance. copy starts from the parent's copy, fills in the OLAP fields and rebuilds the
 * text-value list. toString(pad) prints a single "SIMPLE(...)" line that registers place inside
 * their own output.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OLAPWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO
       implements OLAPWrapperMetaRawValueVO {

    protected static final long serialVersionUID = -2987885697224708732L;
    /**
     * Null until set. setTextValues stores its own LinkedList copy of the caller's list, but the
     * eleven-argument constructor keeps the given list as is.
     */
    protected LinkedList textValues = null;
    protected boolean measure = false;
    protected String hierarchyName = null;
    protected String levelType = null;
    /**
     * Has no initializer, so it is null until set.
     */
    protected Integer levelPosition;
    /**
     * Both Boolean flags start false, but their setters accept null.
     */
    protected Boolean noAggregate = false;
    protected Boolean attribute = false;
    protected String levelAttrName = null;
    protected String levelName = null;
    protected String memberValue = null;

    /**
     * Constructor for OLAPWrapperMetaSimpleRawVO.
     */
    private OLAPWrapperMetaSimpleRawVO() {
        super();
    }

    /**
     * 
     * @param type      Type of {@link WrapperMetaSimpleRawVO}
     */
    public OLAPWrapperMetaSimpleRawVO(Class type) {
        // Leaves name and mapping null.
        this(null, null, type);
    }
    
    public OLAPWrapperMetaSimpleRawVO(String name, String mapping, Class type) {
        // Defaults: nullable true, sortable 0, updateable false, searchStatus false,
        // mandatoryStatus false, no properties map, extern false, no text values.
        this(name,mapping,true,0,false, type, false, false, null, false, null);
    }

    public OLAPWrapperMetaSimpleRawVO(String name, String mapping,
                                       boolean nullable,int sortable,boolean updateable, 
                                       Class type,  
                                       boolean searchStatus, boolean mandatoryStatus, HashMap<String, String> propertiesMap, boolean extern, 
                                       LinkedList textValues) {
        super(name, mapping, nullable, sortable, updateable, type, searchStatus, mandatoryStatus, propertiesMap, extern, false);
        this.textValues = textValues;
    }

    protected WrapperMetaSimpleRawVO getCloneInstance(){
        return new OLAPWrapperMetaSimpleRawVO();
    }

    public List getTextValues() {
        return textValues;
    }

    public void setTextValues(List textValues) {
        // A null argument clears the list instead of copying it.
        if (textValues!=null) this.textValues = new LinkedList(textValues);
        else this.textValues = null;
    }


    public boolean isMeasure() {
        return measure;
    }

    public void setMeasure(boolean measure) {
        this.measure = measure;
    }

    public String getHierarchyName() {
        return hierarchyName;
    }
    
    public void setHierarchyName(String hierarchyName){
        this.hierarchyName=hierarchyName;
    }

    public String getLevelType() {
        return levelType;
    }
    
    public void setLevelType(String levelType){
        this.levelType=levelType;
    }
    
    public Integer getLevelPosition() {
        return levelPosition;
    }
    
    public void setLevelPosition(Integer levelPosition){
        this.levelPosition=levelPosition;
    }
    
    public Boolean getNoAggregate() {
        return noAggregate;
    }

    public void setNoAggregate(Boolean noAggregate) {
        this.noAggregate = noAggregate;
    }

    public Boolean getAttribute() {
        return attribute;
    }

    public void setAttribute(Boolean attribute) {
        this.attribute = attribute;
    }

    public String getLevelAttrName() {
        return levelAttrName;
    }

    public void setLevelAttrName(String levelAttrName) {
        this.levelAttrName = levelAttrName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMemberValue() {
        return memberValue;
    }

    public void setMemberValue(String memberValue) {
        this.memberValue = memberValue;
    }

    /**
     * Re-sets defaultValue and extern from this object, then copies the OLAP fields by reference.
     * These are Strings, an Integer and Booleans. The text values are rebuilt as new String
     * objects, so the two lists are independent. Every element must be a non-null String, or the
     * cast or the String constructor throws.
     */
    public Object copy(){
        OLAPWrapperMetaSimpleRawVO simple = (OLAPWrapperMetaSimpleRawVO)super.copy();
        simple.setDefaultValue(getDefaultValue());
        simple.setExtern(isExtern());
        simple.setHierarchyName(hierarchyName);
        simple.setLevelPosition(levelPosition);
        simple.setLevelType(levelType);
        simple.setMeasure(measure);
        simple.setNoAggregate(noAggregate);
        simple.setAttribute(attribute);
        simple.setLevelAttrName(levelAttrName);
        simple.setLevelName(levelName);
        simple.setMemberValue(memberValue);
        
        if (getTextValues() != null) {
            LinkedList textValuesClone = new LinkedList();
            Iterator it = getTextValues().iterator();
            while (it.hasNext()) {
                String textValue = (String) it.next();
                textValuesClone.add(new String(textValue));
            }
            // setTextValues wraps the clone in one more LinkedList of its own.
            simple.setTextValues(textValuesClone);
        }
        
        return simple;
    }

    /**
     * Example: name "qty", no mapping, type Integer, no default, pad "" gives SIMPLE(qty :
     * java.lang.Integer). The mapping and default parts appear only when non-null, while a null
     * name prints as "null". type must be set, or getName throws NullPointerException.
     */
    public String toString(String pad){
        String msg = new String();

        msg += pad + "SIMPLE(" + this.getName()
            +(this.getMapping()!= null?" = \""+this.getMapping()+"\"":"") + " : "+type.getName()
            +(getDefaultValue()!=null?" ["+getDefaultValue()+"]":new String()) + ")";

        return msg;

    }

    public String toString() {
        // Uses an empty pad.
        return this.toString(new String());
    }


}
