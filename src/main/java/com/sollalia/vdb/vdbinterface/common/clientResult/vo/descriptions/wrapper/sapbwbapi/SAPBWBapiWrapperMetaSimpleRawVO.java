package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.IMultidimensionalWrapperMetaSimpleRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SAPBWBapiWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO
        implements SAPBWBapiWrapperMetaRawValueVO, 
            IMultidimensionalWrapperMetaSimpleRawVO
{

    //<editor-fold defaultstate="collapsed" desc="Attributes">
	protected static final long serialVersionUID = 8410111682538695531L;

	// The text values of this field.
    protected LinkedList<Object> textValues = null;
    
    /**
     * The name of the hierarchy the SAPBWBapiWrapperMetaSimpleRawVO
     * is part of
     */
    protected String hierarchyName;
    
    /**
     * The name of the dimension the SAPBWBapiWrapperMetaSimpleRawVO
     * belongs to.
     */
    protected String dimensionName;

	protected boolean attribute = false;

	protected Integer levelPosition;

    protected boolean dimensionKeyField = false;
    
    /**
     * Indicates whether this field contains current dimension members
     */
    protected boolean currentDimensionMember = false;
    
    /*
     * Indicates whether the leaf levels are the only ones taken for reading the hierarchy
     */
    private boolean hierarchyLeafLevelsOnly=false;
    
    /*
     * Indicates whether the technical key values are to be fetched
    */
    private boolean technicalKeysValues=false;
    
    /*
     * Indicates if this is a technical key field
    */
    private boolean technicalKeyField=false;
    
    private String parameterSelection;
    
    
    //</editor-fold> 
    
    //<editor-fold defaultstate="collapsed" desc="Constructors">

    private SAPBWBapiWrapperMetaSimpleRawVO(){}

    /**
     * Name and mapping stay null; the field is nullable, sort status 0, not updateable, not
     * searchable, not mandatory, has no properties, is not extern and has no text values.
     */
    public SAPBWBapiWrapperMetaSimpleRawVO(Class<?> type)
    {
        this(null, null, type);
    }

    
    /**
     * Creates a new SAPBWBapiWrapperMetaSimpleRawVO using its name,
     * mapping and type.
     *
     * @param String Name of the meta information
     *
     * @param String Mapping of the meta information
     *
     * @param Class<?> Type of the meta information (see 
     *  MetadataSimpleTypes class definition)
     */    
    public SAPBWBapiWrapperMetaSimpleRawVO(String name, String mapping,
                Class<?> type)
    {
        this(name, mapping, true, 0, false, type, false, 
        		false, null, false, null);
    }
    
    
    /**
     * Creates a new SAPBWBapiWrapperMetaSimpleRawVO using its name, mapping,
     * nullable, sortable, updateable, type, search, mandatory, properties,
     * extern and text values.
     *
     * @param String Name of the meta information
     *
     * @param String Mapping of the meta information
     *
     * @param boolean Nullable status of the meta information
     *
     * @param int Sortable status of the meta information
     *
     * @param boolean Updateable status of the meta information
     *
     * @param Class<?> Type of the meta information (see 
     *  MetadataSimpleTypes class definition)
     *
     */
    public SAPBWBapiWrapperMetaSimpleRawVO(String name, String mapping, 
            boolean nullable, int sortable, boolean updateable, Class<?> type, 
            boolean searchStatus, boolean mandatoryStatus, 
            HashMap<String, String> propertiesMap, boolean extern, 
            LinkedList<Object> textValues)
    {
        // The last argument is always false here, whatever the caller passes.
        super(name, mapping, nullable, sortable, updateable, type, searchStatus, 
                mandatoryStatus, propertiesMap, extern, false);
        // The list is stored as given, unlike setTextValues, which copies it, so later changes to
        // the caller's list show up here.
        this.textValues = textValues;
        
    }

    
    /**
     * Gives the superclass copy an empty instance of this class through the private constructor.
     */
    @Override
    protected WrapperMetaSimpleRawVO getCloneInstance()
    {
        return new SAPBWBapiWrapperMetaSimpleRawVO();
    }
    //</editor-fold>
    
    //<editor-fold defaultstate="collapsed" desc="Getters & setters" >
        
    public String getDimensionName()
    {
        return this.dimensionName;
    }
    
    
    public void setDimensionName(String dimensionName)
    {
        this.dimensionName = dimensionName;
    }

    public List<Object> getTextValues() {
		return textValues;
	}

	public void setTextValues(List<Object> textValues)
    {
        if (textValues != null)
        {
            // A copy is kept so that changes to the caller's list do not affect this field.
            this.textValues = new LinkedList<Object>(textValues);
        }
        else
        {
            this.textValues = null;
        }
    }
	
	public String getHierarchyName()
	{
		return this.hierarchyName;
	}

	public void setHierarchyName(String hierarchyName)
	{
		this.hierarchyName = hierarchyName;
	}

	
	public boolean isAttribute()
	{
		return this.attribute;
	}

	
	public void setAttribute(boolean attribute)
	{
		this.attribute = attribute;
	}
	
	public Integer getLevelPosition() {
		return levelPosition;
	}

	public void setLevelPosition(Integer levelPosition) {
		this.levelPosition = levelPosition;
	}

    public void setDimensionKeyField(boolean dimensionKeyField) {
        this.dimensionKeyField = dimensionKeyField;
    }

    public boolean isDimensionKeyField() {
        return dimensionKeyField;
    }
    
    
    public void setCurrentDimensionMember(boolean currentDimensionMember) {
        this.currentDimensionMember = currentDimensionMember;
    }

    
    public boolean isCurrentDimensionMember() {
        return currentDimensionMember;
    }
    
    public boolean isHierarchyLeafLevelsOnly()
    {
        return this.hierarchyLeafLevelsOnly;
    }

	public void setHierarchyLeafLevelsOnly(boolean hierarchyLeafLevelsOnly)
	{
		this.hierarchyLeafLevelsOnly = hierarchyLeafLevelsOnly;
	}

	public boolean isTechnicalKeysValues()
	{
		return this.technicalKeysValues;
	}

	public void setTechnicalKeysValues(boolean technicalKeysValues)
	{
		this.technicalKeysValues = technicalKeysValues;
	}

    public boolean isTechnicalKeyField()
    {
        return this.technicalKeyField;
    }

    public void setTechnicalKeyField(boolean technicalKeyField)
    {
        this.technicalKeyField = technicalKeyField;
    }
    
    public String getParameterSelection()
    {
        return this.parameterSelection;
    }

    public void setParameterSelection(String parameterSelection)
    {
        this.parameterSelection = parameterSelection;
    }

    private String referenceDimension;
    
    public String getReferenceDimension()
    {
        return this.referenceDimension;
    }

    public void setReferenceDimension(String referenceDimension)
    {
        this.referenceDimension = referenceDimension;
    }

    private String referenceHierarchy;
    
    public String getReferenceHierarchy()
    {
        return this.referenceHierarchy;
    }

    public void setReferenceHierarchy(String referenceHierarchy)
    {
        this.referenceHierarchy = referenceHierarchy;
    }

    
    //</editor-fold>
    
    
    public Object copy() 
    {
        SAPBWBapiWrapperMetaSimpleRawVO simple =
            (SAPBWBapiWrapperMetaSimpleRawVO) super.copy();
        // The default value and extern flag are set again after the superclass copy.
        simple.setDefaultValue(getDefaultValue());
        simple.setExtern(isExtern());

        // Only the text values are deep-copied, and every element must be a String or the cast
        // throws ClassCastException; a null element throws NullPointerException.
        if (getTextValues() != null)
        {
            LinkedList<Object> textValuesClone = new LinkedList<Object>();

            for (Iterator<Object> i = getTextValues().iterator(); i.hasNext(); )
            {
    			String textValue = (String) i.next();
                textValuesClone.add(new String(textValue));
            }
            
            simple.setTextValues(textValuesClone);
            
        }

        // These fields are copied whether or not text values are set.
        simple.setHierarchyName(hierarchyName);
        simple.setDimensionName(dimensionName);
        simple.setAttribute(attribute);
        simple.setLevelPosition(levelPosition);
        simple.setDimensionKeyField(dimensionKeyField);
        simple.setCurrentDimensionMember (currentDimensionMember);
        simple.setHierarchyLeafLevelsOnly(hierarchyLeafLevelsOnly);
        simple.setTechnicalKeysValues(technicalKeysValues);
        simple.setTechnicalKeyField(technicalKeyField);
        simple.setParameterSelection(parameterSelection);
        simple.setReferenceDimension(referenceDimension);
        simple.setReferenceHierarchy(referenceHierarchy);
            
        return simple;        
    }
    
    
	public String toString(String pad)
	{ 
        // A null type throws NullPointerException. The hierarchy name is printed after the closing
        // parenthesis, followed by a second ")"; for example "SIMPLE(a : java.lang.String) [h])".
        return pad + "SIMPLE(" + this.getName() + (this.getMapping() != null ? " = \"" + this.getMapping() + "\"" : "") + " : " + type.getName() + (this.getDefaultValue() != null ? " [" + this.getDefaultValue() + "]" : new String()) + ")" + (this.hierarchyName != null ? " [" + this.hierarchyName + "]" : new String()) + ")";        
	}
	
    public String toString()
    {
        return toString(new String());
    }

}
