/*
 * Describes a register: a composite metadata value that holds an ordered set of child
 * WrapperMetaRawValueVO entries (simple, array or nested register values) alongside its own flags
 * such as mapping, nullability, sorting and search status. Children are kept twice: in a
 * LinkedList that fixes their order, and in a LinkedHashMap keyed by the lowercased child name, or
 * by the mapping when the name is null, so lookups ignore case. The add, remove and reset methods
 * update both structures together. updateMetaRawValueKey and updateMapKeys touch only the map, and
 * edits made to the returned list bypass the map entirely. copy() copies each child and re-adds it
 * to a fresh instance.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Also implements WrapperMetaRawValueVO itself, so a register can be a child of another register;
 * getRegisterFields returns such nested children.
 */
public class WrapperMetaRegisterRawVO extends VDBObject implements WrapperMetaRawValueVO {

	protected static final long serialVersionUID = 3617007542392599605L;

	
    /**
     * Defaults for the flag fields below. The updateable field instead starts from
     * WrapperMetaSimpleRawVO.DEFAULT_UPDATEABLE, which is false, as there is no register-level
     * constant for it.
     */
    protected static final boolean DEFAULT_SEARCH_STATUS = false;
    protected static final boolean DEFAULT_MANDATORY_STATUS = false;
    protected static final boolean DEFAULT_NULLABLE = true;
    protected static final boolean DEFAULT_ESCAPE = false;
    protected static final boolean DEFAULT_SQLFRAGMENT = false;
    protected static final boolean DEFAULT_EXTERN = false;

    private String mapping;
    private boolean nullable = WrapperMetaRegisterRawVO.DEFAULT_NULLABLE;
    private int sortable = 0;
    private boolean updateable = WrapperMetaSimpleRawVO.DEFAULT_UPDATEABLE;
    private boolean escape = WrapperMetaRegisterRawVO.DEFAULT_ESCAPE;

    /**
     * Child values in insertion order; toString, copy and the get*Fields filters all use this
     * order. After repeated adds under one key it can hold both values, while metaRawValues keeps
     * only the last.
     */
    protected LinkedList<WrapperMetaRawValueVO> metaRawValueList = new LinkedList<WrapperMetaRawValueVO>();
    /**
     * Every key written here goes through toLowerCase, so getMetaRawValue finds a child named
     * 'City' with both 'city' and 'CITY'; getNumOfMetaRawValues reports the size of this map.
     */
    protected AbstractMap<String, WrapperMetaRawValueVO> metaRawValues = new LinkedHashMap<String, WrapperMetaRawValueVO>();

    private boolean searchStatus = WrapperMetaRegisterRawVO.DEFAULT_SEARCH_STATUS;

    private boolean mandatoryStatus = WrapperMetaRegisterRawVO.DEFAULT_MANDATORY_STATUS;
    private Integer maxLength;
    private Integer parameterIndex; //Se utiliza para indicar si se trata de algun parametro, y establecer el orden de definicion de dichos campos
    private Integer resultSetIndex; //Se utiliza para indicar para cada campo de salida el orden en el que se va incluir en el ResultSet.

    private boolean extern = WrapperMetaRegisterRawVO.DEFAULT_EXTERN;
    private boolean sqlFragment = WrapperMetaRegisterRawVO.DEFAULT_SQLFRAGMENT;

    /**
     * Folding properties from a list of keys to a common Map
     */
    private HashMap<String, String> propertiesMap = null;
    
    private boolean autoIncrement;
    private boolean generatedColumn;

    public WrapperMetaRegisterRawVO() {
    }

