/*
 * Records a plan step over a virtual view: it reports VIRTUAL_PLAN as its type, keeps an optional
 * wrapper plan, the view type, a map of index sets per element and a few flags. It lists its
 * children as the inherited child plans followed by the wrapper plan.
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

public final class VirtualAccessPlanVO extends VDBAccessPlanVO{
    protected static final long serialVersionUID = 3801868568739701111L;

    private boolean summaryAccess = false;
    private WrapperPlanVO wrapperPlan;
    private String viewType;
    /**
     * Created once and never replaced; getIndexes returns this live map, and addIndex overwrites
     * any index set already stored for the same element.
     */
    private final Map<ElementReferenceVO, Set<IndexVO>> indexes = new HashMap<ElementReferenceVO, Set<IndexVO>>();
    private boolean delegatedCombination = false;
    private String costOptimizationName;

    @Override
    public int getType() {
        return VIRTUAL_PLAN;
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
    
    public void setWrapperPlanVO(WrapperPlanVO wrapperPlan) {
        this.wrapperPlan = wrapperPlan;
    }
    
    public String getViewType() {
        return viewType;
    }
    
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
    
    public Map<ElementReferenceVO, Set<IndexVO>> getIndexes() {
        return indexes;
    }
    
    public void addIndex(ElementReferenceVO elementReferenceVO, Set<IndexVO> indexSet) {
        this.indexes.put(elementReferenceVO, indexSet);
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

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		  visitor.visite(this);
	}

	@Override
	public List getSubExecutionPlans() {
		// Includes the wrapper plan, so any caller of the no-argument form sees it as the last
		// child.
		return getSubExecutionPlans(true);
	}
	
	/**
	 * @param includeWrapperPlan whether the wrapper plan, if any, is appended to the list of sub-execution plans
	 */
	public List getSubExecutionPlans(boolean includeWrapperPlan) {
		// A new list is built on every call, so the result is never null and editing it does not
		// change the stored plans. With inherited children [A, B] and wrapper W the result is [A,
		// B, W]; with includeWrapperPlan false it is [A, B], and with no children and no wrapper
		// it is empty.
		List result  = new LinkedList();
		// super reaches the VDBAccessPlanVO version that returns the raw list; calling the
		// overridden no-argument method here would recurse without end.
		if (super.getSubExecutionPlans() != null) {
			result.addAll(super.getSubExecutionPlans());
		}
		if (includeWrapperPlan && (wrapperPlan != null)) {
		    result.add(wrapperPlan);
		}
		return result;
	}
}
