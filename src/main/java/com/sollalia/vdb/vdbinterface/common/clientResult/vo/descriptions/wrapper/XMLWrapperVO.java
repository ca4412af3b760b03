/*
 * Extends the wrapper description with a tuple root, a data route, a flag to ignore route errors
 * and an operation id, all null or false until set. Its toString only delegates to the parent, so
 * none of these extra fields appear in the summary text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

public class XMLWrapperVO extends WrapperVO {
	
	protected static final long serialVersionUID = 4048794572010370103L;

	private String tupleRoot=null;
	private RouteVO dataRouteWrapper=null;
	private boolean ignoreRouteErrors=false;
	private String openAPI3OperationId = null;

	public XMLWrapperVO() {
		super();
	}

	public String getTupleRoot() {
		return tupleRoot;
	}

	public void setTupleRoot(String tupleRoot) {
		this.tupleRoot = tupleRoot;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}

	public RouteVO getDataRouteWrapper() { return dataRouteWrapper; }
	public void setDataRouteWrapper(RouteVO dataRouteWrapper) { this.dataRouteWrapper = dataRouteWrapper;}
	public boolean getIgnoreRouteErrors() { return ignoreRouteErrors; }
	public void setIgnoreRouteErrors(boolean ignoreRouteErrors) { this.ignoreRouteErrors = ignoreRouteErrors;}
	public String getOpenAPI3OperationId() { return openAPI3OperationId; }
	public void setOpenAPI3OperationId(String openAPI3OperationId) { this.openAPI3OperationId = openAPI3OperationId; }
}
