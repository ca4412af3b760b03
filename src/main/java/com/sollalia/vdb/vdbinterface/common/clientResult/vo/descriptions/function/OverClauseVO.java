/*
 * Describes the parts of an over clause: the partition expressions, the ordering entries (kept in
 * the field named groupByClause), an optional window frame, and flags for a within-group form and
 * for whether an over clause is present at all. The constructor takes the three parts, while the
 * flags start as false and true and are changed only through their setters. copy builds a deep
 * copy by copying each partition entry, rebuilding each ordering entry around a copy of its field
 * or expression, and copying the window frame. It passes only these three parts to the
 * constructor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import org.apache.commons.collections4.CollectionUtils;

import java.io.Serializable;
import java.util.LinkedList;

public class OverClauseVO implements Serializable {

	protected static final long serialVersionUID = -9048103051436327221L;
	LinkedList<OrderByFieldVO> groupByClause = null;
	LinkedList<FunctionParameterVO> queryPartitionClause = null;
    WindowClauseVO window=null;
    boolean withinGroupFunction=false;
    /**
     * Kept as a Boolean object, and isWithOverClause reads a null value here as true.
     */
    Boolean withOverClause = true;

	public OverClauseVO(LinkedList<FunctionParameterVO> queryPartitionClause, LinkedList<OrderByFieldVO> groupByClause, WindowClauseVO window)
	{
		this.queryPartitionClause=queryPartitionClause;
		this.groupByClause=groupByClause;
		this.window=window;
	}
	/**
	 * @return the withinGroupFunction
	 */
	public boolean isWithinGroupFunction() {
		return withinGroupFunction;
	}
	/**
	 * @param withinGroupFunction the withinGroupFunction to set
	 */
	public void setWithinGroupFunction(boolean withinGroupFunction) {
		this.withinGroupFunction = withinGroupFunction;
	}
	/**
	 * @return the groupByClause
	 */
	public LinkedList<OrderByFieldVO> getGroupByClause() {
		return groupByClause;
	}
	/**
	 * @param groupByClause the groupByClause to set
	 */
	public void setGroupByClause(LinkedList<OrderByFieldVO> groupByClause) {
		this.groupByClause = groupByClause;
	}
	/**
	 * @return the queryPartitionClause
	 */
	public LinkedList<FunctionParameterVO> getQueryPartitionClause() {
		return queryPartitionClause;
	}
	/**
	 * @param queryPartitionClause the queryPartitionClause to set
	 */
	public void setQueryPartitionClause(LinkedList<FunctionParameterVO> queryPartitionClause) {
		this.queryPartitionClause = queryPartitionClause;
	}
	/**
	 * @return the window
	 */
	public WindowClauseVO getWindow() {
		return window;
	}
	/**
	 * @param window the window to set
	 */
	public void setWindow(WindowClauseVO window) {
		this.window = window;
	}
	public boolean isWithOverClause() {
		// A null value reads as true, which matches the starting value of the field.
		if(this.withOverClause!=null)
			return withOverClause;
		return true;
	}
	public void setWithOverClause(boolean withOverClause) {
		this.withOverClause = withOverClause;
	}

    public OverClauseVO copy() {

        // An empty list, not null, is built even when the source list is null or empty, so the
        // copy always holds both lists.
        LinkedList<FunctionParameterVO> queryPartitionClauseClone=new LinkedList<FunctionParameterVO>();
        if (CollectionUtils.isNotEmpty(this.queryPartitionClause)) {
            for (FunctionParameterVO functionParameterVO : this.queryPartitionClause) {
                queryPartitionClauseClone.add(functionParameterVO.copy());
            }
        }

        LinkedList<OrderByFieldVO> orderByClauseClone = new LinkedList<OrderByFieldVO>();
        if (CollectionUtils.isNotEmpty(this.groupByClause)) {
            for (OrderByFieldVO orderByFieldVO : this.groupByClause) {
                // Each ordering entry holds either a field or an expression; the field branch
                // casts the copy to FieldVO to reach the constructor that takes a field, and both
                // branches keep the sort order.
                if (orderByFieldVO.isFieldName()) {
                    orderByClauseClone.add(new OrderByFieldVO( (FieldVO)orderByFieldVO.getFieldVO().copy(), orderByFieldVO.getSortOrder()));
                } else {
                    orderByClauseClone.add(new OrderByFieldVO(orderByFieldVO.getExpressionVO().copy(), orderByFieldVO.getSortOrder()));
                }
            }
        }

        // A missing window frame stays null in the copy.
        WindowClauseVO windowClone= this.window != null ? this.window.copy() : null;

        return new OverClauseVO(queryPartitionClauseClone, orderByClauseClone, windowClone);
    }
}
