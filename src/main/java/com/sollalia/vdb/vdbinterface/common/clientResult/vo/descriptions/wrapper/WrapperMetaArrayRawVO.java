/*
 * Describes one array-typed field in a wrapper's raw metadata: its name, an optional mapping, the
 * register that describes each element, and flags and indexes such as nullability, sortability,
 * search and mandatory status. Values come from the constructors or setters. copy builds a new
 * object through newInstance and carries over every field, and accept passes the object to a
 * visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.HashMap;

public class WrapperMetaArrayRawVO implements WrapperMetaRawValueVO {

	protected static final long serialVersionUID = 4121135835652436528L;
	
	/**
	 * Defaults used by the field initializers; only nullable starts true.
	 */
	protected static final boolean DEFAULT_SEARCH_STATUS = false;
	protected static final boolean DEFAULT_MANDATORY_STATUS = false;
	protected static final boolean DEFAULT_NULLABLE = true;
	protected static final boolean DEFAULT_ESCAPE = false;
	protected static final boolean DEFAULT_SQLFRAGMENT = false;
	protected static final boolean DEFAULT_EXTERN = false;
	private String name = null;	
	
	/**
	 * Boxed Integers, null until set; maxLength, parameterIndex and resultSetIndex follow the same
	 * rule.
	 */
	private Integer maxLength;
	
	/**
	 * Boxed flags start as FALSE, but their setters accept null, so readers may get null back.
	 */
	private Boolean isTableField = Boolean.FALSE;
	private Boolean isCursorField = Boolean.FALSE;

	


	private String mapping = null;

	private boolean nullable = DEFAULT_NULLABLE;

	private int sortable = 0;

	private boolean updateable = false;
	
	private boolean escape = DEFAULT_ESCAPE;

	private boolean searchStatus = DEFAULT_SEARCH_STATUS;
	
    private boolean mandatoryStatus = DEFAULT_MANDATORY_STATUS;
    
    private Integer parameterIndex;
		
	
    private Integer resultSetIndex;

	
	private boolean extern = DEFAULT_EXTERN;
	
	private boolean sqlFragment = DEFAULT_SQLFRAGMENT;
	
    private WrapperMetaRegisterRawVO metaRegisterRaw = null;  

    private HashMap<String,String> propertiesMap=null;

		
		
    public WrapperMetaArrayRawVO() {
	}

    /**
     * Delegates with no register and with mandatory and search status false, then sets the
     * mapping, which the longer constructor leaves null.
     */
    public WrapperMetaArrayRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable) {
		this(name, null, false, nullable, sortable, updateable, false);
		this.mapping=mapping;
				
	}

	/**
	 * Sets only the values it takes; mapping, escape, extern and the other flags keep their
	 * defaults.
	 */
	public WrapperMetaArrayRawVO(String name, WrapperMetaRegisterRawVO registerRaw, boolean mandatoryStatus, boolean nullable, int sortable, boolean updateable, boolean searchStatus) {
		this.name = name;
		this.mandatoryStatus = mandatoryStatus;
		this.searchStatus = searchStatus;
		this.metaRegisterRaw = registerRaw;		
		this.nullable = nullable;
		this.sortable = sortable;
		this.updateable = updateable;		
	}
	
	public boolean isExtern() {
        return extern ;
	}

	public void setExtern(boolean mandatory) {
        this.extern = mandatory;		
	}
    
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getMapping() {
		return mapping;
	}
	
	public void setMapping(String alias) {
		this.mapping = alias;
	}

	public boolean isNullable() {
		return nullable;
	}
	
	public void setNullable(boolean nullable) {
		this.nullable = nullable;
	}
	
	public int getSortable() {
		return sortable;
	}
	
	public void setSortable(int sortable) {
		this.sortable = sortable;
	}
	
	public boolean isUpdateable() {
		return updateable;
	}
	
	public void setUpdateable(boolean modifiable) {
		this.updateable = modifiable;
	}

	/**
	 * Returns a constant code whatever the field values are.
	 */
	public int getRawType() {
		return 1;
	}

	public WrapperMetaRegisterRawVO getMetaRegister() {
		return this.metaRegisterRaw;
	}

	public void setMetaRegister(WrapperMetaRegisterRawVO metaRegister) {
		this.metaRegisterRaw = metaRegister;
	}
	
	public HashMap<String,String> getPropertiesMap() {
		return propertiesMap;
	}

	public void setPropertiesMap(HashMap<String,String> propertiesMap) {
		this.propertiesMap = propertiesMap;
	}
	
	
	/**
	 * Passes itself with its own static type, so the visitor's visite overload for this class is
	 * chosen if the visitor has one.
	 */
	public void accept(WrapperMetaRawValueVisitor visitor){
		visitor.visite(this);
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Produces "name: mapping = m: ARRAY OF <register>" and leaves out the mapping part when
		// mapping is null; an element register must already be set.
		sb.append(getName() + ":");
		if (getMapping() != null) {
		sb.append(" mapping = " + getMapping() + ":");
		}
		sb.append(" ARRAY OF " +this.metaRegisterRaw.toString() );		
		return sb.toString();
	}

	public boolean isSearchStatus() {
		return searchStatus;
	}

	public void setSearchStatus(boolean searchStatus) {
		this.searchStatus = searchStatus;
	}

	public boolean isMandatoryStatus() {
        return mandatoryStatus;
	}

	public void setMandatoryStatus(boolean mandatoryStatus) {
		this.mandatoryStatus = mandatoryStatus;
	}

	public boolean isEscape() {
        return escape;
	}

	public void setEscape(boolean escape) {
		this.escape = escape;
	}

	public Boolean getIsTableField() {
		return isTableField;
	}

	public void setIsTableField(Boolean isTableField) {
		this.isTableField = isTableField;
	}
	
	public Boolean getIsCursorField() {
		return isCursorField;
	}

	public void setIsCursorField(Boolean isCursorField) {
		this.isCursorField = isCursorField;
	}

	public Integer getParameterIndex() {
		return parameterIndex;
	}

	public void setParameterIndex(Integer parameterIndex) {
		this.parameterIndex = parameterIndex;
	}
	
	public Integer getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}	
	

	public boolean isSqlFragment()
	{
		return sqlFragment;
	}
    
	public void setResultSetIndex(Integer resultSetIndex) {
		this.resultSetIndex = resultSetIndex;
	}

    public Integer getResultSetIndex() {
		return resultSetIndex;
	}
    
    public void setSqlFragment(boolean sqlFragment)
    {
   	    this.sqlFragment = sqlFragment; 
    }
    

	/**
	 * Gets the new object from newInstance, so a subclass that overrides it gets a copy of its own
	 * type. Strings are duplicated with new String, the properties map goes into a new HashMap
	 * with the same entries, and the element register is copied through its own copy method, which
	 * needs a register to be set.
	 */
	public Object copy() {
		   WrapperMetaArrayRawVO array = newInstance();  
		   
		   if (getName() != null) {
			   array.setName(new String(getName()));
		   }
		   if (getMapping() != null) {
			   array.setMapping(new String(getMapping())); 
		   }
		   
		   array.setMetaRegister((WrapperMetaRegisterRawVO)getMetaRegister().copy());
		   array.setMandatoryStatus(isMandatoryStatus());	   	   
		   HashMap<String,String> pm; 
		   // A null map stays null in the copy instead of becoming an empty map.
		   if ( (pm  =  getPropertiesMap()) != null 
		     ) { array.setPropertiesMap(new HashMap<String,String> (pm)); } 
		     			  
		   array.setNullable(isNullable());						     			   
		   array.setSortable(getSortable());
		   array.setUpdateable(isUpdateable());
		   array.setSearchStatus(isSearchStatus());
		   
		   array.setEscape(isEscape());
		   array.setSqlFragment(isSqlFragment());
		   array.setIsTableField(isTableField);
		   array.setIsCursorField(isCursorField);
		   array.setMaxLength(maxLength);
		   array.setParameterIndex(parameterIndex);
		   array.setAutoIncrement(autoIncrement);
		   array.setGeneratedColumn(generatedColumn);
		   // Assigned directly, since private fields of another instance of the same class can be
		   // reached here.
		   array.extern = extern; 
		   array.resultSetIndex = resultSetIndex;
		   
		   return array;
		}
	
	
	 /**
	  * Defaults to false; copy carries it over, and generatedColumn below as well.
	  */
	 private boolean autoIncrement;


	 public boolean isAutoIncrement() {
		return autoIncrement;
	 }


	 public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	 }

	 private boolean generatedColumn;


	 public boolean isGeneratedColumn() {
		return generatedColumn;
	 }


	 public void setGeneratedColumn(boolean generated) {
		this.generatedColumn = generated;
	 }
	
	/**
	 * copy calls this hook, so overriding it in a subclass makes copy produce that subclass.
	 */
	public WrapperMetaArrayRawVO newInstance(){
	    return new WrapperMetaArrayRawVO();
	}
}
