/*
 * Extends a cube description with a flag marking it as a query, a sorted set of VariableVO
 * entries, a nested sorted set of further SAPBWCubeVO queries and a query technical name. The
 * queries set is created on first use by addQuery, and toString prints the optional parts only
 * when present before appending the parent's text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import java.util.TreeSet;

public class SAPBWCubeVO extends CubeVO implements IMultidimensionalCubeVO {
	
    protected final static long serialVersionUID = -3102073242715511486L;

	/**
	 * Boxed so it can stay null when never set, which is distinct from true or false.
	 */
	private Boolean isQuery = null;
	private TreeSet<VariableVO> variables;
	private TreeSet<SAPBWCubeVO> queries = null;
	private String queryTechnicalName = null;

	public TreeSet<VariableVO> getVariables() {
		return variables;
	}

	public void setVariables(TreeSet<VariableVO> variables) {
		this.variables = variables;
	}

	public Boolean getIsQuery() {
		return isQuery;
	}

	public void setIsQuery(Boolean isQuery) {
		this.isQuery = isQuery;
	}
	
	public TreeSet<SAPBWCubeVO> getQueries() {
		return queries;
	}

	public void setQueries(TreeSet<SAPBWCubeVO> queries) {
		this.queries = queries;
	}

	/**
	 * Creates the set on first use; a TreeSet built without a comparator needs Comparable
	 * elements, and this class defines no compareTo of its own, so the ordering must come from the
	 * superclass.
	 */
	public void addQuery(SAPBWCubeVO cube) {
		if(queries == null)
			queries = new TreeSet<SAPBWCubeVO>();
		
		queries.add(cube);		
	}
	
	public String getQueryTechnicalName() {
		return queryTechnicalName;
	}

	public void setQueryTechnicalName(String queryTechnicalName) {
		this.queryTechnicalName = queryTechnicalName;
	}



	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("");
		
		// Null or empty queries and a null technical name are left out; with neither present the
		// result is "SAPBWCubeVO [variables=...]" followed directly by super.toString().
		if (queries!=null && !queries.isEmpty())
			sb.append(", queries=").append(queries);
		if (queryTechnicalName!=null)
			sb.append(", queryTechnicalName=").append(queryTechnicalName);
		
		return "SAPBWCubeVO [variables=" + variables + sb + "]" + super.toString();
	}

}
