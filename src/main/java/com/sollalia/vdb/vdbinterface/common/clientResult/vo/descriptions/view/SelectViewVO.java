/*
 * Describes a SELECT view: one base table wrapper, the views its subqueries reference, an optional
 * condition with a validity flag, and an alias. getBaseTableWrappers merges the base table and the
 * subquery views into one list without duplicates, while getSubViewWrapperNames reports only the
 * base table.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SelectViewVO extends ViewVO
{
    protected static final long serialVersionUID = 3256443586194257719L;

    private ViewWrapperVO _baseTable = null;

    private List<ViewWrapperVO> _viewsFromSubQueries;

    private ConditionVO _condition = null;

    private boolean validCondition = true;

    private String viewAlias = null;

    /**
     * Each call builds a new wrapper and replaces any earlier base table.
     */
    public void setBaseTable(String value, ViewWrapperVO.ViewType type, String baseTableDatabase)
    {
        _baseTable = new ViewWrapperVO(value, type, baseTableDatabase);
    }

    public ViewWrapperVO getBaseTableWrapper()
    {
        return _baseTable;
    }

    /**
     *
     * @return the views referenced from the subqueries of the view, or an empty
     *         list if there are none.
     */
    public List<ViewWrapperVO> getViewsFromSubQueries()
    {
        // When no subquery view has been added, an immutable empty list is returned so callers
        // need no null check; otherwise the stored list itself is returned.
        return _viewsFromSubQueries != null ? _viewsFromSubQueries : Collections.<ViewWrapperVO>emptyList();
    }

    @Override
    public List<ViewWrapperVO> getBaseTableWrappers()
    {
        // Subquery views are included only when a base table is set, so without one the result is
        // empty. Duplicates are dropped through contains, that is by ViewWrapperVO.equals: with
        // base A and subquery views B, A2, B2, where A2 equals A and B2 equals B, the result is A,
        // B.
        List<ViewWrapperVO> bases = new LinkedList<>();
        if (_baseTable != null)
        {
            bases.add(_baseTable);

            for(ViewWrapperVO subQueryView: getViewsFromSubQueries())
            {
                if (!bases.contains(subQueryView))
                {
                    bases.add(subQueryView);
                }
            }
        }
        return bases;
    }

    public void setCondition(ConditionVO value)
    {
        _condition = value;
    }

    public void setViewAlias(String value)
    {
        viewAlias = value;
    }

    public String getViewAlias()
    {
        return viewAlias;
    }

    public ConditionVO getCondition()
    {
        return _condition;
    }

    public boolean isValidCondition()
    {
        return validCondition;
    }

    public void setValidCondition(boolean validCondition)
    {
        this.validCondition = validCondition;
    }

    @Override
    public String getType()
    {
        return ViewWrapperVO.ViewType.SELECT.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType()
    {
        return ViewWrapperVO.ViewType.SELECT;
    }

    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames()
    {
        List<ViewWrapperVO> subViewNames = new ArrayList<>();
        // With no base table set, this list holds a single null element.
        subViewNames.add(getBaseTableWrapper());

        return subViewNames;
    }

    @Override
    public String toString()
    {
        // The subqueries part appears only once at least one subquery view has been added.
        return "SELECT view \n" + super.toString() + "base table: '" + _baseTable + "'\n" + "condition: " + _condition + "\n" + (_viewsFromSubQueries != null ? "subqueries: " + StringUtils.join(_viewsFromSubQueries, ", ") : "");
    }

    public void addViewFromSubQuery(String publicViewName, ViewWrapperVO.ViewType viewType2ViewTypeVO, String publicViewDatabase)
    {
        // The list is created on first use; duplicates are kept here and dropped only by
        // getBaseTableWrappers.
        if (_viewsFromSubQueries == null)
        {
            _viewsFromSubQueries = new ArrayList<>();
        }
        _viewsFromSubQueries.add(new ViewWrapperVO(publicViewName, viewType2ViewTypeVO, publicViewDatabase));
    }
}
