/*
 * Groups the operations that share one tag and prints them either inside a named tag block or as a
 * bare list, depending on its flag.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class OpenAPITagVO extends VDBObject {

	protected static final long serialVersionUID = -6717449559781444665L;

	private String tag;
	private List<OpenAPI3OperationVO> tagOperations;
	private boolean includeAllOperations;

	/**
	 * Stores the list reference as given, without copying it.
	 */
	public OpenAPITagVO(String tag, List<OpenAPI3OperationVO> tagOperations, boolean includeAllOperations) {
		this.tag = tag;
		this.tagOperations = tagOperations;
		this.includeAllOperations = includeAllOperations;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<OpenAPI3OperationVO> getTagOperations() {
		return tagOperations;
	}

	public void setTagOperations(List<OpenAPI3OperationVO> tagOperations) {
		this.tagOperations = tagOperations;
	}

	public boolean isIncludeAllOperations() {
		return includeAllOperations;
	}

	public void setIncludeAllOperations(boolean includeAllOperations) {
		this.includeAllOperations = includeAllOperations;
	}

	@Override
	public String toString() {

		// Example: tag 'pets' with the flag true gives 'pets { ', a newline, two spaces, each
		// operation's text, then '   } ' and a newline. With the flag false, only the operation
		// texts appear.
		if (this.includeAllOperations) {
			return new StringBuilder().append(tag).append(" { ").append('\n').append("  ")
																									.append(operationListToString())
																									.append("   } \n").toString();
		} else {
			return operationListToString();
		}

	}

	/**
	 * tagOperations must be non-null. Operation blocks are joined with no separator, relying on
	 * each block ending in a blank line.
	 */
	private String operationListToString() {
		StringBuilder sb = new StringBuilder();
		for (OpenAPI3OperationVO operation : tagOperations) {
			sb.append(operation.toString());
		}
		return sb.toString();
	}
}
