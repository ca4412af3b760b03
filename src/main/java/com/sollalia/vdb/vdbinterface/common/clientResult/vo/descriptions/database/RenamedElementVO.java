/*
 * Pairs an element's reference before a rename with its reference after it. Both are set once by
 * the constructor and read back through getters, and toString joins them as {old->new} using
 * ElementReferenceVO's own text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class RenamedElementVO extends VDBObject {
	protected static final long serialVersionUID = 3256440287693125940L;

	private ElementReferenceVO oldName;
	private ElementReferenceVO newName;

	/**
	 * Nulls are stored as given, with no check, and then print as "null" in toString.
	 */
	public RenamedElementVO(ElementReferenceVO oldName, ElementReferenceVO newName) {
		this.oldName = oldName;
		this.newName = newName;
	}

	/**
	 * @return the newName
	 */
	public ElementReferenceVO getNewName() {
		return newName;
	}

	/**
	 * @return the oldName
	 */
	public ElementReferenceVO getOldName() {
		return oldName;
	}

	@Override
	public String toString() {
		return "{" + this.oldName + "->" + this.newName + "}";
	}

}
