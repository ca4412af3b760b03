/*
 * Describes the execution plan step of an HTML wrapper. On top of the routed wrapper plan it adds
 * a count of tuples that failed to parse and a list of parse errors. Visitors reach it through
 * accept, which passes this object to the visitor's visite method.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.html;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

import java.util.ArrayList;
import java.util.List;

public class HTMLWrapperPlanVO extends RoutedWrapperPlanVO {
	
	protected static final long serialVersionUID = 8771482378466562357L;

	/**
	 * Total number of tuples that couldn't be parsed
	 */
	private int numOfNonParseTuples;
	
	/**
	 * Errors encountered while parsing.
	 */
	private List<Object> traceErrors = new ArrayList<>();

	@Override
	public int getType() {
		// Always returns the same constant, so every instance reports one type.
		return 5;
	}
	
	public int getNumOfNonParseTuples() {
		return numOfNonParseTuples;
	}
	
	public void setNumOfNonParseTuples(int numOfNonParseTuples) {
		this.numOfNonParseTuples = numOfNonParseTuples;
	}
	
	public List<Object> getTraceErrors() {
		return traceErrors;
	}
	
	public void addTraceError(Object traceError) {
		this.traceErrors.add(traceError);
	}
	
	/**
	 * Replaces the list outright, and later addTraceError calls append to whatever list is passed
	 * here.
	 */
	public void setTraceErrors(List<Object> traceErrors) {
		this.traceErrors = traceErrors;
	}
	
	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}

}
