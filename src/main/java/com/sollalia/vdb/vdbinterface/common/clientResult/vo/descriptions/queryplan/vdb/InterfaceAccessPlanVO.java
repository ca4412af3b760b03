package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

/**
 * Plan node for an interface view; its sub-plan is the access to the implementation view.
 */
public class InterfaceAccessPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = -2205834716652013847L;

    @Override
    public int getType() {
        return INTERFACE_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        // Called here so the static type of this selects the most specific visite overload for
        // this class.
        visitor.visite(this);
    }
}
