/*
 * Holds a connection name, a create-new-instance flag and an ordered list of routes, filled
 * through setters or the two add methods and rendered as text by toString. The route list stays
 * null until setRoutes supplies one or the first add creates a LinkedList.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.LinkedList;
import java.util.List;

public class SequenceVO extends VDBObject {


	protected static final long serialVersionUID = 3257291322527134519L;

	private String _connectionName	= null;
	private boolean _createNewInstance = false;
	/**
	 * Raw list that can hold entries added by either add method.
	 */
	private List _routes;

	public int getRoutesSize() {

		// A list that was never set or added to reports size 0 instead of failing.
		if (_routes == null) {
			return 0;
		}
		return _routes.size();
	}
	
	public void setConnectionName(String connectionName)
	{
		this._connectionName = connectionName;
	}
	
	public String getConnectionName() 
	{
		return _connectionName;
	}

	public void setCreateNewInstance(boolean createNewInstance) {
		this._createNewInstance = createNewInstance;
		
	}

	public boolean getCreateNewInstance() {
		return _createNewInstance;
	}



	/**
	 * Stores the given reference, so later adds go into the caller's own list.
	 */
	public void setRoutes(List routes)
	{
		this._routes = routes;
	}

	public List getRoutes() 
	{
		return _routes;
	}

	public void addRoute(HTTPRouteVO route) {

		// Lazy creation lets a fresh object take routes without setRoutes being called first.
		if (_routes == null) {
			_routes = new LinkedList();
		}
		_routes.add(route);
	}
	
	public void addNewRoute(RouteVO route)
	{
        if (_routes == null) {
        	_routes = new LinkedList();
        }
        
        _routes.add(route);
	}

	@Override
	public String toString()
	{
		return "connection name: '" + this._connectionName + "'\nroutes: \n" + PrintUtils.printList(_routes," ");
	}

	

}
