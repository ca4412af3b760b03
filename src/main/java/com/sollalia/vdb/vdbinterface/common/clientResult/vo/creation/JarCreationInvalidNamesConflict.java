package com.sollalia.vdb.vdbinterface.common.clientResult.vo.creation;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

/**
 * Class used to associate an exception, when names that match any of the prohibited java keywords names are detected in the jar file
 * The list contains the following:
 * <ul>
 * <li> Name of the function declared in the jar
 * </ul>
 * 
 */
public class JarCreationInvalidNamesConflict extends VDBObject {
	
	protected static final long serialVersionUID = 7186707992220661637L;

	private List<String> conflictingFunctions = null;

	/**
	 * The list is stored as given, not copied, and may be null.
	 */
	public JarCreationInvalidNamesConflict(List<String> conflictingFunctions) {
		this.conflictingFunctions = conflictingFunctions;
	}

	/**
	 * Returns the live list passed to the constructor.
	 */
	public List<String> getConflictingFunctionNames() {
		return conflictingFunctions;
	}


}
