/*
 * Holds one named property of a table field as a name/value pair: the name comes from VDBObject
 * and the value can be any object. The string constants are the property names the rest of the
 * code looks for. equals and copy both work from that same pair. copy duplicates the value itself
 * only when the value can copy itself.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Value object class for field properties
 *
 */
public class TableFieldPropertyVO extends VDBObject implements ICloneable<TableFieldPropertyVO>{

	protected static final long serialVersionUID = 3690197633490564401L;


	public static final String PROPERTY_CONTENTTYPE             = "contenttype";
	public static final String PROPERTY_SOURCETYPEID            = "sourcetypeid";
	public static final String PROPERTY_SOURCETYPESIZE          = "sourcetypesize";
	public static final String PROPERTY_SOURCETYPEDECIMALS      = "sourcetypedecimals";
	public static final String PROPERTY_SOURCETYPERADIX         = "sourcetyperadix";

	public static final String PROPERTY_SOURCEDESCRIPTION       = "description";

	public static final String PROPERTY_AUTOINCREMENT           = "autoincrement";
	public static final String PROPERTY_GENERATED               = "generatedcolumn";
	public static final String PROPERTY_ISPARAMETER             = "ISPARAMETER";
	public static final String PROPERTY_ISWRAPPERPARAMETER      = "isparameter";
	public static final String PROPERTY_ISWRAPPERVARIABLE       = "ISWRAPPERVARIABLE";
	public static final String PROPERTY_EXTERN                  = "extern";
	public static final String PROPERTY_NOTNULL                 = "notnull";






	private Object   _value      = null;

	// Setters

	public void setValue(Object value)          { this._value = value; }

	// Getters

	public Object getValue()          { return this._value; }

	@Override
	public String toString() {
		// With no value, only the name is printed, for example "notnull". With a value it prints
		// "notnull:true".
		if ( _value == null)
			return getName();
		return getName() +":"+_value.toString();
	}

	@Override
	public int hashCode() {
		// Every instance returns the same constant, so the hash can never disagree with equals,
		// whatever the name or value.
		return 1;
	}

	@Override
	public boolean equals (Object value) {
		if (value == null || !(value instanceof TableFieldPropertyVO))
			return false;
		TableFieldPropertyVO prop = (TableFieldPropertyVO)value;
		// Compares names without failing on null: two null names match, and a null name never
		// matches a non-null one.
		if (getName() == null ? prop.getName() != null : !getName().equals(prop.getName()))
			return false;
		// Two null values count as equal. A null value never equals a non-null one.
		if ( _value != null)
			return _value.equals(prop.getValue());
		return (prop.getValue() == null);
	}

	public static boolean isViewProperty(String name) {
		// Only these two names are excluded. Any other name, including null, returns true.
		if ("sourcetypename".equals(name)||"sourcetypeid".equals(name))
			return false;
		else
			return true;
	}
	@Override
	public TableFieldPropertyVO copy() {
		Object newValue = null;
		// An ICloneable value gets its own copy. Any other value is shared by reference between
		// the original and the copy.
		if (_value instanceof ICloneable)
			newValue = ((ICloneable)_value).copy();
		else
			newValue = _value;
		TableFieldPropertyVO clon = new TableFieldPropertyVO();
		clon.setName(getName());
		clon.setValue(newValue);
		return clon;
	}
}
