package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.StoredProcedurePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.LinkedList;
import java.util.List;

/**
 * A VDB access plan that also holds a stored procedure plan, which it appends to its sub plans
 * when listed.
 */
public final class StoredProcedureAccessPlanVO extends VDBAccessPlanVO {
    protected static final long serialVersionUID = -6446219153820018525L;

    private StoredProcedurePlanVO storedProcedurePlan;
    
    /**
     * Nombre de la optimizacion de coste que optimizo el plan.
     */
    private String costOptimizationName;
    
    /** 
     * @return Tipo de plan de acceso de procedimiento almacenado.
     */
    public int getType() {
        // Fixed type code that identifies this plan kind to code that switches on getType().
        return 10;
    }

    /**
     * @return Returns the storedProcedurePlan.
     */
    public StoredProcedurePlanVO getStoredProcedurePlan() {
        return storedProcedurePlan;
    }

    /**
     * @param storedProcedurePlan The storedProcedurePlan to set.
     */
    public void setStoredProcedure(StoredProcedurePlanVO storedProcedurePlan) {
        this.storedProcedurePlan = storedProcedurePlan;
    }
    
    public String getCostOptimizationName() {
        return costOptimizationName;
    }

    public void setCostOptimizationName(String costOptimizationName) {
        this.costOptimizationName = costOptimizationName;
    }
    
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
    
    /** 
     * @return The inherited sub execution plans followed by the stored procedure plan, if any.
     */
    public List getSubExecutionPlans() {
        // Builds a new list on each call, so changes made to the returned list do not affect this
        // plan.
        List list = new LinkedList();
        if (super.getSubExecutionPlans() != null) {
            list.addAll(super.getSubExecutionPlans());
        }
        // The stored procedure plan always comes after the inherited sub plans, and is left out
        // when null.
        if (storedProcedurePlan != null) {
            list.add(storedProcedurePlan);
        }
        return list;
    }
}
