/*
 * Grouping plan node that holds the grouping fields, the projected output fields, an optional
 * having condition and an integer strategy. Callers set each one, and it is returned exactly as
 * stored. It reports type code 4 and dispatches itself to the visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.List;

public final class GroupByAccessPlanVO extends VDBAccessPlanVO {

	protected static final long serialVersionUID = -9070181695049208568L;
	
	
	/**
	 * This is a raw list, so nothing here checks the element type. The producer and the readers
	 * must agree on what it holds.
	 */
	private List groupByFields;
	
	private List projectedFields;
	
	private ConditionVO havingCondition;
	
	/**
	 * Starts at 0 when no strategy is set; nothing in this class gives a meaning to other values
	 * or restricts them.
	 */
	private int strategy = 0;

	
	@Override
	public int getType()
	{
		return 4;
	}

	public List getGroupByFields() {
		return groupByFields;
	}

	public void setGroupByFields(List groupByFields) {
		this.groupByFields = groupByFields;
	}

	public ConditionVO getHavingCondition() {
		return this.havingCondition;
	}

	public void setHavingConditions(ConditionVO havingCondition) {
		this.havingCondition = havingCondition;
	}

	public List getProjectedFields() {
		return this.projectedFields;
	}

	public void setProjectedFields(List projectedFields) {
		this.projectedFields = projectedFields;
	}

	public final int getStrategy() {
		return strategy;
	}
	
	public final void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
}
