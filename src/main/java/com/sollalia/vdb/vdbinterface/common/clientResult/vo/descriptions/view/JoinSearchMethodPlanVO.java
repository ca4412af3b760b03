/*
 * Holds one join search method as an execution plan plus a preferred flag, and gives a copy and a
 * one-line text form of it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Contains the information of a join search method.
 *
 */
public class JoinSearchMethodPlanVO
        extends VDBObject {

    protected static final long serialVersionUID = 3888046415056622476L;

    /**
     * The execution plan.
     */
    protected ViewExecutionPlanVO viewExecutionPlan;

    /**
     * Whether this method is preferred or not.
     */
    protected boolean preferred;

    public ViewExecutionPlanVO getViewExecutionPlan() {
        return viewExecutionPlan;
    }

    public void setViewExecutionPlan(ViewExecutionPlanVO viewExecutionPlan) {
        this.viewExecutionPlan = viewExecutionPlan;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }

    public Object copy() {
        JoinSearchMethodPlanVO o = new JoinSearchMethodPlanVO();
        // The plan is copied through its own copy(), so the result shares no plan with the
        // original; a null plan throws NullPointerException here.
        o.setViewExecutionPlan((ViewExecutionPlanVO) viewExecutionPlan.copy());
        o.setPreferred(preferred);
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Each rendering starts on a new tab-indented line, e.g. a preferred plan P prints as
        // newline, tab, P's text, then " (preferred: true)".
        sb.append("\n\t");
        sb.append(this.viewExecutionPlan);
        sb.append(" (preferred: ").append(this.preferred).append(")");
        return sb.toString();
    }
}
