/*
 * Holds a plan node with a list of wrapper plans, index sets keyed by element reference, and a
 * cost optimization name. Visitors reach it through accept. Tree walkers reach the wrapper plans
 * through getSubExecutionPlans, which lists them after the parent's children.
 */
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

public final class BaseAccessPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = 6715269373369633669L;

    /**
     * Constant code 6; each concrete plan class shown here returns a different constant.
     */
    public int getType() {
        return 6;
    }

    private List<WrapperPlanVO> wrapperPlans = new LinkedList<>();
    private final Map<ElementReferenceVO, Set<IndexVO>> indexes = new HashMap<>();

    private String costOptimizationName;

    public List<WrapperPlanVO> getWrapperPlans() {
        return wrapperPlans;
    }

    public void addWrapperPlan(WrapperPlanVO wrapperPlan) {
        wrapperPlans.add(wrapperPlan);
    }

    /**
     * Replaces the list reference, so later addWrapperPlan calls write into the caller's list. A
     * null here is skipped by getSubExecutionPlans, but makes addWrapperPlan throw
     * NullPointerException.
     */
    public void setWrapperPlans(List<WrapperPlanVO> wrapperPlans) {
        this.wrapperPlans = wrapperPlans;
    }

    public Map<ElementReferenceVO, Set<IndexVO>> getIndexes() {
        return indexes;
    }

    /**
     * Replaces any set already stored under an equal reference instead of merging the two.
     */
    public void addIndex(ElementReferenceVO elementReferenceVO,  Set<IndexVO> indexSet) {
        this.indexes.put(elementReferenceVO, indexSet);
    }
    
    public String getCostOptimizationName() {
        return costOptimizationName;
    }
    
    public void setCostOptimizationName(String costOptimizationName) {
        this.costOptimizationName = costOptimizationName;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
    
    /**
     * Builds a fresh list on each call with the parent's sub-plans first and the wrapper plans
     * after. For example, one parent child and two wrappers give three entries. Either source is
     * skipped when null.
     */
    @Override
    public List getSubExecutionPlans() {
        List result = new LinkedList();
        if (super.getSubExecutionPlans() != null) {
            result.addAll(super.getSubExecutionPlans());
        }
        if (wrapperPlans != null) {
            result.addAll(wrapperPlans);
        }
        return result;
    }
}
