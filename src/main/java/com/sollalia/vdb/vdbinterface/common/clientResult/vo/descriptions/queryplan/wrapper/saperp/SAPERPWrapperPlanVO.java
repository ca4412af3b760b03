package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.saperp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an SAP ERP source; its SAP ERP route plans are its sub-plans.
 */
public class SAPERPWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = -3302918475610293847L;

    @Override
    public int getType() {
        return SAPERP_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // This calls the overload for SAPERPWrapperPlanVO. The overload is picked at compile time
        // from the static type of this, which is why each subclass repeats this method.
        vis.visite(this);
    }
}
