package com.sollalia.vdb.vdbinterface.common.clientResult.vo.creation;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Map;

/**
 * Class used to associate an exception, when duplicated elements are detected in the jar file
 * The Map contains the following:
 * <ul>
 * <li> Key: Name of the duplicated element
 * <li> Value: Type of element declaration
 * </ul>
 * 
 */
public class JarCreationDuplicateNamesConflict extends VDBObject {
	
	protected static final long serialVersionUID = 8737473212195564888L;

	/**
	 * Keyed by the duplicated name, so each name appears once with a single declaration type.
	 */
	private Map<String, String> conflictingFunctions = null;
	private Map<String, String> conflictingPolicies = null;

	/**
	 * Both maps are stored as given, not copied, and either may be null; callers must check before
	 * iterating.
	 */
	public JarCreationDuplicateNamesConflict(Map<String, String> conflictingFunctions, Map<String, String> conflictingPolicies) {
		this.conflictingFunctions = conflictingFunctions;
		this.conflictingPolicies = conflictingPolicies;
	}

	public Map<String, String> getConflictingFunctions() {
		return conflictingFunctions;
	}

	public void setConflictingFunctions(Map<String, String> conflictingFunctions) {
		this.conflictingFunctions = conflictingFunctions;
	}

	public Map<String, String> getConflictingPolicies() {
		return conflictingPolicies;
	}

	public void setConflictingPolicies(Map<String, String> conflictingPolicies) {
		this.conflictingPolicies = conflictingPolicies;
	}

}
