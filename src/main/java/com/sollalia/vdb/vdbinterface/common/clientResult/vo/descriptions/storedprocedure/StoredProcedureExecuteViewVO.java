/*
 * Describes an execute command in a VQL stored procedure. It holds the text of a view-creation
 * query, a list of parameter variable names and a list of parameter values. accept passes it to
 * the visite overload chosen for this type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

import java.util.List;

/**
 * 
 *	The class representing Execute action for stored procedures VQL
 *
 */
public class StoredProcedureExecuteViewVO extends StoredProcedureCommandVqlVO {

	private static final long serialVersionUID = 7275294416802533731L;
	private String createViewString;
	private List<String> parametersVariables;
	/**
	 * No code here links the two parameter lists. Any pairing by position is left to the code that
	 * fills them.
	 */
	private List<Object> parametersValues;

	public String getCreateViewString() {
		return createViewString;
	}

	public void setCreateViewString(String createViewString) {
		this.createViewString = createViewString;
	}

	public List<String> getParametersVariables() {
		return parametersVariables;
	}

	public void setParametersVariables(List<String> parametersVariables) {
		this.parametersVariables = parametersVariables;
	}

	public List<Object> getParametersValues() {
		return parametersValues;
	}

	public void setParametersValues(List<Object> parametersValues) {
		this.parametersValues = parametersValues;
	}

	@Override
	public void accept(CommandVOVisitor commandVisitor) 
	{
		commandVisitor.visite(this);
	}
	
	/**
	 * Prints only the creation query and leaves out both parameter lists.
	 */
	@Override
	public String toString() 
	{
		return "StoredProcedureExecuteViewVO{" +
		        "Creation view query: " + getCreateViewString() +
		        '}';
	}
}
