/*
 * JSON data source value object that fills in the DataSourceWithRoutesVO contract. It keeps a data
 * route, an OpenAPI 3 route and a default base view route, plus a flag for ignoring route errors.
 * Only the data route is returned as a route collection by getRoutesVO.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class JSONDataSourceVO extends DataSourceVO implements DataSourceWithRoutesVO {
	
	protected static final long serialVersionUID = 8075340595276558927L;

	private RouteVO dataRoute = null;
	private boolean ignoreRouteErrors = false;
	private RouteVO openApi3Route = null;
	private RouteVO defaultConfBaseView = null;
	
	public JSONDataSourceVO() {
		super();	
	}

	@Override
	public RouteVO getDataRoute() {
		return dataRoute;
	}

	@Override
	public void setDataRoute(RouteVO dataRoute) {
		this.dataRoute = dataRoute;
	}

	@Override
	public Collection<RouteVO> getRoutesVO() {
		// A null data route gives an immutable empty list. Otherwise the result is a fixed-size
		// one-element list, so callers cannot add to either. The OpenAPI 3 and default base view
		// routes are never included.
		if (dataRoute == null) {
			return Collections.emptyList();
		} else {
			return Arrays.asList(dataRoute);
		}
	}
	
	@Override
	public boolean getIgnoreRouteErrors() {
		return ignoreRouteErrors;
	}
	
	@Override
	public void setIgnoreRouteErrors(boolean ignoreRouteErrors) {
		this.ignoreRouteErrors = ignoreRouteErrors;
	}

	@Override
	public RouteVO getOpenApi3Route() {
		return openApi3Route;
	}

	@Override
	public void setOpenApi3Route(final RouteVO openApi3Route) {
		this.openApi3Route = openApi3Route;
	}
	
	@Override
	public RouteVO getDefaultConfBaseView() {
	    return this.defaultConfBaseView;	
	}
	
	@Override
	public void setDefaultConfBaseView(final RouteVO routeVo) {
	    this.defaultConfBaseView = routeVo;
	}
	
	@Override
	public DataSourceVO getDataSourcerVO() {
		// Returns this same object, so callers holding the routes interface reach the DataSourceVO
		// fields without a cast or a copy.
		return this;
	}
	
	@Override
	public String toString() {
		// Extends the base name/type text with the data route and the current source
		// configuration.
		return super.toString() +
			"\nDATA: " + dataRoute +
			"\nSourceConfiguration: " + this.getSourceConfigurationVO() + "\n";
	}

}
