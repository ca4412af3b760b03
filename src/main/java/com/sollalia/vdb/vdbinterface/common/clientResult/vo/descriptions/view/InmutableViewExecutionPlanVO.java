/*
 * Hands out shared execution plans that cannot be changed. build first looks in a fixed table of
 * twelve preset plans, then in a small bounded cache, and creates a new plan only when both miss.
 * Because the same instance reaches many callers, the setters do nothing and copy returns the
 * instance itself.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.lang3.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class InmutableViewExecutionPlanVO extends ViewExecutionPlanVO {

    static class FifoLinkedHashMap<K,V> extends LinkedHashMap<K,V> {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K,V> entry) {
            // Checked after each put: once the map reaches 10 entries the eldest is dropped, so
            // the cache holds at most 9 plans, evicted in insertion order.
            return size() >= 10;
        }
    }

    protected static final long serialVersionUID = -5139487343291050681L;

    private static Map<String, InmutableViewExecutionPlanVO> nestedParallelCache = Collections.synchronizedMap(new FifoLinkedHashMap<String, InmutableViewExecutionPlanVO>());

    // Keys are built from method type, order type and nested parallel number
    private static Map<String, InmutableViewExecutionPlanVO> commonExecutionPlans = new HashMap<String, InmutableViewExecutionPlanVO>();
    static {
        // The key joins the numbers with no separator, in the order method, order, nested. For
        // example, method 2, order 2, nested 0 gives "220". The constructor takes method, nested,
        // order, so the last two arguments swap places here.
        commonExecutionPlans.put(StringUtils.join(2, 2, 0), new InmutableViewExecutionPlanVO(2, 0, 2));
        commonExecutionPlans.put(StringUtils.join(2, 0, 0), new InmutableViewExecutionPlanVO(2, 0, 0));
        commonExecutionPlans.put(StringUtils.join(2, 1, 0), new InmutableViewExecutionPlanVO(2, 0, 1));
        commonExecutionPlans.put(StringUtils.join(0, 2, 0), new InmutableViewExecutionPlanVO(0, 0, 2));
        commonExecutionPlans.put(StringUtils.join(0, 0, 0), new InmutableViewExecutionPlanVO(0, 0, 0));
        commonExecutionPlans.put(StringUtils.join(0, 1, 0), new InmutableViewExecutionPlanVO(0, 0, 1));
        commonExecutionPlans.put(StringUtils.join(3, 2, 0), new InmutableViewExecutionPlanVO(3, 0, 2));
        commonExecutionPlans.put(StringUtils.join(3, 0, 0), new InmutableViewExecutionPlanVO(3, 0, 0));
        commonExecutionPlans.put(StringUtils.join(3, 1, 0), new InmutableViewExecutionPlanVO(3, 0, 1));
        commonExecutionPlans.put(StringUtils.join(1, 2, 0), new InmutableViewExecutionPlanVO(1, 0, 2));
        commonExecutionPlans.put(StringUtils.join(1, 0, 0), new InmutableViewExecutionPlanVO(1, 0, 0));
        commonExecutionPlans.put(StringUtils.join(1, 1, 0), new InmutableViewExecutionPlanVO(1, 0, 1));
    }

	private InmutableViewExecutionPlanVO(int methodType, int nestedParallelNumber, int orderType) {
		super(methodType, nestedParallelNumber, orderType);
	}

    public static ViewExecutionPlanVO build(int methodType, int nestedParallelNumber, int orderType) {
        // Uses the same key order as the preset table, so build(2, 0, 1) gives key "210" and
        // returns the preset plan without touching the cache.
        String key = StringUtils.join(methodType, orderType, nestedParallelNumber);
        InmutableViewExecutionPlanVO out = commonExecutionPlans.get(key);

        if (out != null) {
            return out;
        }

        // Only plans outside the preset table reach this cache, for example any plan with a
        // nonzero nested parallel number.
        out = nestedParallelCache.get(key);

        if (out == null) {
            out = new InmutableViewExecutionPlanVO(methodType, nestedParallelNumber, orderType);
            nestedParallelCache.put(key, out);
        }
        return out;
    }

    // The plan is immutable: setters ignore the new value
    @Override
    public void setMethodType(int methodType) {}

    @Override
    public void setNestedParallelNumber(int nestedParallelNumber) {}

    @Override
    public void setOrderType(int orderType) {}

    /**
     * Returning this instead of a new object works because no setter can change the plan.
     */
    @Override
    public Object copy(){
        return this;
    }

}
