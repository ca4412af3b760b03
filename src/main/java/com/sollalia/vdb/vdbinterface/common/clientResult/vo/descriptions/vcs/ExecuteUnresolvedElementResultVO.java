/*
 * Records which dependent unresolved elements ran successfully and which still fail after an
 * execution, and formats both as a message. The two lists start empty, are replaced wholesale
 * through the setters and are read by toString, which always opens with a success line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.List;

public class ExecuteUnresolvedElementResultVO extends VDBObject{
	
	/**
	 * Starts empty, so toString prints no section until a setter supplies elements.
	 */
	private List<String> successfullyExecutedUnresolvedElements = new ArrayList<String>();
	
	private List<String> unsuccessfullyExecutedUnresolvedElements = new ArrayList<String>();

	private static final long serialVersionUID = 2331181330096672494L;

	/**
	 * @return the successfullyExecutedUnresolvedElements
	 */
	public List<String> getSuccessfullyExecutedUnresolvedElements() {
		return successfullyExecutedUnresolvedElements;
	}

	/**
	 * @param successfullyExecutedUnresolvedElements the successfullyExecutedUnresolvedElements to set
	 */
	public void setSuccessfullyExecutedUnresolvedElements(
			List<String> successfullyExecutedUnresolvedElements) {
		// The caller's list reference is stored as is, so later changes by the caller show up
		// here. Null may be stored; toString treats it like an empty list.
		this.successfullyExecutedUnresolvedElements = successfullyExecutedUnresolvedElements;
	}

	/**
	 * @return the unsuccessfullyExecutedUnresolvedElements
	 */
	public List<String> getUnsuccessfullyExecutedUnresolvedElements() {
		return unsuccessfullyExecutedUnresolvedElements;
	}

	/**
	 * @param unsuccessfullyExecutedUnresolvedElements the unsuccessfullyExecutedUnresolvedElements to set
	 */
	public void setUnsuccessfullyExecutedUnresolvedElements(
			List<String> unsuccessfullyExecutedUnresolvedElements) {
		this.unsuccessfullyExecutedUnresolvedElements = unsuccessfullyExecutedUnresolvedElements;
	}
	

	@Override
	public String toString() {
		 // For example, one success "x" and no failures gives "Successful execution.\n\nThe
		 // following dependent unresolved elements have also been successfully executed:\n\nx\n".
		 StringBuilder sb = new StringBuilder("Successful execution.\n");
	      
	        if (successfullyExecutedUnresolvedElements !=null && !successfullyExecutedUnresolvedElements.isEmpty()) {
	            sb.append("\nThe following dependent unresolved elements have also been successfully executed:\n");
	            for (String e : successfullyExecutedUnresolvedElements) {
	                sb.append("\n").append(e);
	            }
	            // Only the success section gets a trailing newline. The failure section ends right
	            // after its last element.
	            sb.append("\n");
	        }
	        
	        if (unsuccessfullyExecutedUnresolvedElements != null && !unsuccessfullyExecutedUnresolvedElements.isEmpty()) {
	            sb.append("\nThe following dependent unresolved elements have been executed but still fail:\n");
	            for (String e : unsuccessfullyExecutedUnresolvedElements) {
	                sb.append("\n").append(e);
	            }
	        }
	        
	        return sb.toString();
	}
	
	

}
