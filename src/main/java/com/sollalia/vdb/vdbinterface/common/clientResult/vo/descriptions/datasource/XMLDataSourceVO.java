package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Modela un VO de datasource de tipo XML. Utilizado para agrupar las propiedades de un datasource de este tipo
 *
 */
public class XMLDataSourceVO extends DataSourceVO implements DataSourceWithRoutesVO {
	
	/** 
	 * No hay metadatos en la fuente de datos XML.
	 */
	public static final int NO_METADATA = 0;
	/** Metadatos en un primer xLSchema*/
	public static final int SCHEMA = 1;
	/** Metadatos en un primer DTD*/
	public static final int DTD = 2;
	
	/**
	 * Fixed serialization id; changing it breaks reading of previously serialized instances.
	 */
	protected static final long serialVersionUID = 3257846575932782904L;

	/** Valores posibles para un datasource XML */
	private RouteVO dataRoute = null;
	/**
	 * Schema and DTD routes are optional; null means the source has no metadata of that kind.
	 */
	private RouteVO schemaRoute = null;
	private RouteVO dtdRoute = null;
	/** Indicates if XML data should be validated */
	private boolean validate = false;
	/** Indicates if route errors should be ignored */
	private boolean ignoreRouteErrors = false;
	/** Indicates the route of the open api 3 document */
	private RouteVO openApi3Route = null;
	/** Route of the default base view configuration */
	private RouteVO defaultConfBaseView = null;

	/**
	 * @return RouteVO the dataRoute
	 */
	@Override
	public RouteVO getDataRoute() {
		return this.dataRoute;
	}

	/**
	 * @param string the dataRoute to set
	 */
	@Override
	public void setDataRoute(RouteVO string) {
		this.dataRoute = string;
	}
	
	/**
	 * @return RouteVO the schemaRoute
	 */
	public RouteVO getSchemaRoute() {
		return this.schemaRoute;
	}

	/**
	 * @param string the schemaRoute to set
	 */
	public void setSchemaRoute(RouteVO string) {
		this.schemaRoute = string;
	}

	
	/**
	 * @return RouteVO the dtdRoute
	 */
	public RouteVO getDtdRoute() {
		return this.dtdRoute;
	}

	/**
	 * @param string the dtdRoute to set
	 */
	public void setDtdRoute(RouteVO string) {
		this.dtdRoute = string;
	}
		
	/** 
	 * @return boolean the validate
	 */
	public boolean isValidate() {
		return this.validate;
	}

	/**
	 * @param validate the validate to set
	 */
	public void setValidate(boolean validate) {
		this.validate = validate;
	}

    /**
     * @return the routesVO
     */
    @Override
    public Collection<RouteVO> getRoutesVO() {
        // Builds a new list on each call in the order data, DTD, schema, skipping null routes; the
        // OpenAPI 3 and default base view routes are not included. Returns an empty list when no
        // routes are set.
        List<RouteVO> list = new LinkedList<RouteVO>();
        if (this.dataRoute != null) {
            list.add(this.dataRoute);
        }
        if (this.dtdRoute != null) {
            list.add(this.dtdRoute);
        }
        if (this.schemaRoute != null) {
            list.add(this.schemaRoute);
        }
        return list;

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
      return this.openApi3Route;
    }

    @Override
    public void setOpenApi3Route(RouteVO openApi3Route) {
      this.openApi3Route = openApi3Route;
    }

    @Override
    public RouteVO getDefaultConfBaseView() {
      return defaultConfBaseView;
    }

    @Override
    public void setDefaultConfBaseView(RouteVO defaultConfBaseView) {
      this.defaultConfBaseView = defaultConfBaseView;
    }

    @Override
    public DataSourceVO getDataSourcerVO() {
        // Returns this object, since the XML source is itself the data source VO.
        return this;
    }
	@Override
	public String toString() {
		// The data route prints "null" when unset, while schema and DTD print empty. Only the DTD
		// entry adds its own newline, so with no DTD route "VALIDATE" follows "DTD: " on the same
		// line.
		return super.toString() + "\n"
			+ "DATA: " + this.dataRoute + "\n"
			+ "SCHEMA: " + ((this.schemaRoute != null) ? this.schemaRoute.toString() : new String()) + "\n"
			+ "DTD: " + ((this.dtdRoute != null) ? this.dtdRoute.toString() + "\n" : new String())
                + "VALIDATE: " + this.validate + "\n"
        		+ "SourceConfiguration: " + this.getSourceConfigurationVO() + "\n";
	}
	
}
