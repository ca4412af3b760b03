/*
 * Adds an OLAP catalog name and a list of level names to the multidimensional wrapper fields, and
 * reports its wrapper type as OLAP.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.LinkedList;

public class OLAPWrapperVO  extends AbstractMultidimensionalWrapperVO {

    protected final static long serialVersionUID = -58810817871596642L;	

    private String catalogName = null;
	/**
	 * Null until set. A LinkedList keeps the levels in the order given.
	 */
	private LinkedList<String> levelsToGetMemberCaption = null;

	public String getCatalogName() {
		return catalogName;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public LinkedList<String> getLevelsToGetMemberCaption() {
        return levelsToGetMemberCaption;
    }

    public void setLevelsToGetMemberCaption(LinkedList<String> levelsToGetMemberCaption) {
        this.levelsToGetMemberCaption = levelsToGetMemberCaption;
    }

    /**
     * Fixed to OLAP for every instance.
     */
    @Override
  public AbstractMultidimensionalWrapperVO.MDB_WRAPPER_TYPE getMDBWrapperType() {
  	return AbstractMultidimensionalWrapperVO.MDB_WRAPPER_TYPE.OLAP;
  }
  
	@Override
	public String toString() {
		// mdxSentence, schemaName and cubeName are protected fields of the parent class. The level
		// list is not printed.
		return "OLAPWrapperVO [mdxSentence=" + mdxSentence + ", schemaName=" + schemaName + ", catalogName="
				+ catalogName + ", cubeName=" + cubeName + "]";
	}

	
}
