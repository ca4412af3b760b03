package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Provide information about a search method view plan.
 */
public class SearchMethodViewPlanVO extends VDBObject implements ICloneable<SearchMethodViewPlanVO>
{
    /**
     * One view's join plans for a search method; the view reference is shared, not copied.
     */
    protected static final long serialVersionUID = -2624779032669231833L;

    private ElementReferenceVO viewName;

    private LinkedList joinPlans = null;

    /**
     * @return  List of join plans in the view
     */
    public LinkedList getJoinPlans()
    {
        return joinPlans;
    }

    public void setJoinPlans(LinkedList joinPlans)
    {
        this.joinPlans = joinPlans;
    }

    /**
     * @return the view associated to the plan
     */
    public ElementReferenceVO getViewName()
    {
        return viewName;
    }

    public void setViewName(ElementReferenceVO viewName)
    {
        this.viewName = viewName;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" viewName: '").append(viewName).append("'\n");

        sb.append(" joinPlans: '").append(joinPlans).append("'\n");
        return sb.toString();
    }

    /**
     * getJoinPlans() may be null here, since the field starts as null.
     * The copy always gets a list, which is empty when there are no plans.
     */
    @Override
    public SearchMethodViewPlanVO copy()
    {
        SearchMethodViewPlanVO sm = new SearchMethodViewPlanVO();
        sm.setViewName(viewName);
        LinkedList plans = new LinkedList();
        Iterator iter = getJoinPlans() == null ? plans.iterator() : getJoinPlans().iterator();
        while (iter.hasNext())
        {
            JoinSearchMethodPlanVO plan = (JoinSearchMethodPlanVO) iter.next();
            plans.add(plan.copy());
        }
        sm.setJoinPlans(plans);

        return sm;
    }
}
