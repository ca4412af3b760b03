package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Minimal named description carrying only VCS state. A new object starts as unversioned with an OK
 * local repository sync status.
 */
public class SimpleMapDescVO extends VDBObject {

    protected static final long serialVersionUID = -6239448440887045304L;

	private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;
	private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;
    
    /**
     * The VCS status
     * 
     * @return the VCS status
     */
    public VcsStatusVO getVcsStatus() {
        return vcsStatus;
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
     * @return the VCS local repository synchronization status
     */
    public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus() {
        return vcsLocalRepoSyncStatus;
    }

    /**
     * Sets VCS local repository synchronization status.
     * @param vcsLocalRepoSyncStatus the VCS local repository synchronization status
     */
    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }
    
    /**
     * Only the name is printed; VCS state is left out.
     */
    @Override
    public String toString() {
        return "name: " + getName();
    }
    
}
