/*
 * Dialog row for one JDBC property. It adds a variable flag, a description, a default value and a
 * set of allowed values to the name, value and editability kept by PropertiesDialogVO. Apart from
 * the variable flag, the added fields are set only in the constructor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import org.apache.commons.lang3.StringUtils;

import java.util.Arrays;

/** JDBC properties vo **/
public class JDBCPropertiesDialogVO extends PropertiesDialogVO {

	private boolean isVariable;
	private String description;
	private String defaultValue;
	/**
	 * Allowed values shown for the property; may be null, which toString prints as "null".
	 */
	private String[] posibleValues;

	public JDBCPropertiesDialogVO(String name, String value,
			boolean isVariable, String defaultValue, String description,
			String[] posibleValues, boolean propertyNameEditable) {
		super(name, value,propertyNameEditable);
		this.isVariable = isVariable;
		this.description = description;
		this.defaultValue = defaultValue;
		this.posibleValues = posibleValues;
	}


	public boolean getIsVariable() {
		return this.isVariable;
	}


	public void setIsVariable(boolean isVariable) {
		this.isVariable = isVariable;
	}


	public String getDescription() {
		return this.description;
	}


	public String getDefaultValue() {
		return this.defaultValue;
	}


	public boolean getIsDefault() {
		// Null-safe comparison: value "10" with default "10" gives true, value null with default
		// "10" gives false, and both null gives true.
		return StringUtils.equals(getValue(), this.defaultValue);
	}

	public String[] getPosibleValues() {
		// Returns the stored array itself, so a caller that edits its elements changes this
		// object.
		return this.posibleValues;
	}

	@Override
	public String toString(){
		// Pipe-separated dump that begins with the base class text, e.g. "...|true|desc|10|[5,
		// 10]".
		return super.toString() + "|" + this.isVariable + "|" + description + "|" + defaultValue + "|" + Arrays.toString(posibleValues);
	}


}
