/*
 * Plan node that adds to its parent's child plans an optional wrapper plan, a map from view
 * references to index sets, and a cost optimization name. The index map is created once and never
 * replaced, so callers fill it through addIndex or through the map that getIndexes returns.
 * getSubExecutionPlans merges the inherited children with the wrapper plan so that tree walkers
 * see both.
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

public class SummaryAccessPlanVO extends VDBAccessPlanVO {
	
	private WrapperPlanVO wrapperPlan;

	private final Map<ElementReferenceVO, Set<IndexVO>> indexes = new HashMap<>();

	private String costOptimizationName;

	@Override
	public int getType() {
		return 21;
	}

	public WrapperPlanVO getWrapperPlan() {
		return this.wrapperPlan;
	}

	public void setWrapperPlanVO(WrapperPlanVO wrapperPlan) {
		this.wrapperPlan = wrapperPlan;
	}

	public Map<ElementReferenceVO, Set<IndexVO>> getIndexes() {
		return this.indexes;
	}

	/**
	 * Replaces any set already stored under the same view reference rather than merging the two
	 * sets.
	 */
	public void addIndex(ElementReferenceVO view, Set<IndexVO> indexes) {
		this.indexes.put(view, indexes);
	}

	public String getCostOptimizationName() {
		return this.costOptimizationName;
	}

	public void setCostOptimizationName(String costOptimizationName) {
		this.costOptimizationName = costOptimizationName;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getSubExecutionPlans() {
		List result = new LinkedList();
		// The parent's result may be null, in which case it is skipped; inherited children come
		// first and the wrapper plan comes last.
		if (super.getSubExecutionPlans() != null) {
			result.addAll(super.getSubExecutionPlans());
		}
		if (this.wrapperPlan != null) {
			result.add(this.wrapperPlan);
		}
		return result;
	}
}
