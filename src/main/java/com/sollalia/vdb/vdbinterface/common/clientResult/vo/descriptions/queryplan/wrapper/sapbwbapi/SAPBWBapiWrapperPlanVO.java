package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an SAP BW source reached through BAPI; its route plans are its sub-plans.
 */
public class SAPBWBapiWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = 5520193847561029384L;

    @Override
    public int getType() {
        return SAPBW_BAPI_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // This calls the overload for SAPBWBapiWrapperPlanVO. The overload is picked at compile
        // time from the static type of this, which is why each subclass repeats this method.
        vis.visite(this);
    }
}
