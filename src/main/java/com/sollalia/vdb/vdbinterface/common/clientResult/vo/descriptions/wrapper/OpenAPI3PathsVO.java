/*
 * Holds an OpenAPI 3 API's operations grouped by tag, along with a default route and default
 * headers. Both constructors group the raw operation list once into OpenAPITagVO objects, and each
 * group gets this object's includeAllOperations flag. toString joins the route's URL with each
 * tag's text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OpenAPI3PathsVO extends VDBObject {

    protected final static long serialVersionUID = 4305401418878279104L;
    
    /**
     * Null when the object was built from a null list; addOperations needs it to be non-null.
     */
    private List<OpenAPITagVO> operations;
	private RouteVO defaultRoute;
	private Map<String, String> defaultHeaders;
	private boolean includeAllOperations = true;

    /**
     * Uses the field default includeAllOperations = true, so every tag group gets true.
     */
    public OpenAPI3PathsVO(List<OpenAPI3OperationVO> operations, RouteVO defaultRoute, Map<String, String> defaultHeaders) {
    	this.defaultRoute = defaultRoute;
    	this.defaultHeaders = defaultHeaders;
    	this.operations = groupOperationsByTag(operations);
    }

    public OpenAPI3PathsVO(List<OpenAPI3OperationVO> operations, RouteVO defaultRoute, Map<String, String> defaultHeaders,
    		boolean includeAllOperations) {
    	this.defaultRoute = defaultRoute;
    	this.defaultHeaders = defaultHeaders;
    	// Must be assigned before groupOperationsByTag runs, because the grouping copies the flag
    	// into each OpenAPITagVO. Changing the flag later through the setter does not reach groups
    	// that already exist.
    	this.includeAllOperations = includeAllOperations;
    	this.operations = groupOperationsByTag(operations);
    }

	public List<OpenAPITagVO> getOperations() {
		return operations;
	}

	public void setOperations(List<OpenAPITagVO> operations) {
		this.operations = operations;
	}

	public void addOperations(OpenAPITagVO tagOperations) {
		operations.add(tagOperations);
	}

	/**
	 * Reads and writes the defaultRoute field.
	 */
	public RouteVO getDefaultURL() {
		return defaultRoute;
	}

	public void setDefaultURL(RouteVO defaultURL) {
		this.defaultRoute = defaultURL;
	}

	public Map<String, String> getDefaultHeaders() {
		return defaultHeaders;
	}

	public void setDefaultHeaders(Map<String, String> defaultHeaders) {
		this.defaultHeaders = defaultHeaders;
	}

	public boolean isIncludeAllOperations() {
		return includeAllOperations;
	}

	public void setIncludeAllOperations(boolean includeAllOperations) {
		this.includeAllOperations = includeAllOperations;
	}

	/**
	 * Tags come back sorted alphabetically by the TreeMap; within a tag, operations keep their
	 * input order. Operations without a tag form one group with a null tag, placed first, and a
	 * null input list gives null.
	 */
	private List<OpenAPITagVO> groupOperationsByTag(List<OpenAPI3OperationVO> rawOperations) {
		if (rawOperations == null) {
			return null;
		}
		
		List<OpenAPITagVO> result = new ArrayList<>();
		Map<String, List<OpenAPI3OperationVO>> tagsMap = new TreeMap<String, List<OpenAPI3OperationVO>>(Comparator.nullsFirst(Comparator.naturalOrder()));

		String tag;
		List<OpenAPI3OperationVO> tagOperations;
		// Example: operations op1..op4 tagged B, A, B and null give the groups null [op4], A [op2]
		// and B [op1, op3].
		for (OpenAPI3OperationVO operation : rawOperations) {
			tag = operation.getTag();
			// For a tag already seen, the existing list is reused and extended; otherwise a new
			// list is started. put then stores the list, and putting the same list again changes
			// nothing.
			if (tagsMap.containsKey(tag) && !tagsMap.isEmpty()) {
				tagOperations = tagsMap.get(tag);
			} else {
				tagOperations = new ArrayList<>();
			}
			tagOperations.add(operation);
			tagsMap.put(tag, tagOperations);
		}

		for (Map.Entry<String, List<OpenAPI3OperationVO>> entry : tagsMap.entrySet()) {
			result.add(new OpenAPITagVO(entry.getKey(), entry.getValue(), includeAllOperations));
		}

		return result;
	}

	@Override
	public String toString() {

		StringBuilder result = new StringBuilder();
		// defaultRoute must be an HTTPRouteVO, or this cast throws ClassCastException; a null
		// route throws NullPointerException.
		result.append("Base URL for the API: "   + "   ").append(((HTTPRouteVO) defaultRoute).getUrl()).append('\n');

		if (operations != null) {
			// Only the heading differs between the two modes; each tag renders itself using its
			// own copy of the flag.
			if (includeAllOperations) {
				result.append("OpenAPI3 operations: ").append('\n').append("  ").append(tagListToString());
			} else {
				result.append("Operation: ").append('\n').append("  ").append(tagListToString());
			}
		}

		return result.toString();
	}

	private String tagListToString() {
		StringBuilder sb = new StringBuilder();
		for (OpenAPITagVO tag : operations) {
			sb.append(tag.toString());
		}
		return sb.toString();
	}
}
