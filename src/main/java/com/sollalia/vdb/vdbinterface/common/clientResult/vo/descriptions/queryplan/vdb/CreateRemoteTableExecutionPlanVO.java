/*
 * Remote-table plan node with no state of its own: it reports the fixed type code 18 and hands
 * itself to the visitor overload that best matches this class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public class CreateRemoteTableExecutionPlanVO extends AbstractRemoteTableExecutionPlanVO {

	private static final long serialVersionUID = 2746504539285396934L;
	
	@Override
	public int getType() {
		return 18;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}

}
