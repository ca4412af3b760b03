/*
 * Selection plan node that holds a single select condition, which stays null until set and is
 * returned as stored. It reports type code 1 and dispatches itself to the visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public final class SelectionAccessPlanVO extends VDBAccessPlanVO {

	protected static final long serialVersionUID = 6947351610172848548L;
	
	private ConditionVO selectCondition;
	
	@Override
	public int getType()
	{
		return 1;
	}

	public ConditionVO getSelectCondition() {
		return selectCondition;
	}

	public void setSelectCondition(ConditionVO selectCondition) {
		this.selectCondition = selectCondition;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
}
