/*
 * Describes one stage of an MPP query as a plan node: task and worker counts, row counts, sizes
 * and status as text, the operator pipelines as strings, and the root of its operator tree. Stages
 * nest through the substage list, which is also returned as this node's children, so a tree built
 * with addSubstage is what generic plan traversal walks. Both lists are created once and grow
 * through the add methods or through the live lists the getters return.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.LinkedList;
import java.util.List;

public class MPPStagePlanVO extends ExecutionPlanVO {
    private static final long serialVersionUID = 8245317559229198560L;

    private long stageId;
    private long tasks;
    private long inputRows;
    private String inputDataSize;
    private long outputRows;
    private String outputDataSize;
    private long workerNodes;
    /**
     * The list is final and never null; an empty list marks a leaf stage, and getSubExecutionPlans
     * then returns an empty list rather than null.
     */
    private final List<MPPStagePlanVO> substages = new LinkedList<>();
    /**
     * Keeps pipelines in the order they were added, and duplicates are allowed.
     */
    private final List<String> operatorPipelines = new LinkedList<>();
    /**
     * Root of the stage's operator tree; it is null until set, and further operators hang off that
     * node rather than off this stage.
     */
    private MPPStageOperationNodeVO operationNode;
    private String status;

    public long getStageId() {
        return this.stageId;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
    }

    public long getTasks() {
        return this.tasks;
    }

    public void setTasks(long tasks) {
        this.tasks = tasks;
    }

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

    public long getWorkerNodes() {
        return this.workerNodes;
    }

    public void setWorkerNodes(long workerNodes) {
        this.workerNodes = workerNodes;
    }

    public List<MPPStagePlanVO> getSubstages() {
        return this.substages;
    }

    public void addSubstage(MPPStagePlanVO subStage) {
        this.substages.add(subStage);
    }

    public List<String> getOperatorPipelines() {
        return this.operatorPipelines;
    }

    public void addOperatorPipeline(String operatorPipeline) {
        this.operatorPipelines.add(operatorPipeline);
    }

    public MPPStageOperationNodeVO getOperationNode() {
        return this.operationNode;
    }

    public void setOperationNode(MPPStageOperationNodeVO operationNode) {
        this.operationNode = operationNode;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * Returns the same live list as getSubstages, so a stage removed through either one is gone
     * from both.
     */
    @Override
    public List<? extends ExecutionPlanVO> getSubExecutionPlans() {
        return this.substages;
    }
}
