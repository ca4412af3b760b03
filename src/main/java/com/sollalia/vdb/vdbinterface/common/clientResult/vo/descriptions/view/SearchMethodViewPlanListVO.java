/*
 * Holds a list of search method view plans together with a minimum cost value, and copy()
 * duplicates each plan through its own copy().
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Iterator;
import java.util.LinkedList;

public class SearchMethodViewPlanListVO extends VDBObject
{
    protected static final long serialVersionUID = 7354253447193253735L;

    /**
     * Starts as an empty list so addViewPlan can append at once; setViewPlans may replace it with
     * null, which copy() checks for.
     */
    private LinkedList viewPlans= new LinkedList();
    
    /**
     * Defaults to 0 until set.
     */
    private long minimumCost;

    public long getMinimumCost()
    {
        return minimumCost;
    }

    public void setMinimumCost(long minimumCost)
    {
        this.minimumCost = minimumCost;
    }

    public LinkedList getViewPlans()
    {
        return viewPlans;
    }

    public void setViewPlans(LinkedList viewPlans)
    {
        this.viewPlans = viewPlans;
    }

    public void addViewPlan(SearchMethodViewPlanVO viewPlan)
    {
        viewPlans.add(viewPlan);
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" viewPlans: ").append(viewPlans).append("\n");
        sb.append(" minimumCost: ").append(getMinimumCost());
        return sb.toString();
    }

    /**
     * Every element must be a SearchMethodViewPlanVO, as the cast requires; the copy gets new plan
     * objects and the same cost but no name, and a null list gives a copy with an empty list.
     */
    public Object copy()
    {
        SearchMethodViewPlanListVO plan = new SearchMethodViewPlanListVO();

        if (getViewPlans() != null)
        {
            Iterator it = getViewPlans().iterator();
            while (it.hasNext())
            {
                SearchMethodViewPlanVO viewPlan = (SearchMethodViewPlanVO) it.next();
                plan.addViewPlan(viewPlan.copy());
            }
        }

        plan.setMinimumCost(getMinimumCost());

        return plan;
    }
}
