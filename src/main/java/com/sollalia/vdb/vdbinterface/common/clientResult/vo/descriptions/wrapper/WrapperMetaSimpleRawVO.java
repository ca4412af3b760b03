/*
 * Describes one scalar field in wrapper metadata: its name, mapping and Java type, plus flags for
 * nullability, sorting, updates, search, parameters, variables, keys and indexes. It has no
 * children. WrapperMetaRegisterRawVO stores such values in its ordered child list and keys them by
 * name or mapping. Extra settings live in an optional string properties map, which also holds the
 * default value under one fixed key. copy() builds an independent instance through the overridable
 * getCloneInstance() factory, duplicating the strings and collections while sharing the Class
 * object.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * This class represents a simple value like (for example) a String, Integer, etc
 *
 */
public class WrapperMetaSimpleRawVO implements WrapperMetaRawValueVO {


	protected static final long serialVersionUID = 3544389218999875123L;

    /**
     * Defaults for the flags below. The last one seeds an Integer field, so that field starts at 0
     * but can later be set to null.
     */
    protected static final boolean DEFAULT_SEARCH_STATUS = false;
    protected static final boolean DEFAULT_MANDATORY_STATUS = false;
    protected static final boolean DEFAULT_NULLABLE = true;
    protected static final boolean DEFAULT_UPDATEABLE = false;
    protected static final boolean DEFAULT_EXTERN = false;
    protected static final boolean DEFAULT_ESCAPE = false;
    protected static final boolean DEFAULT_SQLFRAGMENT = false;
    protected static final boolean DEFAULT_URIPARAM = false;
    protected static final boolean DEFAULT_MEASURE = false;
    protected static final boolean DEFAULT_VARIABLE = false;
    protected static final boolean DEFAULT_WRAPPER_PARAMETER = false;
    protected static final boolean DEFAULT_WRAPPER_VARIABLE = false;
    protected static final boolean DEFAULT_MULTIPLE_WRAPPER_PARAMETER = false;
    protected static final int DEFAULT_WRAPPER_PARAMETER_SEARCH_CAPABILITY = 0;

    /**
     * A parent register lowercases this to key the value and falls back to mapping when it is
     * null; toString prints it first.
     */
    private String name;
    private String mapping;

    private boolean nullable = WrapperMetaSimpleRawVO.DEFAULT_NULLABLE;
    private int sortable = 0;
    private boolean updateable = WrapperMetaSimpleRawVO.DEFAULT_UPDATEABLE;

    private boolean searchStatus = WrapperMetaSimpleRawVO.DEFAULT_SEARCH_STATUS;

    private boolean mandatoryStatus = WrapperMetaSimpleRawVO.DEFAULT_MANDATORY_STATUS;

    private boolean extern = WrapperMetaSimpleRawVO.DEFAULT_EXTERN;

    private boolean escape = WrapperMetaSimpleRawVO.DEFAULT_ESCAPE;
    private boolean sqlFragment = WrapperMetaSimpleRawVO.DEFAULT_SQLFRAGMENT;
    private boolean uriParam = WrapperMetaSimpleRawVO.DEFAULT_URIPARAM;
    private boolean externWhereExpression = false;

    private Integer maxLength;
    private Integer parameterIndex; //Se utiliza para indicar si se trata de algun parametro, y establecer el orden de definicion de dichos campos
    private Integer resultSetIndex; //Se utiliza para indicar para cada campo de salida el orden en el que se va incluir en el ResultSet.

    /**
     * Type of the value
     */
    protected Class<?> type = null;

    private String remark = null;

    private boolean isPrimaryKey = false;
    /**
     * Name of the Foreign keys in which the column is present
     */
    private LinkedHashSet<String> fkNames = null;
    
    /**
     * Names of the Indexes in which the column is present
     */
    private LinkedHashSet<String> indexesNames = null;
    /**
     * Folding properties from a list of keys to a common Map
     */
    private HashMap<String, String> propertiesMap = null;


    /**
     * Whether the field is a measure
     */
    private boolean measure = WrapperMetaSimpleRawVO.DEFAULT_MEASURE;

    /**
     * This field can be a Query variable
     */
    private boolean variable = WrapperMetaSimpleRawVO.DEFAULT_VARIABLE;

    private boolean noAggregate = false;
    
    /** If the field is a wrapper parameter, as opposed to VDP parameter */
    private boolean wrapperParameter = WrapperMetaSimpleRawVO.DEFAULT_WRAPPER_PARAMETER;
    
    /** Indicates if the wrapper parameter is multiple */
    private boolean wrapperParameterMultiple = WrapperMetaSimpleRawVO.DEFAULT_MULTIPLE_WRAPPER_PARAMETER;
    
    /** If the field is a wrapper variable */
    private boolean wrapperVariable = WrapperMetaSimpleRawVO.DEFAULT_WRAPPER_VARIABLE;
    
    /** The way in which this wrapper parameter can be searched */
    private Integer wrapperParameterSearchCapability = WrapperMetaSimpleRawVO.DEFAULT_WRAPPER_PARAMETER_SEARCH_CAPABILITY;
    
