/*
 * Describes a union view: its branches as a list of view wrappers, the kind of union, and two
 * flags saying whether it came from OR conditions and whether its branches are equivalent. The
 * same branch list serves as the base tables and, after copying, as the sub-views. Both therefore
 * depend on setBaseTableWrappers having been called.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple object to return information about union views.
 *
 */
public class UnionViewVO extends ViewVO {
    
    protected static final long serialVersionUID = 3546644325887979570L;
    
    public enum UnionType {
        UNION, UNION_ALL, EXTENDED_UNION_ALL;
    }

    /**
     * This starts as null. getBaseTableWrappers returns it as is, so callers see null until it is
     * set and share the caller's list after that.
     */
    private List<ViewWrapperVO> _baseTables = null;
    
    private boolean fromOrConditions = false;

    private boolean equivalentBranches = false;

    private UnionType unionType = null;

    public void setBaseTableWrappers(List<ViewWrapperVO> value) {
        this._baseTables = value;
    }

    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
        return _baseTables;
    }
    
    @Override
	public String getType() {
        return ViewWrapperVO.ViewType.UNION.name();
    }

    @Override
	public ViewWrapperVO.ViewType getViewType() {
		return ViewWrapperVO.ViewType.UNION;
	}
    
    @Override
	public List<ViewWrapperVO> getSubViewWrapperNames() {
        // Copies the branches into a new list, so changing the result leaves the branches alone.
        // addAll throws on a null list, so the base tables must be set before this is called.
        List<ViewWrapperVO> subViewNames = new ArrayList<ViewWrapperVO>();
        subViewNames.addAll(getBaseTableWrappers());
        return subViewNames;
    }
    
    public void setFromOrConditions(boolean fromOrConditions) {
        this.fromOrConditions = fromOrConditions;
    }

    public boolean isFromORConditions() {
        return fromOrConditions;
    }
    
    /**
     * Sets whether the branches of the union are equivalent.
     *
     * @param optimizedUnionCostOpt true if the branches are equivalent
     */
    public void setEquivalentBranches(boolean optimizedUnionCostOpt) {
        this.equivalentBranches = optimizedUnionCostOpt;
    }
    
    public boolean isEquivalentBranches() {
        return equivalentBranches;
    }

    public void setUnionType(UnionType unionType) {
        this.unionType = unionType;
    }

    public UnionType getUnionType() {
        return unionType;
    }

    @Override
	public String toString() {
        // The branches are printed through PrintUtils after the parent's text.
        return "UNION view \n" + super.toString() + "base tables: "
                + PrintUtils.printList(_baseTables);

    }

}
