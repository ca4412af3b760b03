/*
 * Plan node for a delimited-file wrapper that adds two things to RoutedWrapperPlanVO: its own type
 * code and its dispatch to the ExecutionPlanVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.df;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for a delimited-file source; its route plans are its sub-plans.
 */
public class DFWrapperPlanVO extends RoutedWrapperPlanVO {

    /**
     * Fixed value, so serialized instances of this class stay readable by builds with the same
     * value.
     */
    protected static final long serialVersionUID = 2390183746510238745L;

    @Override
    public int getType() {
        // Inherited constant that marks this node kind for code that branches on getType.
        return DF_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // The argument's static type is DFWrapperPlanVO, so Java picks the visitor overload for
        // this class; this is why every node class repeats this line.
        vis.visite(this);
    }
}
