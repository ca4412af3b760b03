package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

/**
 * Plan node of a void (empty) view; the plan printers show it as VOID_VIEW.
 */
public class VoidExecutionPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = 7719374510285634712L;

    @Override
    public int getType() {
        return VOID_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        // Called here so this class's own visite overload is chosen.
        visitor.visite(this);
    }
}