    /**
     * String to be inserted in the generated SQL query as string representation 
     * of null value
     */
    private String nullValue = null;
    
    private boolean autoIncrement;
    private boolean generatedColumn;
    
    public WrapperMetaSimpleRawVO(){
    	super();
    }
    
    /**
     * Sets only the listed fields; every other flag keeps its field default. The properties map is
     * stored as given, so the caller and this object share it, and a later setDefaultValue call
     * changes both views.
     */
    public WrapperMetaSimpleRawVO(String name,
            String mapping, boolean nullable, int sortable, boolean updateable,
            Class<?> type, boolean searchStatus,boolean mandatoryStatus, HashMap<String,String> propertiesMap,
            boolean extern, boolean escape) {

        this.name = name;
        this.mapping = mapping;



        this.nullable = nullable;
        this.sortable = sortable;
        this.updateable = updateable;
        this.type = type;

        this.searchStatus = searchStatus;
        this.mandatoryStatus = mandatoryStatus;

        this.propertiesMap = propertiesMap;

        this.extern = extern;
        this.escape = escape;
    }
    
    /**
     * Returns null both when the map is absent and when "DEFAULTVALUE" is missing or mapped to
     * null.
     */
    public String getDefaultValue () {
        HashMap<String, String> pp = getPropertiesMap();
    	if ( null == pp ) {
    		return null;
    	}
    	return pp.get("DEFAULTVALUE");
    }
    
    /**
     * Creates the properties map on first use. A null argument is stored as a null entry rather
     * than removing the key, so getDefaultValue then returns null.
     */
    public void setDefaultValue ( String defaultValue) {
        HashMap<String, String> pp = getPropertiesMap();
    	if ( null == pp ) {
    		pp = new HashMap<String, String>() ;
    		setPropertiesMap ( pp ) ;
    	}
    	pp.put("DEFAULTVALUE", defaultValue ); 
    }
    
