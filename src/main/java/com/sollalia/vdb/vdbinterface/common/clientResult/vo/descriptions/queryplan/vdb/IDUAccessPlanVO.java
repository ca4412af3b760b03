/*
 * Abstract plan node with a settable type code, named by the VIEW to SELECT_VIEW constants, and at
 * most one child plan, which it exposes as a list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.util.LinkedList;
import java.util.List;

public abstract class IDUAccessPlanVO extends ExecutionPlanVO {

    protected static final long serialVersionUID = -5025659062549931225L;

    public static final int VIEW = -1;
    public static final int BASE_VIEW = 0;
    public static final int PROJECT_VIEW = 1;
    public static final int SELECT_VIEW = 2;

    /**
     * Defaults to 0, which equals BASE_VIEW until setType runs.
     */
    private int type;
    private ExecutionPlanVO subExecutionPlan;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    /**
     * Returns a new list with zero or one entry; a null child gives an empty list.
     */
    public List getSubExecutionPlans() {
        List result = new LinkedList();
        if (subExecutionPlan != null) {
            result.add(subExecutionPlan);
        }
        return result;
    }
    
    public void setSubExecutionPlan(ExecutionPlanVO subExecutionPlan) {
        this.subExecutionPlan = subExecutionPlan;
    }
}
