/*
 * Remote-table plan node with no fields of its own; it differs from its siblings only in its type
 * code, 20, and in the visitor overload it selects.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public class CreateSummaryViewExecutionPlanVO extends AbstractRemoteTableExecutionPlanVO {
	
	private static final long serialVersionUID = -3053979878551893563L;


	@Override
	public int getType() {
		return 20;
	}


	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}

}
