package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.WrapperPlanVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Plan para las consultas con conexion por cache sobre una vista virtual.
 * 
 */
public final class VirtualCacheAccessPlanVO extends VDBAccessPlanVO {
    protected static final long serialVersionUID = 3801868568739701111L;
    
    /**
     * Boolean que indica si se ha accedido a la vista resumen.
     */
    private boolean summaryAccess = false;
    
    /**
     * Plan del wrapper accedido por esta vista.
     * 
     */
    private WrapperPlanVO wrapperPlan;
    
    /**
     * Tipo de la vista.
     */
    private String viewType;
    
    /**
     * Indices utilizados en el plan de ejecucion.
     */
    private final Map<ElementReferenceVO, Set<IndexVO>> indexes = new HashMap<ElementReferenceVO, Set<IndexVO>>();
    
    /** if execution is being delegated to a remote system. */
    private boolean delegatedCombination = false;
    
    /**
     * Nombre de la optimizacion de coste que optimizo el plan.
     */
    private String costOptimizationName;
    
    /** 
     * @return Tipo de plan de acceso de cache virtual.
     */
    public int getType() {
        // Fixed type code that identifies virtual cache access plans to code that switches on
        // getType().
        return 14;
    }

    public boolean isSummaryAccess() {
        return summaryAccess;
    }

    public void setSummaryAccess(boolean summaryAccess) {
        this.summaryAccess = summaryAccess;
    }

    public WrapperPlanVO getWrapperPlan() {
        return wrapperPlan;
    }

    /**
     * The setter name differs from the getWrapperPlan getter, so bean-style tools will not pair
     * them.
     */
    public void setWrapperPlanVO(WrapperPlanVO wrapperPlan) {
        this.wrapperPlan = wrapperPlan;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
    
    /**
     * Returns the live internal map, so callers who mutate it change this plan's indexes; it is
     * never null.
     */
    public Map<ElementReferenceVO, Set<IndexVO>> getIndexes() {
        return indexes;
    }
    
    /**
     * Replaces any index set already registered for the same element reference instead of merging
     * with it.
     */
    public void addIndex(ElementReferenceVO elementReferenceVO, Set<IndexVO> indexSet) {
        indexes.put(elementReferenceVO, indexSet);
    }

    public boolean isDelegatedCombination() {
        return delegatedCombination;
    }

    public void setDelegatedCombination(boolean delegatedCombination) {
        this.delegatedCombination = delegatedCombination;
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
     * By default the wrapper plan is included, appended after the inherited sub plans.
     */
    public List getSubExecutionPlans() {
        return getSubExecutionPlans(true);
    }
    
    /**
     * @param includeWrapperPlan If true also include the {@link #getWrapperPlan()} in the returned list
     * @return The sub execution plans, never null (can be empty)
     */
    public List getSubExecutionPlans(boolean includeWrapperPlan) {
        // A fresh list on each call, so the result can be changed without affecting this plan.
        List result = new LinkedList();
        if (super.getSubExecutionPlans() != null) {
            result.addAll(super.getSubExecutionPlans());
        }
        if (includeWrapperPlan && wrapperPlan != null) {
            result.add(wrapperPlan);
        }
        return result;
    }
}
