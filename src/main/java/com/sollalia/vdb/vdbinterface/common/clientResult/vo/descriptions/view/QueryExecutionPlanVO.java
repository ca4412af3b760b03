package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The QUERYPLAN of a view: the execution plans (join method and order) chosen for each of the
 * views it uses.
 */
public class QueryExecutionPlanVO extends VDBObject {

    protected static final long serialVersionUID = -5047361958827615374L;

    /**
     * Kept as given, so its iteration order is the order of the views in the VQL.
     */
    private final Map<ElementReferenceVO, List<ViewExecutionPlanVO>> viewPlans;

    public QueryExecutionPlanVO(Map<ElementReferenceVO, List<ViewExecutionPlanVO>> viewPlans) {
        this.viewPlans = viewPlans;
    }

    public Set<ElementReferenceVO> getViewNames() {
        // This is the live key set of the given map, so removing a view from it also removes that
        // view's plans.
        return viewPlans.keySet();
    }

    /**
     * The plans of a view, or null when the view has none.
     */
    public List<ViewExecutionPlanVO> getViewPlans(ElementReferenceVO viewName) {
        // The lookup depends on the equals and hashCode of ElementReferenceVO. An unknown view
        // also gives null.
        return viewPlans.get(viewName);
    }
}
