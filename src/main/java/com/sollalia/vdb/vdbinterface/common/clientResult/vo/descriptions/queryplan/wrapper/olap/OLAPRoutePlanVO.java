/*
 * Route node of an OLAP wrapper plan that adds only its type code and visitor dispatch to
 * AbstractRoutePlanVO.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

/**
 * Route node of an OLAP wrapper plan.
 */
public class OLAPRoutePlanVO extends AbstractRoutePlanVO {

    /**
     * Fixed value that keeps serialized instances of this class compatible.
     */
    protected static final long serialVersionUID = 4102938475610293846L;

    @Override
    public int getType() {
        // Inherited constant that marks this route kind for code that branches on getType.
        return OLAP_ROUTE_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // Because this is typed as OLAPRoutePlanVO, the visitor overload for OLAP routes is
        // selected.
        vis.visite(this);
    }
}
