/*
 * Reuses the role-creation result for role deletion, only rewording the message.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.creation;

import org.apache.commons.collections4.MapUtils;

import java.util.Map;

/**
 * Class used to associate a role list deleting result
 *
 */
public class DropRolesResult extends CreateRolesResult {
	
	protected static final long serialVersionUID = -8197573815121584255L;

		
    /**
     * There are only two outcomes here: any failed role yields the list of per-role deletion
     * errors, otherwise a success message is returned; modified elements and warnings are not
     * reported.
     */
    @Override
    public String toString() {
    	if(MapUtils.isNotEmpty(this.failedRoles)) {
    		
    		StringBuilder sb = new StringBuilder("There were errors deleting some roles:\n");
    		
    		for(Map.Entry<String, String> entry : this.failedRoles.entrySet()) {
    			sb.append("Error deleting role '").append(entry.getKey()).append("'. ").append(entry.getValue()).append(".\n");
    		}
    		
    		return sb.toString();
    	}
    	else {
    		return "All roles deleted successfully.";
    	}
    }        
}
