package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an OLAP source; its OLAP route plans are its sub-plans.
 */
public class OLAPWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = -6610293847561920384L;

    @Override
    public int getType() {
        return OLAP_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // This calls the overload for OLAPWrapperPlanVO. The overload is picked at compile time
        // from the static type of this, which is why each subclass repeats this method.
        vis.visite(this);
    }
}
