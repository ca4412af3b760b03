/*
 * Plan node for a stored procedure call that carries untyped input values and dispatches itself to
 * a visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.List;

public class StoredProcedurePlanVO extends ExecutionPlanVO {
	
	protected static final long serialVersionUID = 4419512686480764994L;
	private List inputValues;

	public List getInputValues() {
		return inputValues;
	}

	public void setInputValues(List inputValues) {
		this.inputValues = inputValues;
	}

	public void accept(ExecutionPlanVisitor visitor){
		// Double dispatch runs the visitor's overload for this type.
		visitor.visite(this);
	}

	@Override
	public List getSubExecutionPlans() {
		// Returns null, not an empty list, so callers walking sub-plans must check for null.
		return null;
	}
}
