/*
 * Projection plan node that holds a raw list of projected fields. Callers set the list and read it
 * back as the same reference, with no copy and no check. The node reports type code 0 and
 * dispatches itself to the visitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.List;

public final class ProjectionAccessPlanVO extends VDBAccessPlanVO {

	protected static final long serialVersionUID = -2874746101526115201L;
	
	private List projectedFields;
	
	@Override
	public int getType()
	{
		return 0;
	}

	public List getProjectedFields() {
		return projectedFields;
	}

	public void setProjectedFields(List projectedFields) {
		this.projectedFields = projectedFields;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
}
