/*
 * Describes one wrapper parameter: its name, a description, whether it is mandatory, whether it
 * depends on the environment, and a parameter type object. The type tests compare that object by
 * reference with the values returned by MyWrapperParameterTypeVOFactory, and toString renders a
 * one-line summary.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type.MyWrapperParameterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.type.MyWrapperParameterTypeVOFactory;

import java.io.Serializable;

public class MyWrapperParameterVO implements Serializable
{
    protected final static long serialVersionUID = 1475475926443698902L;
  
    protected String paramName = null;
    protected String description = null;
    protected boolean mandatory = false;
    protected boolean envDependent = false;
    
	/**
	 * Set through setTypeVO; the type tests match only when it is the very instance the factory
	 * returns.
	 */
	protected MyWrapperParameterTypeVO typeVO; 
	
	public String getParamName()
	{
		return paramName;
	}

	public void setParamName(String paramName)
	{
		this.paramName = paramName;
	}

	public boolean getMandatory()
	{
		return this.mandatory;
	}

	public void setMandatory(boolean mandatory)
	{
		this.mandatory = mandatory;
	}

	public boolean getEnvDependent()
	{
		return this.envDependent;
	}

	public void setEnvDependent(boolean envDependent)
	{
		this.envDependent = envDependent;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public MyWrapperParameterTypeVO getTypeVO() {
		return typeVO;
	}
	
	public void setTypeVO(MyWrapperParameterTypeVO typeVO) {
		this.typeVO = typeVO;
	}
	
	public boolean isLogin() {
		// Uses == rather than equals, so an equal but distinct type object does not match; a null
		// typeVO matches only if the factory method also returns null.
		return typeVO == MyWrapperParameterTypeVOFactory.loginType();
	}

	public boolean isPassword() {
		return typeVO == MyWrapperParameterTypeVOFactory.passwordType();
	}
	
	public boolean isPassThroughCredentialsCheck() {
		return typeVO == MyWrapperParameterTypeVOFactory.passThroughCredentialsCheckType();
	}
	

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		// For paramName "host", mandatory true and envDependent false this gives: host OBL IND
		// <type>: "<description>"; null fields print as null.
		sb.append(paramName).append(" ");		
		sb.append((mandatory ? "OBL" : "OPC")).append(" ");
		sb.append((envDependent ? "DEP" : "IND")).append(" ");
		sb.append(typeVO).append(": ");
		sb.append("\"").append(description).append("\"");
		return sb.toString();
	}
}
