package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

/**
 * Simple object to return information about minus views: the rows of the first view that are not in the second.
 */
public class MinusViewVO extends TwoViewsOperationVO {

    protected static final long serialVersionUID = -4482019384756102937L;

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        // Unlike intersect, the order of the two views matters here.
        return ViewWrapperVO.ViewType.MINUS;
    }
}
