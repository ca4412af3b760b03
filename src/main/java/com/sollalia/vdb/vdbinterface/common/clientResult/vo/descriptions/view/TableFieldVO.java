/*
 * Describes one field of a table or key constraint. The field is held as a ProjectFunctionVO
 * expression, alongside its TypeVO, an SQL type name, error and primary-key flags, the names of
 * indexes that contain it, and an optional ordered list of TableFieldPropertyVO. setFieldName also
 * sets the inherited name, so getName and getFieldName stay in step as long as the expression is
 * set only through it. The property list is created lazily on the first addProperty, and
 * removeProperty removes entries by name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Value object class, It represents the definition of fields
 * in table elements and KEY or FOREIGN KEY constraints
 */
public class TableFieldVO extends VDBObject{

	protected static final long serialVersionUID = 3834312812892533301L;

	/** name = field name. In most of the cases, it is a simple field */
	private ProjectFunctionVO _fieldName = null;
	private TypeVO            _fieldType = null;
	private boolean erroneous = false;
	private boolean isPrimaryKey = false;
	private String sqlFieldTypeName = null;
	/** A set of names of indexes that include this field **/
	private LinkedHashSet<String> indexesNames = null;
	/** List of field properties in case they exist */
	private List<TableFieldPropertyVO>  _properties = null;

	public TableFieldVO () {
	}

	public ProjectFunctionVO getFieldName() {
		return _fieldName;
	}

	/**
	 * name must not be null, because it is dereferenced before being stored. A plain field
	 * reference gives the bare field name; any other expression gives its toString text.
	 */
	public void setFieldName(final ProjectFunctionVO name) {
		// type 1 is a simple field reference
		setName(name.getFunctionParameter().getType() == FunctionParameterVO.FIELD
				?((FieldVO)name.getFunctionParameter()).getFieldName()
				:name.toString());
		this._fieldName = name;
	}

	public void setFieldType(final TypeVO type) { this._fieldType = type; }

	public TypeVO getFieldType() { return this._fieldType; }

	/**
	 *
	 * @return Field SQL type name
	 */
	public String getSQLFieldTypeName() {
		return sqlFieldTypeName;
	}

	public void setSQLFieldTypeName(String sqlFieldTypeName) {
		this.sqlFieldTypeName = sqlFieldTypeName;
	}


	/**
	 * The given list itself is stored, so later addProperty and removeProperty calls change the
	 * caller's list.
	 */
	public void setProperties(List<TableFieldPropertyVO> properties) { this._properties = properties; }

	public List<TableFieldPropertyVO> getProperties() { return this._properties; }


	public void removeProperty(String propertyName) {
		if (_properties!=null) {
			// Removing through the iterator allows several entries with the same name to be
			// dropped in one pass. Every stored property must have a non-null name, because
			// prop.getName() is dereferenced.
			for (Iterator<TableFieldPropertyVO> it = _properties.iterator(); it.hasNext();) {
				TableFieldPropertyVO prop = it.next();
				if (prop.getName().equals(propertyName))
					it.remove();
			}
		}
	}


	public void addProperty(TableFieldPropertyVO value){
		// The list is created only on the first add. Order is kept and duplicate names are
		// allowed.
		if (_properties == null)
			_properties = new LinkedList<TableFieldPropertyVO>();

		_properties.add(value);
	}

	public boolean isErroneous() {
		return erroneous;
	}


	public void setErroneous(boolean erroneous) {
		this.erroneous = erroneous;
	}


	public boolean isPrimaryKey() {
		return isPrimaryKey;
	}


	public void setPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}




	public LinkedHashSet<String> getIndexesNames() {
		return indexesNames;
	}


	public void setIndexesNames(LinkedHashSet<String> indexesNames) {
		this.indexesNames = indexesNames;
	}

	public boolean isInIndexes() {
		// A null set and an empty set both count as belonging to no index.
		return (indexesNames!=null && !indexesNames.isEmpty());
	}

	@Override
	public String toString() {
		String fieldName=null;
		// The alias is preferred over the expression text. getFieldName() must have been set
		// first, or this call fails.
		if (getFieldName().getAlias() != null){
			fieldName = getFieldName().getAlias();
		}
		else {

			fieldName = getFieldName().getFunctionParameter().toString();
		}
		String result =  fieldName + ":" + _fieldType + " ";
		// The properties list is passed to PrintUtils.printList exactly as stored, which may be
		// null when no properties were ever added.
		result +="properties: "+PrintUtils.printList(_properties);
		return result;
	}
}
