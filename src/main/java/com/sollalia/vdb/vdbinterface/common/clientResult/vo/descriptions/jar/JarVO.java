package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.jar;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * <p>The JarVO class describes a jar file using its content as byte array vector
 * @see VDBObject
 */
public class JarVO extends VDBObject {
	
	protected static final long serialVersionUID = 1562893403972397923L;
	
	/**
	 * The byte array is public and shared, not copied, so changes made by the holder are seen by
	 * anyone reading it.
	 */
	public byte[] content;
	/**
	 * Stays null until set; toString then prints "(null)".
	 */
	private String internalName = null; 
	/**
	 * Defaults to false, so a jar is treated as refreshed unless this is set.
	 */
	private boolean isCreateOrReplace = false;
	
	/**
	 * Retrieves the contents of the jar file
	 * @return Contents of the jar file as a byte array vector
	 */
	public byte[] getContent() {
		return content;
	}

	/**
	 * Sets the content of the jar file
	 * @param content Byte array vector containing the content of the jar file 
	 */
	public void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * Retrieves the internal name of the jar file
	 * @return Internal name of the jar file
	 */
	public String getInternalName() {
		return internalName;
	}

	/**
	 * Sets the internal name of the jar file
	 * @param internalName Name of the jar file to create 
	 */
	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}
	
	/**
	 * Retrieves if the jar file is to be created or refreshed
	 * @return true if the jar file is to be created, false if the jar file is to be refreshed
	 */
	public boolean getIsCreateOrReplace() {
		return this.isCreateOrReplace;
	}
	
	/**
	 * Sets if the jar file is to be created or refreshed
	 * @param isCreateOrReplace true if the jar file is to be created, false if the jar file is to be refreshed
	 */
	public void setIsCreateOrReplace(boolean isCreateOrReplace) {
		this.isCreateOrReplace = isCreateOrReplace;
	}

	@Override
	public String toString() {		
		// Prints only the name and internal name; the content bytes are never written out.
		StringBuffer sb = new StringBuffer("jar name:"+getName() + " ("+ internalName+")");		    	
	    return sb.toString();
	}
	
}
