package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

import java.util.Collection;

/**
 * A data source that reads its data through routes (files, HTTP, FTP...).
 */
public interface DataSourceWithRoutesVO {

    RouteVO getDataRoute();

    void setDataRoute(RouteVO dataRoute);

    /**
     * The routes that the data source reads.
     */
    Collection<RouteVO> getRoutesVO();

    /**
     * A primitive boolean, so every implementation must answer true or false; there is no unset
     * state.
     */
    boolean getIgnoreRouteErrors();

    void setIgnoreRouteErrors(boolean ignoreRouteErrors);

    RouteVO getOpenApi3Route();

    void setOpenApi3Route(RouteVO openApi3Route);

    RouteVO getDefaultConfBaseView();

    void setDefaultConfBaseView(RouteVO defaultConfBaseView);

    /**
     * The data source itself, as a data source description.
     */
    DataSourceVO getDataSourcerVO();
}
