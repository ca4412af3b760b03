/*
 * Marks a union node in the execution plan: it reports the UNION_PLAN type code and routes
 * visitors to their overload for unions.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

/**
 * Plan node for a union; its operands are its sub-plans.
 */
public class UnionAccessPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = 4829301834765120931L;

    @Override
    public int getType() {
        // The plan printer turns this code into the name UNION.
        return UNION_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
}
