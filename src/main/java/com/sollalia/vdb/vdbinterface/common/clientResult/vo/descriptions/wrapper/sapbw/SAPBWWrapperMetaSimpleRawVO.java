/*
 * Simple field entry of the wrapper metadata tree, extended with hierarchy, level, dimension,
 * parameter and reference settings plus a list of text values. Constructors fill the parent's
 * field settings with defaults. copy puts this class's extra settings on top of the parent's copy,
 * and toString renders the single line that register dumps place under their header. The
 * current-dimension-member, leaf-levels-only and technical-key flags are not stored: their setters
 * ignore the argument and their getters return false.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbw;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.IMultidimensionalWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SAPBWWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO
        implements SAPBWWrapperMetaRawValueVO, IMultidimensionalWrapperMetaSimpleRawVO {

    protected static final long serialVersionUID = 1549343315707547289L;

    /**
     * The list is raw; the full constructor keeps the caller's list itself, while setTextValues
     * stores a copy.
     */
    protected LinkedList textValues = null;

    protected String hierarchyName;
    protected boolean attribute = false;
    protected Integer levelPosition;
    protected String dimensionName;
    protected boolean dimensionKeyField = false;
    private String parameterSelection;
    private String referenceDimension;
    private String referenceHierarchy;
    private Map<String, String> propertiesMap;

    /**
     * Private, and used only by getCloneInstance in this class.
     */
    private SAPBWWrapperMetaSimpleRawVO() {
        super();
    }

    @SuppressWarnings("rawtypes")
    public SAPBWWrapperMetaSimpleRawVO(Class type) {
        // Name and mapping stay null.
        this(null, null, type);
    }

    @SuppressWarnings("rawtypes")
    public SAPBWWrapperMetaSimpleRawVO(String name, String mapping, Class type) {
        // Defaults are nullable true, sortable 0, updateable false, search and mandatory status
        // false, no properties map, not extern and no text values.
        this(name, mapping, true, 0, false, type, false, false, null, false, null);
    }

    @SuppressWarnings("rawtypes")
    public SAPBWWrapperMetaSimpleRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable,
            Class type, boolean searchStatus, boolean mandatoryStatus, HashMap<String, String> propertiesMap,
            boolean extern, LinkedList textValues) {
        super(name, mapping, nullable, sortable, updateable, type, searchStatus, mandatoryStatus, propertiesMap, extern,
                false);
        // Keeps the caller's list reference, so later changes to that list reach this object.
        this.textValues = textValues;
    }

    /**
     * Supplies an empty instance of this subclass through the private constructor.
     */
    @Override
    protected WrapperMetaSimpleRawVO getCloneInstance() {
        return new SAPBWWrapperMetaSimpleRawVO();
    }

    public List getTextValues() {
        return this.textValues;
    }

    /**
     * If a null value is passed for textValues, no new LinkedList is created and the list remains null.
     */
    public void setTextValues(List textValues) {
        if (textValues != null) {
            // Copies into a new LinkedList so later changes to the caller's list do not reach this
            // object, though the elements are shared.
            this.textValues = new LinkedList(textValues);
        } else {
            this.textValues = null;
        }
    }

    @Override
    public String getHierarchyName() {
        return this.hierarchyName;
    }

    @Override
    public void setHierarchyName(String hierarchyName) {
        this.hierarchyName = hierarchyName;
    }

    @Override
    public boolean isAttribute() {
        return this.attribute;
    }

    @Override
    public void setAttribute(boolean attribute) {
        this.attribute = attribute;
    }

    @Override
    public Integer getLevelPosition() {
        return this.levelPosition;
    }

    @Override
    public void setLevelPosition(Integer levelPosition) {
        this.levelPosition = levelPosition;
    }

    @Override
    public String getDimensionName() {
        return this.dimensionName;
    }

    @Override
    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    @Override
    public String getParameterSelection() {
        return this.parameterSelection;
    }

    @Override
    public void setParameterSelection(String parameterSelection) {
        this.parameterSelection = parameterSelection;
    }

    @Override
    public String getReferenceDimension() {
        return this.referenceDimension;
    }

    @Override
    public void setReferenceDimension(String referenceDimension) {
        this.referenceDimension = referenceDimension;
    }

    @Override
    public String getReferenceHierarchy() {
        return this.referenceHierarchy;
    }

    @Override
    public void setReferenceHierarchy(String referenceHierarchy) {
        this.referenceHierarchy = referenceHierarchy;
    }

    @Override
    public HashMap<String, String> getPropertiesMap() {
        // The cast holds because the field is assigned only by setPropertiesMap, which takes a
        // HashMap; the map itself is returned, so changes to it reach this object.
        return (HashMap<String, String>) this.propertiesMap;
    }

    @Override
    public void setPropertiesMap(HashMap<String, String> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    @Override
    public Object copy() {
        // The properties values are not copied here.
        SAPBWWrapperMetaSimpleRawVO simple = (SAPBWWrapperMetaSimpleRawVO) super.copy();
        // The default value and extern flag are carried over explicitly on the parent's copy.
        simple.setDefaultValue(this.getDefaultValue());
        simple.setExtern(this.isExtern());
        // Text values are rebuilt as new String objects in a new list, so every element must be a
        // non-null String or the cast or new String throws.
        if (this.getTextValues() != null) {
            LinkedList textValues = new LinkedList();
            Iterator it = this.getTextValues().iterator();
            while (it.hasNext()) {
                String textValue = (String) it.next();
                textValues.add(new String(textValue));
            }
            simple.setTextValues(textValues);
        }
        // The remaining settings are Strings, an Integer and booleans, all immutable, so assigning
        // them shares no mutable state.
        simple.setHierarchyName(this.hierarchyName);
        simple.setLevelPosition(this.levelPosition);
        simple.setParameterSelection(this.parameterSelection);
        simple.setReferenceDimension(this.referenceDimension);
        simple.setReferenceHierarchy(this.referenceHierarchy);
        simple.setAttribute(this.attribute);
        simple.setDimensionName(this.dimensionName);
        simple.setDimensionKeyField(this.dimensionKeyField);
        return simple;
    }

    @Override
    public String toString(String pad) {
        // The name is printed even when null, the mapping and default value only when set, and
        // hierarchyName in brackets near the end; a null type throws NullPointerException.
        return pad + "SIMPLE(" + this.getName()
                + ((this.getMapping() != null) ? (" = \"" + this.getMapping() + "\"") : new String()) + " : "
                + this.type.getName()
                + ((this.getDefaultValue() != null) ? (" [" + this.getDefaultValue() + "]") : new String()) + ")"
                + ((this.hierarchyName != null) ? (" [" + this.hierarchyName + "]") : new String()) + ")";
    }

    @Override
    public String toString() {
        return this.toString(new String());
    }

    /**
     * Unlike the flags below, this one is stored and carried over by copy.
     */
    @Override
    public void setDimensionKeyField(boolean dimensionKeyField) {
        this.dimensionKeyField = dimensionKeyField;
    }

    @Override
    public boolean isDimensionKeyField() {
        return this.dimensionKeyField;
    }

    /**
     * Not stored: the argument is ignored, and isCurrentDimensionMember always returns false.
     */
    @Override
    public void setCurrentDimensionMember(boolean currentDimensionMember) {

    }

    @Override
    public boolean isCurrentDimensionMember() {
        return false;
    }

    /**
     * Always false, and setHierarchyLeafLevelsOnly discards its argument.
     */
    @Override
    public boolean isHierarchyLeafLevelsOnly() {
        return false;
    }

    @Override
    public void setHierarchyLeafLevelsOnly(boolean hierarchyLeafLevelsOnly) {

    }

    /**
     * Always false, and setTechnicalKeysValues discards its argument; isTechnicalKeyField and its
     * setter behave the same way.
     */
    @Override
    public boolean isTechnicalKeysValues() {
        return false;
    }

    @Override
    public void setTechnicalKeysValues(boolean technicalKeysValues) {

    }

    @Override
    public boolean isTechnicalKeyField() {
        return false;
    }

    @Override
    public void setTechnicalKeyField(boolean technicalKeyField) {

    }
}
