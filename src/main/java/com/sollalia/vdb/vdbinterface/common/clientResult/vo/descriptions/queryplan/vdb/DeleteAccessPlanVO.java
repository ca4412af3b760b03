/*
 * Plan node that adds one condition to its parent's state. The condition is stored and returned
 * without any check, so it stays null until set. accept passes this node to the visitor overload
 * that matches its class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public class DeleteAccessPlanVO extends IDUAccessPlanVO {

	protected static final long serialVersionUID = -542592827419860809L;
	
	private ConditionVO condition;
	
	
	public ConditionVO getCondition() {
	    return condition;
	}

	public void setCondition(ConditionVO condition) {
	    this.condition = condition;
	}

    @Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
	
}
