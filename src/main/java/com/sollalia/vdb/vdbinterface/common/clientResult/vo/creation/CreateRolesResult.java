/*
 * Collects the outcome of creating a batch of roles. Callers add each role name to one of three
 * collections: the success set, the failure map with its error text, or the warning map with its
 * removed elements. They may also attach the elements modified during validation. The collections
 * are a TreeSet and TreeMaps, so names stay sorted and a repeated add for the same role keeps one
 * entry, with a later map value replacing the earlier one. toString turns the collected state into
 * a single message for the user.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.creation;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ModifiedElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RemovedElementsVO;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class used to associate a role list creating result
 *
 */
public class CreateRolesResult extends VDBObject {

    protected static final long serialVersionUID = 4847910488729805183L;

    
    /**
     * The list of created roles
     */
    protected TreeSet<String> successRoles = new TreeSet<String>();
    /**
     * The list of roles that failed when being created
     */
    protected TreeMap<String, String> failedRoles = new TreeMap<String, String>();
    
    /**
     * The list of roles that are in warning when being validated
     */
    protected TreeMap<String, RemovedElementsVO> warningRoles = new TreeMap<String, RemovedElementsVO>();
    
    /**
     * The list of elements that were modified during a role validation
     */
    protected ModifiedElementsVO modifiedElementsVO;

    /**
     * Returns the live internal set, so changes made by the caller alter this result.
     */
    public TreeSet<String> getSuccessRoles() {
        return this.successRoles;
    }
    
    public TreeMap<String, String> getFailedRoles() {
        return this.failedRoles;
    }
    
    public TreeMap<String, RemovedElementsVO> getWarningRoles() {
        return this.warningRoles;
    }
    
    public void addSuccessRole(String rolename) {
        this.successRoles.add(rolename);
    }
    
    /**
     * A second failure for the same role name overwrites the earlier error text.
     */
    public void addFailedRole(String rolename, String error) {
        this.failedRoles.put(rolename, error);
    }
    
    public void addWarningRole(String rolename, RemovedElementsVO removed) {
        this.warningRoles.put(rolename, removed);
    }    

    public ModifiedElementsVO getModifiedElementsVO() {
        return this.modifiedElementsVO;
    }
    
    public void setModifiedElementsVO(ModifiedElementsVO modifiedElementsVO) {
        this.modifiedElementsVO = modifiedElementsVO;
    }

    @Override
    public String toString() {
    	
    	// Failures take precedence: if any exist, only they are reported and modified elements are
    	// ignored, and warningRoles is never part of the message. For example, failedRoles
    	// {r1=already exists} gives the header line and then "Error creating role 'r1'. already
    	// exists."
    	if(MapUtils.isNotEmpty(this.failedRoles)) {
    		
    		StringBuilder sb = new StringBuilder("There were errors creating some roles:\n");    		
    		for(Map.Entry<String, String> entry : this.failedRoles.entrySet()) {
    			sb.append("Error creating role '").append(entry.getKey()).append("'. ").append(entry.getValue()).append(".\n");
    		}
    		
    		return sb.toString();
    	}
    	else if (this.modifiedElementsVO != null) {
    		
    		StringBuilder sb = new StringBuilder("Global security policies validated : ");
    		for(String gsp : this.modifiedElementsVO.getGlobalSecurityPolicies()) {
    			sb.append(gsp + " ");
    		}
    		
    		return sb.toString();
    	}
    	else {
    		return "All roles created successfully.";
    	}
    }      
}
