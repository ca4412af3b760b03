/*
 * Describes a stored procedure for listing in a folder tree. It records which views, web services
 * and widgets refer to it, error and predefined flags, its folder, its version-control status and
 * its procedure type. The type is stored as an integer code and converted to a StoredProcedureVO
 * type on demand, while a separate text name is kept alongside it. toString builds a one-line
 * summary from the name and the reference collections.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureVO;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class StoredProcedureDescVO extends FoldableDescVO {

    protected static final long serialVersionUID = -5575872179865964488L;

    /**
     * The reference collections are null until a setter is called. Getters return the stored
     * collection itself, so changes a caller makes affect this object.
     */
    private LinkedList<ElementReferenceVO> viewRefs;

    /**
     * Each ElementReferenceVO key maps to a list of strings, and LinkedHashMap keeps the
     * references in insertion order.
     */
    private LinkedHashMap<ElementReferenceVO, List<String>> webServiceRefs;

    private LinkedList<ElementReferenceVO> widgetRefs;

    private boolean erroneous;

    private boolean predefined;

    private Integer folderId;

    /**
     * Version-control status defaults to UNVERSIONED, and local repository sync status defaults to
     * OK, until set.
     */
    private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;

    private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;

    private String procedureTypeText;

    /**
     * Being transient, this field is skipped by Java serialization; getProcedureType does not read
     * it and derives the type from procedureTypeCode instead.
     */
    private transient StoredProcedureVO.StoredProcedureVOType procedureType;

    /**
     * Holds the procedure type as it is serialized; setProcedureTypeCode and setProcedureType both
     * write it.
     */
    private int procedureTypeCode;

    /**
     * @return the procedureTypeCode
     */
    public int getProcedureTypeCode() {
        return this.procedureTypeCode;
    }

    /**
     * @param procedureTypeCode the procedureTypeCode to set
     */
    public void setProcedureTypeCode(int procedureTypeCode) {
        this.procedureTypeCode = procedureTypeCode;
    }

    /**
     * @return the erroneous
     */
    public boolean isErroneous() {
        return this.erroneous;
    }

    /**
     * @param erroneous
     *            the erroneous to set
     */
    public void setErroneous(boolean erroneous) {
        this.erroneous = erroneous;
    }

    /**
     * @return the predefined
     */
    public boolean isPredefined() {
        return this.predefined;
    }

    /**
     * @param predefined
     *            the predefined to set
     */
    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    public LinkedList<ElementReferenceVO> getViewRefs() {
        return this.viewRefs;
    }

    public void setViewRefs(LinkedList<ElementReferenceVO> viewRefs) {
        this.viewRefs = viewRefs;
    }

    public LinkedHashMap<ElementReferenceVO, List<String>> getWebServiceRefs() {
        return this.webServiceRefs;
    }

    public void setWebServiceRefs(LinkedHashMap<ElementReferenceVO, List<String>> webServiceRefs) {
        this.webServiceRefs = webServiceRefs;
    }

    public LinkedList<ElementReferenceVO> getWidgetRefs() {
        return this.widgetRefs;
    }

    public void setWidgetRefs(LinkedList<ElementReferenceVO> widgetRefs) {
        this.widgetRefs = widgetRefs;
    }

    /**
     * @return the folderId
     */
    @Override
    public Integer getFolderId() {
        // Overrides the FoldableDescVO accessor to return this class's own folderId field, which
        // is null until setFolderId is called.
        return this.folderId;
    }

    /**
     * @param folderId
     *            the folderId to set
     */
    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    /**
     * The VCS status
     *
     * @return the VCS status
     */
    public VcsStatusVO getVcsStatus() {
        return this.vcsStatus;
    }

    /**
     * Set the VCS status of the object
     *
     * @param vcsStatus the VCS status
     */
    public void setVcsStatus(VcsStatusVO vcsStatus) {
        this.vcsStatus = vcsStatus;
    }

    /**
     * Gets VCS local repository synchronization status.
     *
     * @return the VCS local repository synchronization status
     */
    public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus() {
        return this.vcsLocalRepoSyncStatus;
    }

    /**
     * Sets VCS local repository synchronization status.
     *
     * @param vcsLocalRepoSyncStatus the VCS local repository synchronization status
     */
    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }
    
    public StoredProcedureVO.StoredProcedureVOType getProcedureType() {
    	// Converts the stored code on every call, so the result follows whichever code was last
    	// set through either setter.
    	return StoredProcedureVO.toProcedureType(this.procedureTypeCode);
    }
    
    public String getProcedureTypeName() {
    	// Returns procedureTypeText as stored; it is not derived from procedureTypeCode.
    	return this.procedureTypeText;
    }
    
    /**
     * @param procedureTypeCode the procedure type code to set
     */
    public void setProcedureType(int procedureTypeCode) {
    	// Has the same effect as setProcedureTypeCode.
    	this.procedureTypeCode = procedureTypeCode;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();

        result.append("name: ").append(this.getName());

        if (this.isPredefined()) {
            result.append(" (predefined)");
        }

        // viewRefs is appended unconditionally, so a null list prints as "null" and an empty one
        // as "[]". Web service and widget references are added only when non-null and non-empty.
        result.append(" viewRefs: ").append(this.getViewRefs());

        if ( (this.getWebServiceRefs() != null) && !this.getWebServiceRefs().isEmpty()) {
            result.append(" webServiceRefs: ").append(this.getWebServiceRefs());
        }

        if ( (this.getWidgetRefs() != null) && !this.getWidgetRefs().isEmpty()) {
            result.append(" widgetRefs: ").append(this.getWidgetRefs());
        }

        return result.toString();
    }

}
