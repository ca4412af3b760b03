package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

import java.util.LinkedList;
import java.util.List;

/**
 * This subclass of the <b>WrapperPlanVO</b> class represents the (sub)plan to execute 
 * the query in a component and contains one or more (sub)plans to work 
 * with each of the routes enabled to access the related base view. <p>
 *
 * It is composed by a list of route plans which represents the different subplans 
 * to access each one of the routes of a same component. <p>
 *
 * The information about the property-values pairs of the wrapper is stored in 
 * instances of its <b>WrapperPropertiesVO</b> field.
*/
public abstract class RoutedWrapperPlanVO extends WrapperPlanVO {
	
    /**
     * The version id number for Java serialization process. 
     */
	protected static final long serialVersionUID = 7596426045942854169L;
	
    /**
     * The list of route plans enabled for accessing the related base view.
     */
    private List routePlans;

    /**
     * These counters are only stored. Nothing in this class updates them as route plans are added
     * or replaced, so callers must keep them consistent.
     */
    private int numCorrectSubPlans = 0;
    private int numErrorSubPlans = 0;
    
	/**
	 * Default constructor.
	 */
	public RoutedWrapperPlanVO() {
		super();
		// Starts as an empty list so that addRoutePlan works without an earlier setRoutePlans.
		routePlans = new LinkedList();
	}

	/**
	 * Gets the list of route plans enabled for accessing the related base view.
	 * @return the list of route plans enabled for accessing the related base view.
	 */
	public List getRoutePlans() {
		// Returns the live list, which is also the one returned by getSubExecutionPlans.
		return routePlans;
	}

	/**
	 * Adds a new AbstractRoutePlanVO.
	 */
	public void addRoutePlan(AbstractRoutePlanVO routePlan) {
		// After setRoutePlans, this appends to the caller's list. If null was set, this throws
		// NullPointerException.
		routePlans.add(routePlan);
	}

	/**
	 * Sets the property <i>routePlans</i>.
	 */
	public void setRoutePlans(List routePlans) {
		// Replaces the list by reference. A null list is accepted and is then returned by both
		// getters.
		this.routePlans = routePlans;
	}
		
    public List getSubExecutionPlans(){
    	// Route plans double as sub-plans, so plan traversals reach every route through this list.
    	return routePlans;
    }
    
	public int getNumCorrectSubPlans() {
		return numCorrectSubPlans;
	}

	public void setNumCorrectSubPlans (int n) {
		numCorrectSubPlans = n;
	}

	public int getNumErrorSubPlans() {
		return numErrorSubPlans;
	}

	public void setNumErrorSubPlans (int n) {
		numErrorSubPlans = n;
	}
}
