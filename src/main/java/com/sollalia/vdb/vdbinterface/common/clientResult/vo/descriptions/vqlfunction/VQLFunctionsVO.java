/*
 * Groups the VQL function descriptions into two separate lists, condition functions and aggregate
 * functions. toString prints each list under its own heading.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

public class VQLFunctionsVO extends VDBObject {

	protected static final long serialVersionUID = 6963848372126762240L;

	/**
	 * Both lists start empty, so toString can format them before any setter has run. The setters
	 * store the given list reference unchanged.
	 */
	private List<VQLFunctionVO> conditionFunctions = new ArrayList<VQLFunctionVO>();
	private List<VQLFunctionVO> aggregateFunctions = new ArrayList<VQLFunctionVO>();
	
	public void setConditionFunctions(List<VQLFunctionVO> conditionFunctions) {
		this.conditionFunctions = conditionFunctions;
	}
	public List<VQLFunctionVO> getConditionFunctions() {
		return conditionFunctions;
	}
	public void setAggregateFunctions(List<VQLFunctionVO> aggregateFunctions) {
		this.aggregateFunctions = aggregateFunctions;
	}
	public List<VQLFunctionVO> getAggregateFunctions() {
		return aggregateFunctions;
	}
	
	@Override
	public String toString(){
		// Passes each list to PrintUtils.printList with a newline separator. The blank line before
		// the aggregate heading keeps the two sections apart.
		String string = "Condition Functions: \n"+PrintUtils.printList(conditionFunctions, "\n");
		string += "\n\nAggregate Functions: \n"+PrintUtils.printList(aggregateFunctions, "\n");
		return string;
	}
	
}
