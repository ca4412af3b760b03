/*
 * Plan node with no fields of its own beyond its parent's; it reports the fixed type code 12 and
 * hands itself to the matching visitor overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

public class MinusAccessPlanVO extends VDBAccessPlanVO {


	protected static final long serialVersionUID = 2877242201101078185L;
	
	@Override
	public int getType()
	{
		return 12;
	}
	
	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
}