    /**
     * Takes mandatoryStatus and searchStatus from WrapperMetaSimpleRawVO's defaults, both false.
     */
    public WrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable) {
    	this(name, mapping, WrapperMetaSimpleRawVO.DEFAULT_MANDATORY_STATUS, nullable, sortable, updateable, WrapperMetaSimpleRawVO.DEFAULT_SEARCH_STATUS);
    }

    /**
     * Leaves mapping null, so a parent's add() keys this register by its name alone.
     */
    public WrapperMetaRegisterRawVO(String name, boolean mandatoryStatus, boolean nullable, int sortable, boolean updateable, boolean searchStatus) {
    	this(name, null, mandatoryStatus, nullable, sortable, updateable, searchStatus);
    }
    
    public WrapperMetaRegisterRawVO(String name, String mapping, boolean mandatoryStatus, boolean nullable, int sortable, boolean updateable, boolean searchStatus) {

        this.setName(name);
        this.mapping = mapping;
        this.mandatoryStatus = mandatoryStatus;
        this.nullable = nullable;
        this.sortable = sortable;
        this.updateable = updateable;
        this.searchStatus = searchStatus;

    }

    public boolean isExtern() {
        return extern;
    }

    public void setExtern(boolean extern) {
        this.extern = extern;
    }

    public HashMap<String, String> getPropertiesMap() {
        return propertiesMap;
    }

    public void setPropertiesMap(HashMap<String, String> propertiesMap) {
        this.propertiesMap = propertiesMap;
    }

    public String getMapping() {
        return mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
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

    /**
     * Always 2; WrapperMetaSimpleRawVO returns 0 for the same call.
     */
    public int getRawType() {
        return 2;
    }

    /**
     * A second add with a key already present replaces the map entry but keeps both values in the
     * list, e.g. adding children named 'Id' and 'ID' gives a list of two and
     * getNumOfMetaRawValues() of 1.
     */
    private void add(String property, WrapperMetaRawValueVO value) {
        metaRawValues.put(property.toLowerCase(), value);
        metaRawValueList.add(value);

    }

    /**
     * Removes the mapped object from the list (its first equal entry) before dropping the map
     * entry; an unknown key changes nothing, and a null keyValue throws NullPointerException.
     */
    public void remove(String keyValue) {

        String property = keyValue.toLowerCase();
        WrapperMetaRawValueVO old_value = metaRawValues.get(property);

        if (old_value != null) {
            metaRawValueList.remove(old_value);
            metaRawValues.remove(property);
        }
    }

    /**
     * Falls back to the mapping when the name is null; with both null, toLowerCase in add throws
     * NullPointerException. The child goes to the end of the list.
     */
    public void add(WrapperMetaRawValueVO value) {
        String newName = value.getName();

        if (newName == null) {
            newName = value.getMapping();
        }

        this.add(newName, value);
    }

    /**
     * Añade el campo al estructura, pero en primer lugar.
     */
    public void addAtBeginning(WrapperMetaRawValueVO value) {

        // Same key rule as add, but the value goes to list index 0 while a new key still goes to
        // the end of the map's order, so getMetaRawNames() order can differ from
        // getMetaRawValues() order.
        String newName = value.getName();

        if (newName == null) {
            newName = value.getMapping().toLowerCase();
        }

        metaRawValues.put(newName.toLowerCase(), value);
        metaRawValueList.add(0, value);
    }

    /**
     * Live key view of the map; removing a name through it drops the map entry but leaves the list
     * entry.
     */
    public Set<String> getMetaRawNames() {
        return metaRawValues.keySet();
    }

    /**
     * Returns the internal list itself, so changes through it alter toString and copy output but
     * not getMetaRawValue or getNumOfMetaRawValues.
     */
    public List<WrapperMetaRawValueVO> getMetaRawValues() {
        return metaRawValueList;
    }

    /**
     * Passing the list returned by getMetaRawValues() leaves the register empty, because that same
     * list is cleared before the loop reads it.
     */
    public void resetMetaRawValues(List<WrapperMetaRawValueVO> metaRawValueVOs) {
        metaRawValueList.clear();
        metaRawValues.clear();
        for (WrapperMetaRawValueVO metaRawValueVO : metaRawValueVOs) {
            this.add(metaRawValueVO);
        }
    }

    public AbstractMap<String, WrapperMetaRawValueVO> getMetaRawValuesMap() {
        return metaRawValues;
    }

    /**
     * Returns null when absent; a null key throws NullPointerException.
     */
    public WrapperMetaRawValueVO getMetaRawValue(String key) {
        return metaRawValues.get(key.toLowerCase());
    }

    public void setResultSetIndex ( Integer resultSetIndex ) {
        this.resultSetIndex = resultSetIndex;
    }

    public Integer getResultSetIndex() {
        return this.resultSetIndex;
    }

    /**
     * Searches map values in map order and returns the first match. A child with a mapping matches
     * only on exact, case-sensitive equality, while a child without one matches its name ignoring
     * case: mapping 'CITY_NAME' is not found by 'city_name', but a child named 'City' with no
     * mapping is found by 'CITY'. Values displaced from the map by a duplicate key are never
     * searched.
     */
    public WrapperMetaRawValueVO getMetaRawValueByMapping(String key) {

        Iterator<WrapperMetaRawValueVO> iterator = metaRawValues.values().iterator();

        while (iterator.hasNext()) {
            WrapperMetaRawValueVO rawvalue = iterator.next();


                if (rawvalue.getMapping() != null) { //Si tiene mapping, comprobamos si coincide con el pasado por parametro
                    if (rawvalue.getMapping().equals(key)) {
                        return rawvalue;
                    }
                } else { //Sino, tomamos como mapping el nombre y comprobamos que son iguales
                    if (rawvalue.getName().equalsIgnoreCase(key)) {
                        return rawvalue;
                    }
                }

        }

        return null;
    }

    /**
     * Update for a given name a given key which becomes the new one
     * @param key Old key name
     * @param newKey New key name
     */
    public void updateMetaRawValueKey(String key, String newKey) {

        // Changes the map only; the list is untouched. The entry moves to the end of the map
        // order, an existing entry under newKey is overwritten, and a missing old key does
        // nothing.
        WrapperMetaRawValueVO rawValue = metaRawValues.remove(key.toLowerCase());

        if (rawValue != null) {
            metaRawValues.put(newKey.toLowerCase(), rawValue);
        }
    }

    /**
     * Rebuilds the internal map from the list of values
     */
    public void updateMapKeys() {

        // Uses getName() only, without the mapping fallback that add applies, so a child with a
        // null name throws NullPointerException and leaves the map partly rebuilt. A later
        // duplicate name overwrites an earlier one.
        metaRawValues.clear();

        Iterator<WrapperMetaRawValueVO> fields = metaRawValueList.iterator();

        while (fields.hasNext()) {

            WrapperMetaRawValueVO value = fields.next();

            metaRawValues.put(value.getName().toLowerCase(), value);

        }
    }

    /**
     * Counts distinct keys, not list entries, so it can be smaller than getMetaRawValues().size().
     */
    public int getNumOfMetaRawValues() {
        return metaRawValues.size();
    }

    /**
     * Filters the list by runtime type into a new ArrayList in list order, which is empty when
     * nothing matches; getSimpleFields and getArrayFields work the same way.
     */
    public List<WrapperMetaRegisterRawVO> getRegisterFields() {

        List<WrapperMetaRegisterRawVO> output = new ArrayList<WrapperMetaRegisterRawVO>();

        for (WrapperMetaRawValueVO value : metaRawValueList) {
            if (value instanceof WrapperMetaRegisterRawVO) {
                output.add((WrapperMetaRegisterRawVO) value);
            }
        }

        return output;
    }

    public List<WrapperMetaSimpleRawVO> getSimpleFields() {

        List<WrapperMetaSimpleRawVO> output = new ArrayList<WrapperMetaSimpleRawVO>();

        for (WrapperMetaRawValueVO value : metaRawValueList) {
            if (value instanceof WrapperMetaSimpleRawVO) {
                output.add((WrapperMetaSimpleRawVO) value);
            }
        }

        return output;
    }

    public List<WrapperMetaArrayRawVO> getArrayFields() {

        List<WrapperMetaArrayRawVO> output = new ArrayList<WrapperMetaArrayRawVO>();

        for (WrapperMetaRawValueVO value : metaRawValueList) {
            if (value instanceof WrapperMetaArrayRawVO) {
                output.add((WrapperMetaArrayRawVO) value);
            }
        }

        return output;
    }

	/**
	 * The visite overload is picked by the static type of this, so the visitor receives it as a
	 * WrapperMetaRegisterRawVO.
	 */
	public void accept(WrapperMetaRawValueVisitor visitor) {
		visitor.visite(this);
	}

    /**
     * For a register named 'addr' with no mapping and one optional child 'street' with no mapping
     * or type, the result is "addr: REGISTER OF: {\n FIELD street (OPT)\n}"; the closing brace is
     * written only when the name is non-null.
     */
    public String toString() {

        StringBuilder buffer = new StringBuilder();

        if (getName() != null) {
            buffer.append(getName() + ":");
        }
        if (getMapping() != null) {
            buffer.append(" mapping = " + mapping + " : ");
        }
        buffer.append(" REGISTER OF: {\n");


        if (metaRawValues != null) {
            for (WrapperMetaRawValueVO value : getMetaRawValues()) {

                buffer.append(new StringBuffer().append(" FIELD ").append(value.toString()).
                        append("\n").toString());
            }
        }

        if (getName() != null) {
            buffer.append("}");
        }

        return buffer.toString();
    }

    @Override
    public boolean isSearchStatus() {
        return searchStatus;
    }

    @Override
    public void setSearchStatus(boolean searchStatus) {
        this.searchStatus = searchStatus;
    }

    @Override
    public boolean isMandatoryStatus() {
        return mandatoryStatus;
    }

    @Override
    public void setMandatoryStatus(boolean mandatoryStatus) {
        this.mandatoryStatus = mandatoryStatus;
    }

    @Override
    public boolean isEscape() {
        return this.escape;
    }

    @Override
    public void setEscape(boolean escape) {
        this.escape = escape;
    }

    @Override
    public boolean isSqlFragment() {
        return this.sqlFragment;
    }

    @Override
    public void setSqlFragment(boolean sqlFragment) {
        this.sqlFragment = sqlFragment;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Integer getParameterIndex() {
        return parameterIndex;
    }

    public void setParameterIndex(Integer parameterIndex) {
        this.parameterIndex = parameterIndex;
    }
    
    /**
     * Subclasses that override newInstance() get their own type back. Children are copied and
     * re-added with add(), so their keys are recomputed from the copies' names or mappings rather
     * than taken from this map. The properties map becomes a new HashMap with the same entries.
     */
    public Object copy(){
    	WrapperMetaRegisterRawVO reg = newInstance();
    	
    	if (getName() != null) {
    		reg.setName(getName());
    	}
        if (getMapping() != null) {
        	reg.setMapping(getMapping());
        }
        Iterator<WrapperMetaRawValueVO> it = this.getMetaRawValues().iterator();
        while (it.hasNext()){
        	WrapperMetaRawValueVO val = it.next();
        	reg.add((WrapperMetaRawValueVO)val.copy());
        }
        
        reg.setMandatoryStatus(isMandatoryStatus());
        
        HashMap<String,String> pm;
        if ( (pm = getPropertiesMap()) != null){
        	reg.setPropertiesMap(new HashMap<String,String>(pm));
        }
        reg.setNullable( isNullable());
        reg.setSortable( getSortable() );
        reg.setUpdateable(isUpdateable());
        reg.setSearchStatus( isSearchStatus());
        reg.setEscape( isEscape() );
        reg.setMaxLength( getMaxLength() );
        reg.setParameterIndex( getParameterIndex() );
        reg.setSqlFragment(isSqlFragment());
        reg.setAutoIncrement(isAutoIncrement());
        // Assigned directly rather than through setters; a field added to this class must also be
        // copied here, or copies fall back to its default.
        reg.extern = this.extern;
        reg.generatedColumn = this.generatedColumn;
        reg.resultSetIndex = this.resultSetIndex;
    	
    	return reg;
    }

	/**
	 * The identifier of the register: its internal id.
	 */
	public String getId() {
		return getInternalId();
	}

	public void setId(String id) {
		setInternalId(id);
	}

	/**
	 * Factory that copy() fills; a subclass overrides it so that copies keep the subclass type.
	 */
	public WrapperMetaRegisterRawVO newInstance() {
		return new WrapperMetaRegisterRawVO();
	}

	@Override
	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	@Override
	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	@Override
	public boolean isGeneratedColumn() {
		return generatedColumn;
	}

	@Override
	public void setGeneratedColumn(boolean generatedColumn) {
		this.generatedColumn = generatedColumn;
	}
	
	
}
