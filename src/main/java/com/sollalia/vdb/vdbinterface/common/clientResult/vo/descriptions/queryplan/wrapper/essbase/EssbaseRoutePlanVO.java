/*
 * Route node of an Essbase wrapper plan that adds only its type code and visitor dispatch to
 * AbstractRoutePlanVO.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

/**
 * Route node of an Essbase wrapper plan.
 */
public class EssbaseRoutePlanVO extends AbstractRoutePlanVO {

    /**
     * Fixed value that keeps serialized instances of this class compatible.
     */
    protected static final long serialVersionUID = -2910293847561029387L;

    @Override
    public int getType() {
        // Inherited constant that identifies this route kind to code that switches on getType.
        return ESSBASE_ROUTE_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // Passing this typed as EssbaseRoutePlanVO selects the visitor overload for Essbase routes
        // at compile time.
        vis.visite(this);
    }
}
