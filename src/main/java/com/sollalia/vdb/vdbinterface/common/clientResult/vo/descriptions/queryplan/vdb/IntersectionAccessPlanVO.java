/*
 * Plan node with no state of its own beyond what it inherits; it reports the fixed type code 11
 * and passes itself to the visitor overload for this class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public class IntersectionAccessPlanVO extends VDBAccessPlanVO {

	protected static final long serialVersionUID = -2968051845645353575L;
	
	@Override
	public int getType()
	{
		return 11;
	}
	
	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
}
