package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

/**
 * Simple object to return information about intersect views: the rows of the first view that are also in the second.
 */
public class IntersectViewVO extends TwoViewsOperationVO {

    protected static final long serialVersionUID = 2284719301928374651L;

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        // This value is the only thing that tells this class apart from MinusViewVO.
        return ViewWrapperVO.ViewType.INTERSECT;
    }
}
