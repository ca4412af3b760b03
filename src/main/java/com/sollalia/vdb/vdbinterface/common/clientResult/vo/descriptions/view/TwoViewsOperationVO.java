package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that combines the rows of two views (intersect, minus): its first and second operands.
 */
public abstract class TwoViewsOperationVO extends ViewVO {

    /**
     * Changing this value makes instances serialized with the old value unreadable.
     */
    protected static final long serialVersionUID = 6113958170245528377L;

    private ViewWrapperVO firstTable = null;
    private ViewWrapperVO secondTable = null;

    public ViewWrapperVO getFirstTableWrapper() {
        return firstTable;
    }

    public ViewWrapperVO getSecondTableWrapper() {
        return secondTable;
    }

    /**
     * The operands that are set, first before second.
     */
    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
        // Operands left null are skipped, so the list has zero, one or two entries. With only the
        // second set, it holds just that one.
        List<ViewWrapperVO> bases = new ArrayList<>();
        if (firstTable != null) {
            bases.add(firstTable);
        }
        if (secondTable != null) {
            bases.add(secondTable);
        }
        return bases;
    }

    @Override
    public String getType() {
        return getViewType().name();
    }

    /**
     * Always both operands, in order, with null for one not set.
     */
    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        List<ViewWrapperVO> subViewNames = new ArrayList<>();
        // Nulls are kept so each operand is known by its index: the size is always 2, and index 0
        // is the first operand.
        subViewNames.add(firstTable);
        subViewNames.add(secondTable);
        return subViewNames;
    }
}
