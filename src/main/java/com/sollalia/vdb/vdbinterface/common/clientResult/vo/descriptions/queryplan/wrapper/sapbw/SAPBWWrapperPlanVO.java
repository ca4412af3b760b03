/*
 * Execution plan node for a routed wrapper that adds no state of its own; it only reports type
 * code 14 and dispatches itself to the visitor's matching visite overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbw;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

public class SAPBWWrapperPlanVO extends RoutedWrapperPlanVO {

	protected static final long serialVersionUID = -3461132965579325396L;
	
	public int getType() {
		return 14;
	}
	
	public void accept(ExecutionPlanVisitor vis) {
		vis.visite(this);
	}

}
