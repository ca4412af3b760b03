/*
 * Execution plan node for a routed wrapper that adds one value, the initial pipeline string, which
 * the setter stores and the getter returns unchanged.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

public class MongoDBWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = -3521810266680214371L;

    private String initialPipeline;

    public String getInitialPipeline() {
        return initialPipeline;
    }

    public void setInitialPipeline(String initialPipeline) {
        this.initialPipeline = initialPipeline;
    }

    @Override
    public int getType() {
        return 19;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // Calls the visite overload that matches this class, so a visitor can handle this node
        // type on its own.
        vis.visite(this);
    }
}
