/*
 * Plan node for an ODBC wrapper that adds to RoutedWrapperPlanVO only its type code and its
 * ExecutionPlanVisitor dispatch.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.odbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an ODBC source; its route plans are its sub-plans.
 */
public class ODBCWrapperPlanVO extends RoutedWrapperPlanVO {

    /**
     * Fixed so that serialized instances of this class remain compatible.
     */
    protected static final long serialVersionUID = -815273640192837465L;

    @Override
    public int getType() {
        // Inherited constant that identifies an ODBC wrapper node to code that switches on
        // getType.
        return ODBC_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // The overload is chosen from the static type ODBCWrapperPlanVO, so each plan class needs
        // its own copy of this line.
        vis.visite(this);
    }
}
