/*
 * Plan node for a JSON wrapper that adds to RoutedWrapperPlanVO only its type code and its
 * ExecutionPlanVisitor dispatch.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.json;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for a JSON source; its route plans are its sub-plans.
 */
public class JSONWrapperPlanVO extends RoutedWrapperPlanVO {

    /**
     * Fixed so that serialized instances of this class remain compatible.
     */
    protected static final long serialVersionUID = 6651029384756102834L;

    @Override
    public int getType() {
        // Inherited constant that lets code reading a plan recognise a JSON wrapper node by
        // getType.
        return JSON_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // The static type JSONWrapperPlanVO of this decides which visite overload runs, so the
        // method cannot be moved up to the base class.
        vis.visite(this);
    }
}
