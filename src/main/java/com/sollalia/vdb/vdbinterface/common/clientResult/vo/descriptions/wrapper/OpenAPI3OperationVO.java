/*
 * Describes one OpenAPI 3 operation: its id, HTTP method, path, tag and description. When a base
 * view can be built from it, it also carries a parameters path, request body, schema, tuple root
 * and default headers; otherwise it carries an error message. The full constructor fills every
 * field, while the short one leaves the schema-related fields null. toString renders an indented
 * block whose detail depends on createBaseViewEnabled, and OpenAPITagVO joins these blocks for
 * each tag.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Map;

public class OpenAPI3OperationVO extends VDBObject {

	protected static final long serialVersionUID = 5062652864255786824L;

	/**
	 * Final, so the id is fixed at construction and has no setter.
	 */
	private final String operationId;
	private String httpMethod;
	private String path;
	private String parametersPath;
	private String requestBody;
	private String description;
	private String tag;
	/**
	 * Boxed, so it can be null, FALSE or TRUE; only TRUE selects the detailed output in toString.
	 */
	private Boolean createBaseViewEnabled;
	private WrapperMetaRegisterRawVO operationSchema;
	private String tupleRoot;
	private Map<String, String> headers;
	/**
	 * Defaults to true, and neither constructor sets it.
	 */
	private boolean includeAllOperations = true;
	private String errorMessage;

	/**
	 * Stores every argument as given, including the caller's headers map. includeAllOperations
	 * stays true.
	 */
	public OpenAPI3OperationVO(String operationId, String method, String path, String parametersPath,
			String requestBody, String tag, String description, Boolean createBaseViewEnabled,
			WrapperMetaRegisterRawVO operationSchema, String tupleRoot, Map<String, String> headers,
			String errorMessage) {

		this.operationId = operationId;
		this.httpMethod = method;
		this.path = path;
		this.requestBody = requestBody;
		this.parametersPath = parametersPath;
		this.tag = tag;
		this.description = description;
		this.createBaseViewEnabled = createBaseViewEnabled;
		this.operationSchema = operationSchema;
		this.tupleRoot = tupleRoot;
		this.headers = headers;
		this.errorMessage = errorMessage;
	}
	
	/*
	 *  Operation without schema, headers or request body.
	 */
	public OpenAPI3OperationVO(String operationId, String method, String path, String tag,
			String description, Boolean validToCreateBaseView, String errorMessage) {
		// Leaves parametersPath, requestBody, operationSchema, tupleRoot and headers null.
		// toString reads headers and operationSchema only when validToCreateBaseView is TRUE.
		this.operationId = operationId;
		this.httpMethod = method;
		this.path = path;
		this.tag = tag;
		this.description = description;
		this.createBaseViewEnabled = validToCreateBaseView;
		this.errorMessage = errorMessage;
	}

	public String getOperationId() {
		return operationId;
	}

	public String getHttpMethod() {
		return httpMethod;
	}

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParametersPath() {
		return this.parametersPath;
	}

	public void setParametersPath(String parametersPath) {
		this.parametersPath = parametersPath;
	}

	public String getRequestBody() {
		return this.requestBody;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public Boolean getCreateBaseViewEnabled() {
		return createBaseViewEnabled;
	}

	public void setCreateBaseViewEnabled(Boolean createBaseViewEnabled) {
		this.createBaseViewEnabled = createBaseViewEnabled;
	}

	public WrapperMetaRegisterRawVO getOperationSchema() {
		return operationSchema;
	}

	public void setOperationSchema(WrapperMetaRegisterRawVO operationSchema) {
		this.operationSchema = operationSchema;
	}

	public String getTupleRoot() {
		return tupleRoot;
	}

	public void setTupleRoot(String tupleRoot) {
		this.tupleRoot = tupleRoot;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	
	public boolean isIncludeAllOperations() {
		return includeAllOperations;
	}

	public void setIncludeAllOperations(boolean includeAllOperations) {
		this.includeAllOperations = includeAllOperations;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		// Indentation is 4 spaces for the id line, 10 for the other lines and 14 for each header
		// entry.
		String TAB = "    ";
		String TABx2 = "          ";
		String TABx3 = TABx2 + TAB;
		
		StringBuilder result = new StringBuilder();

        // createBaseViewEnabled may be null here; it is then printed as "null"
        // before the branch below.
        result.append(TAB).append("Operation Id:  '").append(operationId).append("'\n")
        		.append(TABx2).append("Path:  '").append(path).append("'\n")
        		.append(TABx2).append("HTTP Method:  '").append(httpMethod).append("'\n")
        		.append(TABx2).append("Description:  '").append(description).append("'\n")
        		.append(TABx2).append("Valid to create base view:  ").append(String.valueOf(createBaseViewEnabled)).append('\n');

		// Boolean.TRUE.equals treats null like FALSE, so a null flag takes the error-message
		// branch without being unboxed.
		if (Boolean.TRUE.equals(createBaseViewEnabled)) {
			
			// headers and operationSchema are dereferenced in this branch, so both must be
			// non-null when the flag is TRUE.
			if (!headers.isEmpty()) {
				result.append(TABx2).append("Operation default headers: ").append('\n');
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					result.append(TABx3).append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
				}
			}
			
			// Printed whenever it is non-null, even if empty. The request body below is also
			// skipped when it is an empty string.
			if (parametersPath != null) {
				result.append(TABx2).append("URL parameters: '").append(parametersPath).append("'\n");
			}
			
			if (requestBody != null && !requestBody.isEmpty()) {
				result.append(TABx2).append("Request body: \n").append(requestBody).append('\n');
			}
			
			// The schema text comes from its own toString, after a 10-space indent.
			result.append(TABx2).append("Operation schema: \n").append(TABx2).append(operationSchema.toString())
					.append("'\n");

		} else {
			// A null errorMessage yields just an indented blank line.
			result.append(TABx2).append(errorMessage != null ? errorMessage : "").append('\n');
		}

		// The trailing newline separates this block from the next operation when OpenAPITagVO
		// joins them.
		return result.append('\n').toString();
	}

}
