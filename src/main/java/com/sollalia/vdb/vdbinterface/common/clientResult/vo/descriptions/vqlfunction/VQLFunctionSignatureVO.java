/*
 * Holds one typed form of a VQL function, the return type name and the ordered list of parameter
 * descriptions, and can be serialized along with the function description that lists it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VQLFunctionSignatureVO implements Serializable{
	
	protected static final long serialVersionUID = 6694782767089304071L;

	private String returnType = null;
	/**
	 * Starts as an empty list, so a new signature prints as "Input:[] Return: null". The setter
	 * swaps in the given reference as it is.
	 */
	private List<VQLFunctionParameterVO> parameters = new ArrayList<VQLFunctionParameterVO>();
	
	public String getReturnType() {
		return returnType;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public List<VQLFunctionParameterVO> getParameters() {
		return parameters;
	}
	public void setParameters(List<VQLFunctionParameterVO> parameters) {
		this.parameters = parameters;
	}
	
	
	@Override
	public String toString(){
		return "Input:"+parameters+" Return: "+returnType;
	}
}
