package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.List;

/**
 * Node of the execution plan tree of a query: its state, the error that stopped it (if any) and
 * its sub-plans, walked through an ExecutionPlanVisitor.
 */
public abstract class ExecutionPlanVO extends VDBObject {

    protected static final long serialVersionUID = -3079424627245236227L;

    /**
     * 0 for a node that ran to its end; the other codes (1 is ERROR, 13 QUERY_TIMEOUT...) are
     * named by the printer of the plans.
     */
    private int state = 0;

    /**
     * Independent of state: setting one never changes the other, so a failed node may still have a
     * null message.
     */
    private String errorMessage = null;

    public abstract void accept(ExecutionPlanVisitor visitor);

    /**
     * The children of this node, or null for a leaf.
     */
    public abstract List getSubExecutionPlans();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Whether the node ran to its end (state 0).
     */
    public boolean isCompleted() {
        // Any nonzero code, known or not, counts as not completed; e.g. state 13 gives false.
        return state == 0;
    }
}
