/*
 * Describes one VQL function for clients. It holds the implementing class, the arity and
 * parameter-type text, the syntax string, the aliases, the internal, hidden and analytic flags,
 * and a list of typed signatures. Each field is set on its own through its setter, and nothing
 * checks them against each other. toString shows only the syntax field, with one variant per line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction;

import org.apache.commons.collections4.iterators.ArrayIterator;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VQLFunctionVO extends VDBObject {
	
	protected static final long serialVersionUID = 7075124156018051690L;

	private boolean internalFunction = false;
	private String implClassName;
	private String arity;
	private String paramsType; 
	private String syntax;
	private String mainAlias;
	private boolean hidden;
	private List<String> otherAliases;
	private boolean analytic;
	
	/**
	 * Starts empty rather than null. setSignatures replaces the list reference, and getSignatures
	 * returns that same list, so callers can add to it in place.
	 */
	private List<VQLFunctionSignatureVO> signatures = new ArrayList<VQLFunctionSignatureVO>();

	public String getImplClassName() {
		return implClassName;
	}
	public void setImplClassName(String implClassName) {
		this.implClassName = implClassName;
	}
	public String getArity() {
		return arity;
	}
	public void setArity(String arity) {
		this.arity = arity;
	}
	public String getParamsType() {
		return paramsType;
	}
	public void setParamsType(String paramsType) {
		this.paramsType = paramsType;
	}
	public String getSyntax() {
		return syntax;
	}
	public void setSyntax(String syntax) {
		this.syntax = syntax;
	}
	public String getMainAlias() {
		return mainAlias;
	}
	public void setMainAlias(String mainAlias) {
		this.mainAlias = mainAlias;
	}
	public List<String> getOtherAliases() {
		return otherAliases;
	}
	public void setOtherAliases(List<String> otherAliases) {
		this.otherAliases = otherAliases;
	}
	
	public void setSignatures(List<VQLFunctionSignatureVO> signatures) {
		this.signatures = signatures;
	}
	
	public List<VQLFunctionSignatureVO> getSignatures() {
		return signatures;
	}
	public boolean isInternalFunction() {
		return internalFunction;
	}
	
	public void setInternalFunction(boolean internalFunction) {
		this.internalFunction = internalFunction;
	}
	
    public boolean isHidden() {
		return hidden;
	}
    
    public void setHidden(boolean isHidden) {
		this.hidden = isHidden;
	}

	public void setAnalytic(boolean analytic) { 			
		this.analytic = analytic; 
	}
	
	public boolean isAnalytic() {
		return analytic;
	}
    
    
	@Override
	public String toString(){
		// StringUtils.split merges adjacent '#' characters and drops empty pieces. So
		// "f(x)#f(x,y)" and "f(x)##f(x,y)" both render as "f(x)\nf(x,y)", and an empty syntax
		// gives an empty string.
		StringBuilder result = new StringBuilder();
		
		// syntax variants are separated by '#', one per line
		Iterator<String> it = new ArrayIterator<>(StringUtils.split(syntax, '#'));
		while(it.hasNext()) {
			result.append(it.next());
			
			// Puts a newline only between variants, never after the last one.
			if(it.hasNext()) { result.append("\n"); }
		}
		
		return result.toString();
	}
}
