package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an Essbase source; its Essbase route plans are its sub-plans.
 */
public class EssbaseWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = 7310293847561029385L;

    @Override
    public int getType() {
        return ESSBASE_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // This calls the overload for EssbaseWrapperPlanVO. The overload is picked at compile time
        // from the static type of this, which is why each subclass repeats this method.
        vis.visite(this);
    }
}
