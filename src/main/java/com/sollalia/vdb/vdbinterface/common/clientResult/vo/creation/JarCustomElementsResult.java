package com.sollalia.vdb.vdbinterface.common.clientResult.vo.creation;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ModifiedElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RemovedElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RevokedPrivilegesVO;

import java.util.Set;

/**
 * Class which contains the information from the last deployed jar.
 * <p>
 * <b>Description</b>
 * <ul>
 * <li>This class contains all the functions (if there are) of the last jar uploaded
 * <li>This class also contains information about all the elements removed and all the revoked privileges related to the last jar uploaded.
 * </ul>
 *
 */
public class JarCustomElementsResult extends VDBObject {
	
	protected static final long serialVersionUID = 6049730925872287017L;

	/**
	 * A set with the condition functions that have been created or overwritten from the last jar
	 */
	private Set<String> conditionFunctions = null;

	/**
	 * A set with the aggregate functions that have been created or overwritten from the last jar
	 */	
	private Set<String> aggregateFunctions = null;	

	/**
	 * A set with the custom wrappers that have been created or overwritten from the last jar
	 */
	private Set<String> customWrappers = null;

	/**
	 * A set with the stored procedures that have been created or overwritten from the last jar
	 */
	private Set<String> storedProcedures = null;

	/**
	 * A set with the custom filters that have been created or overwritten from the last jar
	 */
	private Set<String> customFilters = null;
	/**
	 * A set with the custom security policies that have been created or overwritten from the last jar
	 */
	private Set<String> policies = null;
	
	/**
	 * Contains the removed elements from the last jar
	 */	
	private RemovedElementsVO removedElementsVO = null;

	/**
	 * Privileges revoked as a consequence of the last uploaded jar; null when none were recorded.
	 */
	private RevokedPrivilegesVO revokedPrivilegesVO = null;
	
	/**
	 * Elements modified as a consequence of the last uploaded jar; null when none were recorded.
	 */
	private ModifiedElementsVO modifiedElementsVO = null;
	
	/**
	 * All getters return the stored collections as given, without copying.
	 */
	public Set<String> getConditionFunctions() {
		return conditionFunctions;
	}

	public void setConditionFunctions(Set<String> conditionFunctions) {
		this.conditionFunctions = conditionFunctions;
	}

	public Set<String> getAggregateFunctions() {
		return aggregateFunctions;
	}

	public void setAggregateFunctions(Set<String> aggregateFunctions) {
		this.aggregateFunctions = aggregateFunctions;
	}

	public Set<String> getCustomWrappers() {
		return customWrappers;
	}

	public void setCustomWrappers(Set<String> customWrappers) {
		this.customWrappers = customWrappers;
	}

	public Set<String> getStoredProcedures() {
		return storedProcedures;
	}

	public void setStoredProcedures(Set<String> storedProcedures) {
		this.storedProcedures = storedProcedures;
	}

	public Set<String> getCustomFilters() {
		return customFilters;
	}

	public void setCustomFilters(Set<String> customFilters) {
		this.customFilters = customFilters;
	}

	public Set<String> getPolicies() {
		return policies;
	}

	public void setPolicies(Set<String> policies) {
		this.policies = policies;
	}

	public RemovedElementsVO getRemovedElementsVO() {
		return removedElementsVO;
	}

	public void setRemovedElementsVO(RemovedElementsVO removedElementsVO) {
		this.removedElementsVO = removedElementsVO;
	}

	public RevokedPrivilegesVO getRevokedPrivilegesVO() {
		return revokedPrivilegesVO;
	}

	public void setRevokedPrivilegesVO(RevokedPrivilegesVO revokedPrivilegesVO) {
		this.revokedPrivilegesVO = revokedPrivilegesVO;
	}

	public ModifiedElementsVO getModifiedElementsVO() {
		return modifiedElementsVO;
	}

	public void setModifiedElementsVO(ModifiedElementsVO modifiedElementsVO) {
		this.modifiedElementsVO = modifiedElementsVO;
	}

	/**
	 * The three value objects are appended only when present, so a null one leaves no key in the
	 * text, while the function sets always appear and print "null" when unset.
	 */
	@Override
	public String toString() {
		String removedElementsVOStr = "";
		if (this.removedElementsVO != null) {
			removedElementsVOStr = ", removedElementsVO=" + removedElementsVO;
		}
		String revokedPrivilegesStr = "";
		if (this.revokedPrivilegesVO != null) {
			revokedPrivilegesStr = ", revokedPrivilegesVO=" + revokedPrivilegesVO;
		}
		String modifiedElementsStr = "";
		if (this.modifiedElementsVO != null) {
			modifiedElementsStr = ", modifiedElementsVO=" + modifiedElementsVO;
		}
		// The policies field is printed under the label customPolicies.
		return "JarCustomElementsResult [conditionFunctions=" + conditionFunctions + ", aggregateFunctions="
				+ aggregateFunctions + ", customWrappers=" + customWrappers + ", storedProcedures=" + storedProcedures
				+ ", customPolicies=" + policies + ", customFilters=" + customFilters
				+ removedElementsVOStr + revokedPrivilegesStr + modifiedElementsStr + "]";
	}


}
