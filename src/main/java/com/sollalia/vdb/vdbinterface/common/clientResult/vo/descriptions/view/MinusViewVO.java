package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple object to return information about minus views: the rows of the first view that are not in the second.
 */
public class MinusViewVO extends ViewVO {

    protected static final long serialVersionUID = -4482019384756102937L;

    private ViewWrapperVO firstTable = null;
    private ViewWrapperVO secondTable = null;

    public void setFirstTable(String value, ViewWrapperVO.ViewType viewType, String firstTableDatabase) {
        this.firstTable = new ViewWrapperVO(value, viewType, firstTableDatabase);
    }

    public ViewWrapperVO getFirstTableWrapper() {
        return firstTable;
    }

    public void setSecondTable(String value, ViewWrapperVO.ViewType viewType, String secondTableDatabase) {
        this.secondTable = new ViewWrapperVO(value, viewType, secondTableDatabase);
    }

    public ViewWrapperVO getSecondTableWrapper() {
        return secondTable;
    }

    /**
     * The operands that are set, first before second.
     */
    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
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
        return ViewWrapperVO.ViewType.MINUS.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        return ViewWrapperVO.ViewType.MINUS;
    }

    /**
     * Always both operands, in order, with null for one not set.
     */
    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        List<ViewWrapperVO> subViewNames = new ArrayList<>();
        subViewNames.add(firstTable);
        subViewNames.add(secondTable);
        return subViewNames;
    }
}
