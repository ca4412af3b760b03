/*
 * Describes a view for the client. It holds the view's validation status, its version-control
 * state, folder, data source details and two flags. It also keeps ordered references to other
 * views, web services, widgets and associations, all as plain fields behind accessors. A new
 * instance starts as OK, unversioned and with local sync status OK. The association list is
 * created on first read, so that getter never returns null. toString builds a one-line summary
 * that shows the status only when it is not OK, and the other reference groups only when they have
 * content.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class ViewDescVO extends FoldableDescVO {
	protected static final long serialVersionUID = 3257570602775885109L;

    /**
     * Validation state of the view; toString treats OK as the normal case and prints the status
     * only for the other three values.
     */
    public static enum ViewStatusVO{
        OK, INTERFACE_NOT_IMPLEMENTED, INVALID, INCOMPLETE
    };
    
    private ViewStatusVO viewStatus;
    
    private VcsStatusVO vcsStatus;
    
    private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus;
    
	private LinkedList<ElementReferenceVO> viewRefs;
	/**
	 * Maps each referenced web service to a list of strings; LinkedHashMap keeps insertion order,
	 * so iteration and toString follow the order in which entries were added.
	 */
	private LinkedHashMap<ElementReferenceVO, List<String>> webServiceRefs;
	private LinkedList<ElementReferenceVO> widgetRefs;
	
	/**
	 * Protected, so subclasses can read it directly; such direct access sees null until
	 * getAssociationRefs or the setter has run, while callers of the getter never do.
	 */
	protected LinkedList<ElementReferenceVO> associationRefs;
	
	private Integer folderId;
	private String viewType;
	private String datasourceName;
	private String datasourceType;
	private boolean hasViewStats;
	private boolean isHidden = false;

	public ViewDescVO() {
	    this.viewStatus = ViewStatusVO.OK;
	    this.vcsStatus = VcsStatusVO.UNVERSIONED;
	    this.setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO.OK);
	    
	}
	
	public ViewStatusVO getViewStatus() {
		return viewStatus;
	}

	public void setViewStatus(ViewStatusVO viewStatus) {
		this.viewStatus = viewStatus;
	}
	
	public VcsStatusVO getVcsStatus() {
        return vcsStatus;
    }

    public void setVcsStatus(VcsStatusVO vcsStatus) {
        this.vcsStatus = vcsStatus;
    }
    
    public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus() {
        return vcsLocalRepoSyncStatus;
    }

    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }

	public LinkedList<ElementReferenceVO> getViewRefs() {
		return viewRefs;
	}

	public void setViewRefs(LinkedList<ElementReferenceVO> viewRefs) {
		this.viewRefs = viewRefs;
	}

	public LinkedHashMap<ElementReferenceVO, List<String>> getWebServiceRefs() {
		return webServiceRefs;
	}

	public void setWebServiceRefs(LinkedHashMap<ElementReferenceVO, List<String>> webServiceRefs) {
		this.webServiceRefs = webServiceRefs;
	}

	public LinkedList<ElementReferenceVO> getWidgetRefs() {
		return widgetRefs;
	}

	public void setWidgetRefs(LinkedList<ElementReferenceVO> widgetRefs) {
		this.widgetRefs = widgetRefs;
	}
	
	
	@Override
	public Integer getFolderId() {
		return folderId;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	public String getViewType() {
		return viewType;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}

	/**
	 * Creates an empty list on the first call, so references added to the returned list stay on
	 * this object; after setAssociationRefs(null) the next call makes a fresh empty list.
	 */
	public LinkedList<ElementReferenceVO> getAssociationRefs() {
		if(this.associationRefs == null) {
			this.associationRefs = new LinkedList<ElementReferenceVO>();
		}
		return associationRefs;
	}

	public void setAssociationRefs(LinkedList<ElementReferenceVO> linkedList) {
		this.associationRefs = linkedList;
	}

	public String getDatasourceName() {
		return datasourceName;
	}

	public void setDatasourceName(String datasourceName) {
		this.datasourceName = datasourceName;
	}

	public String getDatasourceType() {
		return datasourceType;
	}

	public void setDatasourceType(String datasourceType) {
		this.datasourceType = datasourceType;
	}
	
	public void setHasViewStats(boolean hasViewStats) {
	    this.hasViewStats = hasViewStats;
	}

	public boolean hasViewStats() {
	    return this.hasViewStats;
	}
	
	public boolean isHidden() {
        return this.isHidden;
    }
    
    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

	/**
	 * Example: a view named v with status INVALID, null viewRefs and one widget reference prints
	 * name: v status: INVALID viewRefs: null widgetRefs: [...]. viewRefs is printed even when null
	 * or empty. Associations are read through the getter, so calling this on a fresh object leaves
	 * an empty association list in place.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("name: ").append(this.getName());
		if(!ViewStatusVO.OK.equals(viewStatus)) {
			result.append(" status: " + viewStatus.toString()); 
		}
		result.append(" viewRefs: ").append(this.getViewRefs());
		if(this.getWebServiceRefs() != null && !this.getWebServiceRefs().isEmpty()) {
			result.append(" webServiceRefs: ").append(this.getWebServiceRefs());
		}
		if(this.getWidgetRefs() != null && !this.getWidgetRefs().isEmpty()) {
			result.append(" widgetRefs: ").append(this.getWidgetRefs());
		}
		if(this.getAssociationRefs() != null && !this.getAssociationRefs().isEmpty()) {
			result.append(" associationRefs: ").append(this.getAssociationRefs());
		}
		return result.toString();
	}

}
