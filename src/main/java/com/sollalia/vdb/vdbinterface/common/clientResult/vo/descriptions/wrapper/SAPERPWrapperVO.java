/*
 * Holds a BAPI name and a commit flag on top of the WrapperVO fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

public class SAPERPWrapperVO extends WrapperVO {

    protected final static long serialVersionUID = 5264035948085266419L;

    private String bapiName = null;
    /**
     * Has three states: null when never set, TRUE or FALSE. isWithCommit can therefore return
     * null.
     */
    private Boolean withCommit = null;

	public String getBapiName() {
		return bapiName;
	}

	public void setBapiName(String bapiName) {
		this.bapiName = bapiName;
	}

	public Boolean isWithCommit() {
		return withCommit;
	}

	public void setWithCommit(Boolean withCommit) {
		this.withCommit = withCommit;
	}

	@Override
	public String toString() {
		// Prints only bapiName.
		return "SAPERPWrapperVO [bapiName=" + bapiName + "]";
	}
  
  
}
