/*
 * Describes an element by its folder id, its description and two version-control statuses;
 * toString shows only the name, and compareTo orders instances by name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

public class JmsListenerDescVO extends FoldableDescVO {

    private static final long serialVersionUID = -6901841359898106453L;

	/**
	 * A new instance starts as UNVERSIONED and OK until set otherwise.
	 */
	private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;
	private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;
	private Integer folderId;
    private String description;

    /**
     * @return the vcsStatus
     */
    public VcsStatusVO getVcsStatus() {
        return vcsStatus;
    }

    /**
     * @param vcsStatus
     *            the vcsStatus to set
     */
    public void setVcsStatus(VcsStatusVO vcsStatus) {
        this.vcsStatus = vcsStatus;
    }

    /**
     * @return the vcsLocalRepoSyncStatus
     */
    public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus() {
        return vcsLocalRepoSyncStatus;
    }

    /**
     * @param vcsLocalRepoSyncStatus
     *            the vcsLocalRepoSyncStatus to set
     */
    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }

    @Override
    public Integer getFolderId()
	{
		// Overrides the parent's folder id getter and stays null until setFolderId is called.
		return folderId;
	}

	public void setFolderId(Integer folderId) {
		this.folderId = folderId;
	}

	/**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public String toString()
    {
        return "JmsListenerDescVO [name=" + this.getName() + "]";
    }

    /**
     * Order is descending because the other name is compared to this one; for example, this "a"
     * and other "b" gives "b".compareTo("a") > 0, which places "a" after "b".
     */
    public int compareTo(JmsListenerDescVO o)
    {
        // A null argument or a null name on either side counts as equal instead of throwing, so
        // such elements stay wherever the sort leaves them.
        if (o == null || o.getName() == null || this.getName() == null)
        {
            return 0;
        }
        return o.getName().compareTo(this.getName());
    }

}
