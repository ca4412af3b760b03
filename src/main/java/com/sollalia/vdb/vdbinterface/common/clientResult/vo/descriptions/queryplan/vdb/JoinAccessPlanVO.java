/*
 * Holds a join node: join fields and order-by fields for the fst and snd sides, join operators, a
 * join condition, and integer codes for method, type and strategy. It also holds counts of
 * sub-plans that ended correctly or with errors, a selected join plan cost next to the discarded
 * ones, and a Long named nJoinNanoTime. isCompleted combines the error count with the parent's
 * completion state, and visitors reach the node through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.JoinPlanCostVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.List;

public final class JoinAccessPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = -1859819850702516855L;

    public int getType() {
        return 3;
    }

    /**
     * Raw lists held by reference: setters store the caller's list itself and getters return it,
     * so later changes on either side are shared.
     */
    private List fstJoinFields;
    private List sndJoinFields;
    private List joinOperators;
    /**
     * Starts at 0, as the other int fields do by Java default.
     */
    private int strategy = 0;
    private List fstOrderByFields;
    private List sndOrderByFields;
    private ConditionVO joinCondition;
    private int joinMethod;
    private int joinType;
    private int nestedParallelNumber;
    private int numCorrectSubPlans;
    /**
     * Read by isCompleted, so any value other than zero makes the node report itself incomplete.
     */
    private int numErrorSubPlans;
    private JoinPlanCostVO selectedJoinPlanCost;
    /**
     * Stays null until set; the selected cost is kept apart from this list.
     */
    private List<JoinPlanCostVO> discardedJoinPlanCosts;
    /**
     * Boxed Long, so the getter returns null when nothing was set, and unboxing that null into a
     * long throws NullPointerException.
     */
    private Long nJoinNanoTime;

    public List getFstJoinFields() {
        return this.fstJoinFields;
    }

    public void setFstJoinFields(List fstJoinFields) {
        this.fstJoinFields = fstJoinFields;
    }

    public List getFstOrderByFields() {
        return this.fstOrderByFields;
    }

    public void setFstOrderByFields(List fstOrderField) {
        this.fstOrderByFields = fstOrderField;
    }

    public ConditionVO getJoinCondition() {
        return this.joinCondition;
    }

    public void setJoinCondition(ConditionVO condition) {
        this.joinCondition = condition;
    }

    public int getJoinMethod() {
        return this.joinMethod;
    }

    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }

    public int getJoinType() {
        return this.joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public List getJoinOperators() {
        return this.joinOperators;
    }

    public void setJoinOperators(List joinOperators) {
        this.joinOperators = joinOperators;
    }

    public List getSndJoinFields() {
        return this.sndJoinFields;
    }

    public void setSndJoinFields(List sndJoinFields) {
        this.sndJoinFields = sndJoinFields;
    }

    public List getSndOrderByFields() {
        return this.sndOrderByFields;
    }

    public void setSndOrderByFields(List sndOrderField) {
        this.sndOrderByFields = sndOrderField;
    }

    public int getNestedParallelNumber() {
        return this.nestedParallelNumber;
    }

    public void setNestedParallelNumber(int nestedParallelNumber) {
        this.nestedParallelNumber = nestedParallelNumber;
    }

    public int getNumCorrectSubPlans() {
        return this.numCorrectSubPlans;
    }

    public void setNumCorrectSubPlans(int numCorrectSubPlans) {
        this.numCorrectSubPlans = numCorrectSubPlans;
    }

    public int getNumErrorSubPlans() {
        return this.numErrorSubPlans;
    }

    public void setNumErrorSubPlans(int numErrorSubPlans) {
        this.numErrorSubPlans = numErrorSubPlans;
    }

    public JoinPlanCostVO getSelectedJoinPlanCost() {
        return this.selectedJoinPlanCost;
    }

    public void setSelectedJoinPlanCost(JoinPlanCostVO selectedJoinPlanCost) {
        this.selectedJoinPlanCost = selectedJoinPlanCost;
    }

    public List<JoinPlanCostVO> getDiscardedJoinPlanCosts() {
        return this.discardedJoinPlanCosts;
    }

    public void setDiscardedJoinPlanCosts(List<JoinPlanCostVO> discardedJoinPlanCosts) {
        this.discardedJoinPlanCosts = discardedJoinPlanCosts;
    }

    public Long getNJoinNanoTime() {
        return nJoinNanoTime;
    }

    public void setNJoinNanoTime(Long nJoinNanoTime) {
        this.nJoinNanoTime = nJoinNanoTime;
    }

    public final int getStrategy() {
        return strategy;
    }

    public final void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    /**
     * True only when the parent reports completion and the error count is zero. For example, a
     * completed parent with numErrorSubPlans of 2 gives false. The parent check runs first, so the
     * count is read only when that check passes.
     */
    public boolean isCompleted() {
        return super.isCompleted() && getNumErrorSubPlans() == 0;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
}
