/*
 * Describes a widget for the client with its folder id and version-control state. A new instance
 * starts unversioned with local sync status OK, and these fields change only through the setters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

public class WidgetDescVO extends FoldableDescVO {
	protected static final long serialVersionUID = 4546538827539934910L;

	private Integer folderId;

    private VcsStatusVO vcsStatus;
    
    private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus;
    
    public WidgetDescVO() {
        this.vcsStatus = VcsStatusVO.UNVERSIONED;
        this.vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;
	}

	/**
	 * Returns this class's own folderId field, so a value set through setFolderId is what any
	 * caller of the inherited getter receives.
	 */
	@Override
	public Integer getFolderId() {
		return folderId;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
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
    

	/**
	 * Prints just the name, for example name: w, so folder and version-control fields never
	 * appear.
	 */
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("name: ").append(this.getName());
		return result.toString();
	}

}
