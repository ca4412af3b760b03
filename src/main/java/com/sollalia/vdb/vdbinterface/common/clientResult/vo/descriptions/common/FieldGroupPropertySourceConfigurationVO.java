/*
 * Collects the settings of a field group: the field names, a set of Boolean delegation flags, and
 * lists of delegated scalar functions, delegated operators and operator properties. Each value is
 * stored and read through plain getters and setters with no checks. toString joins every value
 * that is set into one bracketed text through the two getFieldText overloads. Flags are Boolean
 * objects rather than primitives, so null can mean unset; toString skips such values and the
 * is-getters return them as they are.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.LinkedList;
import java.util.List;

public class FieldGroupPropertySourceConfigurationVO extends VDBObject {

    protected static final long serialVersionUID = 5573952932027948635L;

	/**
	 * Raw LinkedList fields accept any element type; toString relies only on PrintUtils.printList
	 * to render them.
	 */
	protected LinkedList fieldsName;
	protected Boolean delegateAllOperators;
	protected Boolean delegateArrayLiteral;
	protected Boolean delegateLeftFunction;
	protected Boolean delegateLeftLiteral;
	protected Boolean delegateRegisterLiteral;
	protected Boolean delegateRightFunction;
	protected Boolean delegateInForNonLiterals;
	protected Boolean delegateRightField;
	protected Boolean delegateRightLiteral;
	protected LinkedList delegateScalarFunctionsList;
	protected LinkedList delegateOperatorsList;
	protected LinkedList operatorProperties;

	/**
	 * Returns null when the flag was never set, so unboxing the result into a boolean needs a null
	 * check first.
	 */
	public Boolean isDelegateAllOperators() {
		return this.delegateAllOperators;
	}

	public void setDelegateAllOperators(Boolean delegateAllOperators) {
		this.delegateAllOperators = delegateAllOperators;
	}

	public Boolean isDelegateArrayLiteral() {
		return this.delegateArrayLiteral;
	}

	public void setDelegateArrayLiteral(Boolean delegateArrayLiteral) {
		this.delegateArrayLiteral = delegateArrayLiteral;
	}

	public Boolean isDelegateLeftFunction() {
		return this.delegateLeftFunction;
	}

	public void setDelegateLeftFunction(Boolean delegateLeftFunction) {
		this.delegateLeftFunction = delegateLeftFunction;
	}

	public Boolean isDelegateLeftLiteral() {
		return this.delegateLeftLiteral;
	}

	public void setDelegateLeftLiteral(Boolean delegateLeftLiteral) {
		this.delegateLeftLiteral = delegateLeftLiteral;
	}

	public LinkedList getDelegateOperatorsList() {
		return this.delegateOperatorsList;
	}

	public void setDelegateOperatorsList(LinkedList delegateOperatorsList) {
		this.delegateOperatorsList = delegateOperatorsList;
	}

	public Boolean isDelegateRegisterLiteral() {
		return this.delegateRegisterLiteral;
	}

	public void setDelegateRegisterLiteral(Boolean delegateRegisterLiteral) {
		this.delegateRegisterLiteral = delegateRegisterLiteral;
	}

	public Boolean isDelegateRightField() {
		return this.delegateRightField;
	}

	public void setDelegateRightField(Boolean delegateRightField) {
		this.delegateRightField = delegateRightField;
	}

	public Boolean isDelegateRightFunction() {
		return this.delegateRightFunction;
	}

	public void setDelegateRightFunction(Boolean delegateRightFunction) {
		this.delegateRightFunction = delegateRightFunction;
	}

	public Boolean isDelegateInForNonLiterals() {
		return this.delegateInForNonLiterals;
	}

	public void setDelegateInForNonLiterals(Boolean trueInforThisParam) {
		this.delegateInForNonLiterals = trueInforThisParam;
	}

	public Boolean isDelegateRightLiteral() {
		return this.delegateRightLiteral;
	}

	public void setDelegateRightLiteral(Boolean delegateRightLiteral) {
		this.delegateRightLiteral = delegateRightLiteral;
	}

	public LinkedList getDelegateScalarFunctionsList() {
		return this.delegateScalarFunctionsList;
	}

	public void setDelegateScalarFunctionsList(LinkedList delegateScalarFunctionsList) {
		this.delegateScalarFunctionsList = delegateScalarFunctionsList;
	}

	public LinkedList getFieldsName() {
		return this.fieldsName;
	}

	public void setFieldsName(LinkedList fieldsName) {
		this.fieldsName = fieldsName;
	}

	public LinkedList getOperatorProperties() {
		return this.operatorProperties;
	}

	public void setOperatorProperties(LinkedList operatorProperties) {
		this.operatorProperties = operatorProperties;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Every value that is set is written with the separator ",\n\t" in front of it, including
		// the first one, so the text begins with "[" followed by a comma, a newline and a tab.
		// With nothing set, the result is just "[ ]".
		buffer.append("[").append(getFieldText("fields ", this.fieldsName, ",\n\t"));
		buffer.append(getFieldText("delegates All Operators ", this.delegateAllOperators, ",\n\t"));
		buffer.append(getFieldText("delegates Array Literal", this.delegateArrayLiteral, ",\n\t"));
		buffer.append(getFieldText("delegates Left Function", this.delegateLeftFunction, ",\n\t"));
		buffer.append(getFieldText("delegates Left Literal", this.delegateLeftLiteral, ",\n\t"));
		buffer.append(getFieldText("delegates Register Literal", this.delegateRegisterLiteral, ",\n\t"));
		// Right field, right literal and right function are printed in this order, which differs
		// from the order of the field declarations.
		buffer.append(getFieldText("delegates Right Field", this.delegateRightField, ",\n\t"));
		buffer.append(getFieldText("delegates Right Literal", this.delegateRightLiteral, ",\n\t"));
		buffer.append(getFieldText("delegates Right Function", this.delegateRightFunction, ",\n\t"));
		buffer.append(getFieldText("Delegates In operator when includes non literal arguments", this.delegateInForNonLiterals, ",\n\t"));
		// Overload resolution picks the List version here, from the static type LinkedList, and
		// picks the Boolean version for the flags above.
		buffer.append(getFieldText("delegates Scalar Functions", this.delegateScalarFunctionsList, ",\n\t"));
		buffer.append(getFieldText("delegates Operators", this.delegateOperatorsList, ",\n\t"));
		buffer.append(getFieldText("field group properties", this.operatorProperties, ",\n\t"));		
		buffer.append(" ]");
		return buffer.toString();
	}

	// Returns the prefixed text for a flag, or an empty string when it is not set
	private String getFieldText(String fieldName, Boolean field, String prefix) {
		// With delegateArrayLiteral set to false and prefix ",\n\t", this yields ",\n\tdelegates
		// Array Literal (false)". Labels that end with a space, such as "delegates All Operators
		// ", give two spaces before the parenthesis.
		if(field!=null) {
			return prefix + fieldName + " (" + field.toString() + ")";
		}
		return "";
	}

	// Returns the prefixed text for a list, or an empty string when it is not set
	private String getFieldText(String fieldName, List field, String prefix) {
		// The list body comes from PrintUtils.printList with ", " as the separator, wrapped in " :
		// { " and " }", so the label "fields " gives "fields  : { ... }" with two spaces before
		// the colon.
		if(field!=null) {
			return prefix + fieldName + " : { " + PrintUtils.printList(field,", ") + " }";
		}
		return "";
	}
}
