/*
 * Plan node that sits directly under the base plan type and wraps at most one nested plan. It
 * lacks the catalog, schema and replace fields that the remote-table plan nodes carry.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.LinkedList;
import java.util.List;

public class SelectIntoExecutionPlanVO extends ExecutionPlanVO {

	/** The Constant serialVersionUID. */
	protected static final long serialVersionUID = -8525384721208296578L;
	
	
	private ExecutionPlanVO subExecutionPlan;
	
	@Override
    public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
	
	/**
	 * Returns a new list on each call. The list is empty until setSubExecutionPlan is given a
	 * non-null plan; after that it holds just that plan.
	 */
	@Override
	public List<ExecutionPlanVO> getSubExecutionPlans() {
		
		List<ExecutionPlanVO> result = new LinkedList<>();
		
		if (this.subExecutionPlan != null) {
			result.add(this.subExecutionPlan);
		}
		
		return result;
	}

	public void setSubExecutionPlan(ExecutionPlanVO subExecutionPlan) {
		this.subExecutionPlan = subExecutionPlan;
	}
	

}
