package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

import java.util.List;

/**
 * A virtual route in the Execution Plan tree.
 *
 */
public class RoutePlanVO extends AbstractRoutePlanVO {

	protected static final long serialVersionUID = -8830402700871879038L;
	
	/**
	 * Only the most general route type, ROUTE_PLAN, carries route details, HTTP status and server
	 * error fields.
	 */
	private RouteVO route;
	
	private int numOfRoute;
	private int numOfInvalidTuples;
	/**
	 * Kept as Integer so that null can mean no HTTP status was recorded, distinct from any numeric
	 * code.
	 */
	private Integer httpStatusCode;
	/**
	 * Null unless the server reported an error.
	 */
	private String errorReturnedByServer;
	
	/* (non-Javadoc)
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#getType()
	 */
	public int getType() {
		
		return ROUTE_PLAN;
	}
	
	/**
	 * Returns the executed route.
	 *
	 */
	public RouteVO getRoute() {
		return route;
	}

	/**
	 * Sets the executed route.
	 *
	 * @param route  the executed route.
	 */
	public void setRoute(RouteVO route) {
		this.route = route;
	}

	/**
	 * Returns the number of the route relative to the number 
	 * of routes of the view.
	 *
	 */
	public int getNumOfRoute() {
		// Position of this route among the view's routes.
		return numOfRoute;
	}

	/**
	 * Sets the number of the route relative to the number 
	 * of routes of the view.
	 *
	 * @param numOfRoute  the number of the route relative 
	 * to the number of routes of the view.
	 */
	public void setNumOfRoute(int numOfRoute) {
		this.numOfRoute = numOfRoute;
	}

	/* (non-Javadoc)
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor)
	 */
	public void accept(ExecutionPlanVisitor vis) {
		
		vis.visite(this);
	}
	
	/**
	 * Count of tuples rejected during this route; it defaults to 0.
	 */
	public int getNumOfInvalidTuples() {
		return numOfInvalidTuples;
	}

	public void setNumOfInvalidTuples(int numOfInvalidTuples) {
		this.numOfInvalidTuples = numOfInvalidTuples;
	}

	/**
	 * Same null-for-leaf result as the inherited method, repeated here.
	 */
	public List getSubExecutionPlans() {
		return null;
	}

    /**
     * @return the httpStatusCode
     */
    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * @param httpStatusCode the httpStatusCode to set
     */
    public void setHttpStatusCode(Integer httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * @return the errorReturnedByServer
     */
    public String getErrorReturnedByServer() {
        return errorReturnedByServer;
    }

    /**
     * @param errorReturnedByServer the errorReturnedByServer to set
     */
    public void setErrorReturnedByServer(String errorReturnedByServer) {
        this.errorReturnedByServer = errorReturnedByServer;
    }
	
	
	

}
