/*
 * Models one operator in a stage's operator tree: a name and an operation type fixed at
 * construction, optional detail lines, and child operators added one at a time to build the tree
 * downward.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class MPPStageOperationNodeVO implements Serializable {
    private static final long serialVersionUID = -4880294761390948114L;

    private final String nodeName;
    private final String nodeOperationType;
    /**
     * Both detail lists stay null until they are set and are kept by reference, so for the object
     * to serialize, the lists passed in must themselves be serializable.
     */
    private List<String> nodeDetails;
    private List<String> nodeAdvancedDetails;
    private final List<MPPStageOperationNodeVO> children;

    public MPPStageOperationNodeVO(String nodeName, String nodeOperationType) {
        this.nodeName = nodeName;
        this.nodeOperationType = nodeOperationType;
        this.children = new LinkedList<>();
    }

    public String getNodeName() {
        return this.nodeName;
    }

    /**
     * Returns the operation type given to the constructor, under a different getter name.
     */
    public String getNodeType() {
        return this.nodeOperationType;
    }

    public List<String> getNodeDetails() {
        return this.nodeDetails;
    }

    public void setNodeDetails(List<String> nodeDetails) {
        this.nodeDetails = nodeDetails;
    }

    public List<String> getNodeAdvancedDetails() {
        return this.nodeAdvancedDetails;
    }

    public void setNodeAdvancedDetails(List<String> nodeAdvancedDetails) {
        this.nodeAdvancedDetails = nodeAdvancedDetails;
    }

    public List<MPPStageOperationNodeVO> getChildren() {
        return this.children;
    }

    public void addChild(MPPStageOperationNodeVO child) {
        this.children.add(child);
    }
}
