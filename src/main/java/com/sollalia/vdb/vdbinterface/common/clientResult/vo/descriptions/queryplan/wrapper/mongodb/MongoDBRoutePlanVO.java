/*
 * Route node of a MongoDB wrapper plan that adds only its type code and visitor dispatch to
 * AbstractRoutePlanVO.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

/**
 * Route node of a MongoDB wrapper plan.
 */
public class MongoDBRoutePlanVO extends AbstractRoutePlanVO {

    /**
     * Fixed value that keeps serialized instances of this class compatible.
     */
    protected static final long serialVersionUID = 8810293847561029388L;

    @Override
    public int getType() {
        // Inherited constant that marks this route kind for code that branches on getType.
        return MONGODB_ROUTE_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // Because this is typed as MongoDBRoutePlanVO, the compiler binds the call to the overload
        // for MongoDB routes.
        vis.visite(this);
    }
}
