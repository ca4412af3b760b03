/*
 * Describes an association as a foldable element with a folder id, two version-control statuses
 * and an invalid flag, and prints only its name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

public class AssociationDescVO extends FoldableDescVO
{
	private static final long serialVersionUID = 1274220789408029570L;
	private Integer folderId;
	/**
	 * A new instance starts as UNVERSIONED and OK until these are set otherwise.
	 */
	private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;
	private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;
	private boolean inValid = false;


	@Override
	public Integer getFolderId()
	{
		// Overrides the parent's folder id getter with this class's own field, which stays null
		// until setFolderId is called.
		return folderId;
	}

	public void setFolderId(Integer folderId)
	{
		this.folderId = folderId;
	}

	public VcsStatusVO getVcsStatus()
	{
		return vcsStatus;
	}

	public void setVcsStatus(VcsStatusVO vcsStatus)
	{
		this.vcsStatus = vcsStatus;
	}

	public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus()
	{
		return vcsLocalRepoSyncStatus;
	}

	public void setVcsLocalRepoSyncStatus(
			VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus)
	{
		this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
	}

	public boolean isInValid() {
		return inValid;
	}

	public void setInvalid(boolean inValid) {
		this.inValid = inValid;
	}

	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer();

		// Only the name is printed; the folder id, both statuses and the invalid flag are left
		// out.
		result.append("name: ").append(this.getName());

		return result.toString();
	}
}
