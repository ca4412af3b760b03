/*
 * Ties a JDBC route plan to the MPP execution plan it ran, so that plan appears as this route's
 * only child in the plan tree.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc.JDBCRoutePlanVO;

import java.util.Collections;
import java.util.List;

public class MPPRoutePlanVO extends JDBCRoutePlanVO {
    private static final long serialVersionUID = -1921067986055895406L;

    private MPPExecutionPlanVO mppExecutionPlanVO;

    public MPPExecutionPlanVO getMppExecutionPlanVO() {
        return this.mppExecutionPlanVO;
    }

    public void setMppExecutionPlanVO(MPPExecutionPlanVO mppExecutionPlanVO) {
        this.mppExecutionPlanVO = mppExecutionPlanVO;
    }

    /**
     * Returns a fixed type code that identifies this plan kind and depends on no field.
     */
    @Override
    public int getType() {
        return 13;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * Returns null, not an empty list, while no MPP plan is set, so callers must check for null;
     * otherwise it returns an immutable one-element list.
     */
    @Override
    public List getSubExecutionPlans() {
        if (this.mppExecutionPlanVO == null) {
            return null;
        }
        return Collections.singletonList(this.mppExecutionPlanVO);
    }
}
