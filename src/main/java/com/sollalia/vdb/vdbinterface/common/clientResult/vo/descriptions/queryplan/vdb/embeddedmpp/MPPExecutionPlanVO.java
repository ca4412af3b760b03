/*
 * Holds the summary of one MPP query run as a plan node: row counts as longs; sizes, durations,
 * memory peaks and resource groups as text; a list of stage plans; and an optional failure record.
 * The stage list also serves as the node's children in the generic plan tree. The failure record
 * alone decides whether the plan reports itself completed. Callers build it by setting the stats,
 * adding stages, and setting failure info only when the run failed.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.LinkedList;
import java.util.List;

public class MPPExecutionPlanVO extends ExecutionPlanVO {
    private static final long serialVersionUID = -1181464779533256272L;

    private long inputRows;
    /**
     * Sizes, like the times and memory peaks below, are kept as plain strings, and nothing here
     * parses or compares them.
     */
    private String inputDataSize;
    private long outputRows;
    private String outputDataSize;
    private String elapsedTime;
    private String queuedTime;
    private String planningTime;
    private String executionTime;
    private String peakUserMemoryRegistration;
    private String peakTotalMemoryRegistration;
    private String resourceGroups;
    /**
     * This count is stored separately from the stage list, and adding or removing stages does not
     * change it, so the two can disagree, for example totalStages 3 with only two stages added.
     */
    private long totalStages;
    private long totalWorkerNodes;
    /**
     * The list is final and created once, so it is never null, and every stage method below works
     * on this same instance.
     */
    private final List<MPPStagePlanVO> stages = new LinkedList<>();
    private MPPFailureInfoVO failureInfo;

    public long getInputRows() {
        return this.inputRows;
    }

    public void setInputRows(long inputRows) {
        this.inputRows = inputRows;
    }

    public String getInputDataSize() {
        return this.inputDataSize;
    }

    public void setInputDataSize(String inputDataSize) {
        this.inputDataSize = inputDataSize;
    }

    public long getOutputRows() {
        return this.outputRows;
    }

    public void setOutputRows(long outputRows) {
        this.outputRows = outputRows;
    }

    public String getOutputDataSize() {
        return this.outputDataSize;
    }

    public void setOutputDataSize(String outputDataSize) {
        this.outputDataSize = outputDataSize;
    }

    public String getElapsedTime() {
        return this.elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getQueuedTime() {
        return this.queuedTime;
    }

    public void setQueuedTime(String queuedTime) {
        this.queuedTime = queuedTime;
    }

    public String getPlanningTime() {
        return this.planningTime;
    }

    public void setPlanningTime(String planningTime) {
        this.planningTime = planningTime;
    }

    public String getExecutionTime() {
        return this.executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime;
    }

    public String getPeakUserMemoryRegistration() {
        return this.peakUserMemoryRegistration;
    }

    public void setPeakUserMemoryRegistration(String peakUserMemoryRegistration) {
        this.peakUserMemoryRegistration = peakUserMemoryRegistration;
    }

    public String getPeakTotalMemoryRegistration() {
        return this.peakTotalMemoryRegistration;
    }

    public void setPeakTotalMemoryRegistration(String peakTotalMemoryRegistration) {
        this.peakTotalMemoryRegistration = peakTotalMemoryRegistration;
    }

    public String getResourceGroups() {
        return this.resourceGroups;
    }

    public void setResourceGroups(String resourceGroup) {
        this.resourceGroups = resourceGroup;
    }

    public long getTotalStages() {
        return this.totalStages;
    }

    public void setTotalStages(long totalStages) {
        this.totalStages = totalStages;
    }

    public long getTotalWorkerNodes() {
        return this.totalWorkerNodes;
    }

    public void setTotalWorkerNodes(long totalWorkerNodes) {
        this.totalWorkerNodes = totalWorkerNodes;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are seen by
     * getSubExecutionPlans and by any visitor walking the tree.
     */
    public List<MPPStagePlanVO> getStages() {
        return this.stages;
    }

    public void addStage(MPPStagePlanVO stage) {
        this.stages.add(stage);
    }

    /**
     * Removes only the first element that is equal to the argument under equals, and does nothing
     * if there is no match.
     */
    public void removeStage(MPPStagePlanVO stage) {
        this.stages.remove(stage);
    }

    public void clearStages() {
        this.stages.clear();
    }

    public MPPFailureInfoVO getFailureInfo() {
        return this.failureInfo;
    }

    public void setFailureInfo(MPPFailureInfoVO failureInfo) {
        this.failureInfo = failureInfo;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * Exposes the same stage list as the node's children, so a stage added with addStage shows up
     * here at once.
     */
    @Override
    public List<? extends ExecutionPlanVO> getSubExecutionPlans() {
        return this.stages;
    }

    /**
     * Completion depends only on failureInfo: a plan with stages and a failure record reports
     * false, and setting failureInfo back to null makes it report true again.
     */
    @Override
    public boolean isCompleted() {
        return (this.failureInfo == null);
    }
}
