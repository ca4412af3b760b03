/*
 * Describes a JSON wrapper. Beyond what WrapperVO holds, it keeps a tuple root, a route for the
 * data, a flag to ignore route errors and an OpenAPI 3 operation id, each settable and readable
 * with no checks.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

public class JSONWrapperVO extends WrapperVO {

  protected static final long serialVersionUID = -6865431990800001383L;
  /**
   * All four fields default to null or false until set.
   */
  private String tupleRoot = null;
  private RouteVO dataRouteWrapper = null;
  private boolean ignoreRouteErrors = false;
  private String openAPI3OperationId = null;
  
  public JSONWrapperVO() {
    super();
  }
  
  @Override
  public String toString() {
      // Delegates entirely to WrapperVO, so the fields declared here do not appear in the text.
      return super.toString();
  }

    public String getTupleRoot() {
        return tupleRoot;
    }

    public void setTupleRoot(String tupleRoot) {
        this.tupleRoot = tupleRoot;
    }

    public RouteVO getDataRouteWrapper() {
        return this.dataRouteWrapper;
    }

    public void setDataRouteWrapper(RouteVO dataRouteWrapper) {
        this.dataRouteWrapper = dataRouteWrapper;
    }

  public boolean getIgnoreRouteErrors() {
    return this.ignoreRouteErrors;
  }

  public void setIgnoreRouteErrors(boolean ignoreRouteErrors) {
    this.ignoreRouteErrors = ignoreRouteErrors;
  }

  public String getOpenAPI3OperationId() {
    return this.openAPI3OperationId;
  }

  public void setOpenAPI3OperationId(String openAPI3OperationId) {
    this.openAPI3OperationId = openAPI3OperationId;
  }

    

}
