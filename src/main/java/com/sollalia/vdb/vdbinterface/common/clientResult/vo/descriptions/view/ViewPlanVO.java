package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import java.io.Serializable;

/**
 * Object to return information about the plan of a join operation.
 *
 */
public class ViewPlanVO implements Serializable {

    // ***********************
    // * Static attributes   *
    // ***********************
    protected static final long serialVersionUID = -7546036325642756374L;

    // ***********************
    // * Instance attributes *
    // ***********************

    protected int methodType;
    /**
     * Holds the same three fields as ViewExecutionPlanVO but is not a VDBObject, so it has no name
     * and no copy or toString.
     */
    protected int nestedParallelNumber;
    protected int orderType;

    /**
     * Constructor
     */
    public ViewPlanVO(int methodType, int nestedParallelNumber, int orderType) {
        // The values are stored as given with no check, so any codes the caller passes are kept.
        this.methodType = methodType;
        this.nestedParallelNumber = nestedParallelNumber;
        this.orderType = orderType;
    }

    /**
     * Returns the method type used
     *
     * @return the method type
     */
    public int getMethodType() {
        return methodType;
    }

    /**
     * Changes the method used to execute the join
     *
     * @param methodType
     */
    public void setMethodType(int methodType) {
        this.methodType = methodType;
    }

    public int getNestedParallelNumber() {
        return nestedParallelNumber;
    }

    public void setNestedParallelNumber(int nestedParallelNumber) {
        this.nestedParallelNumber = nestedParallelNumber;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

}