    /**
     * Always 0; WrapperMetaRegisterRawVO returns 2.
     */
    public int getRawType() {
        return 0;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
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

    public void setMapping(String column) {
        this.mapping = column;
    }

    public HashMap<String, String> getPropertiesMap() {
        return propertiesMap;
    }

    public void setPropertiesMap(HashMap<String, String> propertiesMap) {
        this.propertiesMap = propertiesMap;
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

    public void setUpdateable(boolean updateable) {
        this.updateable = updateable;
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

    /**
     * Requires a non-null type, otherwise it throws NullPointerException; toString checks for null
     * before calling it. String[] gives 'java.lang.String[]', while int[][] has component int[]
     * whose Class name is '[I', giving '[I[]'.
     */
    public String getTypeStringRepresentation() {
        if (type.isArray()) {
            return type.getComponentType().getName().concat("[]");
        } else {
            return type.getName();
        }
    }

    public boolean isExtern() {
        return extern;
    }

    public void setExtern(boolean extern) {
        this.extern = extern;
    }
    
    @Override
    public boolean isEscape() {	
        return this.escape;
    }

    @Override
    public void setEscape(boolean escape) {
        this.escape = escape;
    }

    public boolean isMeasure() {
        return measure;
    }

    public void setMeasure(boolean measure) {
        this.measure = measure;
    }

    public Integer getParameterIndex() {
        return parameterIndex;
    }

    public void setParameterIndex(Integer parameterIndex) {
        this.parameterIndex = parameterIndex;
    }

    public boolean isVariable() {
        return variable;
    }

    public void setVariable(boolean variable) {
        this.variable = variable;
    }

    public boolean isSqlFragment() {
        return sqlFragment;
    }

    public void setSqlFragment(boolean sqlFragment) {
        this.sqlFragment = sqlFragment;
    }

    public boolean isURIParam() {
        return uriParam;
    }

    public void setURIParam(boolean uriParam) {
        this.uriParam = uriParam;
    }


    public boolean isExternWhereExpression() {
		return externWhereExpression;
	}

	public void setExternWhereExpression(boolean externWhereExpression) {
		this.externWhereExpression = externWhereExpression;
	}

	public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    public void setPrimaryKey(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    /**
     * True whenever the set exists, even when it is empty; only a null set gives false.
     * isInIndexes follows the same rule.
     */
    public boolean isInForeignKey() {
        return fkNames != null;
    }

    public boolean isInIndexes() {
        return indexesNames != null;
    }

    public LinkedHashSet<String> getFkNames() {
        return fkNames;
    }

    /**
     * Stores the set by reference, and the getter returns that same set; within this class only
     * copy() duplicates it.
     */
    public void setFkNames(LinkedHashSet<String> fkNames) {
        this.fkNames = fkNames;
    }

    public LinkedHashSet<String> getIndexesNames() {
        return indexesNames;
    }

    public void setIndexesNames(LinkedHashSet<String> indexesNames) {
        this.indexesNames = indexesNames;
    }

    public String getNullValue() {
		return nullValue;
	}

	public void setNullValue(String nullString) {
		this.nullValue = nullString;
	}

	public void setResultSetIndex ( Integer resultSetIndex ) {
        this.resultSetIndex = resultSetIndex;
    }

    public Integer getResultSetIndex() {
        return this.resultSetIndex;
    }

	/**
	 * The visite overload is picked by the static type of this, so the visitor receives it as a
	 * WrapperMetaSimpleRawVO.
	 */
	public void accept(WrapperMetaRawValueVisitor visitor) {
		visitor.visite(this);
	}

	/**
	 * A null name prints as 'null'. For name 'price', mapping 'PRICE', type Double and mandatory
	 * true, the result is "price : mapping = PRICE: ='java.lang.Double' (OBL)".
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(getName());
		if (getMapping() != null) {
			buffer.append(" : mapping = " + getMapping() + ": ");
		}
		if (type != null) {
			buffer.append("='" + getTypeStringRepresentation() + "'");
		}
		buffer.append(isMandatoryStatus() ? " (OBL)" : " (OPT)");
		return (buffer.toString());
	}
    
    /**
     * Copies every field declared in this class into the instance from getCloneInstance(); a field
     * added here must also be copied, or copies fall back to its default. Name and mapping become
     * new String objects, the properties map and both name sets become new collections with the
     * same entries, and type shares the same Class object. Fields declared by a subclass are not
     * copied here.
     */
    public Object copy(){
    	WrapperMetaSimpleRawVO simple = getCloneInstance();

    	if (getName() != null) {
    		simple.setName(new String(getName()));
    	}
        if (getMapping() != null) {
        	simple.setMapping(new String(getMapping()));
        }
        simple.setMandatoryStatus(isMandatoryStatus());
        HashMap<String,String> pm;
        if ( (pm = getPropertiesMap() ) != null ){
        	simple.setPropertiesMap(new HashMap<String,String>(pm));
        }
        simple.setNullable(isNullable());
        simple.setSortable(getSortable());
        simple.setUpdateable(isUpdateable());
        simple.setSearchStatus(isSearchStatus());
        simple.setType(getType());
        simple.setEscape(this.escape);
        simple.setParameterIndex(this.parameterIndex);
        simple.setMaxLength(this.maxLength);
        simple.setAutoIncrement(this.autoIncrement);
        simple.setGeneratedColumn(this.generatedColumn);
        simple.setURIParam(this.uriParam);
        simple.setNoAggregate(this.noAggregate);
        
        // From here on, fields are assigned directly, so a setter override in a subclass is not
        // invoked for them.
        simple.extern = this.extern;
        simple.externWhereExpression = this.externWhereExpression;
        
        // A null set stays null in the copy, so isInForeignKey and isInIndexes give the same
        // answer for the copy as for the original.
        if ( null != fkNames ) { 
        	simple.fkNames = new LinkedHashSet<String>(fkNames);
        }
        
        if (null != indexesNames) {
            simple.indexesNames = new LinkedHashSet<String>(indexesNames);
        }
        
        simple.isPrimaryKey = this.isPrimaryKey;
        simple.setMeasure(this.measure);
        simple.nullValue = this.nullValue;
        simple.remark = this.remark;
        simple.resultSetIndex = this.resultSetIndex;
        simple.sqlFragment = this.sqlFragment;
        simple.variable = this.variable;
        
        simple.wrapperParameter = this.wrapperParameter;
        simple.wrapperParameterMultiple = this.wrapperParameterMultiple;
        simple.wrapperParameterSearchCapability = this.wrapperParameterSearchCapability;
        simple.wrapperVariable = this.wrapperVariable;
        
    	return simple;
    }

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

    public boolean isGeneratedColumn() {
        return generatedColumn;
    }

    public void setGeneratedColumn(boolean generatedColumn) {
        this.generatedColumn = generatedColumn;
    }

    public boolean isNoAggregate() {
        return noAggregate;
    }

    public void setNoAggregate(boolean noAggregate) {
        this.noAggregate = noAggregate;
    }
    
    public boolean isWrapperParameter() {
        return wrapperParameter;
    }

    public void setWrapperParameter(boolean wrapperParameter) {
        this.wrapperParameter = wrapperParameter;
    }
    
    public boolean isWrapperVariable() {
        return wrapperVariable;
    }
    
    public void setWrapperVariable(boolean wrapperVariable) {
        this.wrapperVariable = wrapperVariable;
    }
    

    /**
     * Boxed value, default 0; it is null only after setWrapperParameterSearchCapability(null), so
     * callers that unbox it must handle that case.
     */
    public Integer getWrapperParameterSearchCapability() {
        return wrapperParameterSearchCapability;
    }

    public void setWrapperParameterSearchCapability(Integer wrapperParameterSearchCapabilities) {
        this.wrapperParameterSearchCapability = wrapperParameterSearchCapabilities; 
    }

    public boolean isWrapperParameterMultiple() {
        return wrapperParameterMultiple;
    }

    public void setWrapperParameterMultiple(boolean wrapperParameterMultiple) {
        this.wrapperParameterMultiple = wrapperParameterMultiple;
    }

    /**
     * Creates the empty instance that copy() fills; subclasses return their own type.
     */
    protected WrapperMetaSimpleRawVO getCloneInstance () {
    	return new WrapperMetaSimpleRawVO();
    }
}
