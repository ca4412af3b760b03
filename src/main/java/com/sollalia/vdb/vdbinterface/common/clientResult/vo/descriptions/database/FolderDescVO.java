package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

/**
 * Folder description. It is ordered by path, and getFolderId reports the parent folder id.
 */
public class FolderDescVO extends FoldableDescVO implements Comparable<FolderDescVO> {

	private static final long serialVersionUID = 6517925561459314534L;

	/**
	 *The Folder Name
	 */
	private String name = null;

	private Integer parentID = null;

	/**
	 *Some description for the folder
	 */
	private String elementDescription;

	/**
	 * Path of the folder
	 */
	private String path = null;

	/**
	 * A new folder starts as unversioned and in sync until a status is set.
	 */
	private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;
	private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;

	
	public FolderDescVO() {
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public Integer getParentID() {
        return parentID;
    }

    public void setParentID(Integer parentID) {
        this.parentID = parentID;
    }

    public String getElementDescription() {
		return this.elementDescription;
	}

	public void setElementDescription(String elementDescription) {
		this.elementDescription = elementDescription;
	}

	/**
	 * @return /folder1/folder2/folder3/..
	 */
	public String getPath() {
		return this.path;
	}
	
	/**
	 * Return path with the name in correct case.
	 * This means that for example the folder may have been renamed from folder2 to Folder2.
	 * The path string still retains folder2, while getPathWithProperCase() returns a string with Folder2
	 */
	public String getPathWithProperCase() {
		// Rebuilds the path with the current spelling of the name. The last case-insensitive match
		// of the name in the path is replaced. Example: path "/a/folder2", name "Folder2" gives
		// "/a/Folder2". Null if path or name is null.
		if (path != null && name != null) {
			String path_lc = path.toLowerCase();
			int idx = path_lc.lastIndexOf(name.toLowerCase());
			if (idx < 0) {
				return path;
			}
			return path.substring(0, idx) + name;
		}
		return null;
	}

	/**
	 * @param path /folder1/<name>/folder3/..
	 */
	public void setPath(String path) {
		this.path = path;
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
	 * A null argument sorts first (returns 1). A null path on this side returns -1 even when the
	 * other path is also null.
	 */
	public int compareTo(FolderDescVO o) {
		if (o != null) {
			String otherPath = o.getPath();
			if (this.path == null) {
				return -1;
			} else if (this.path.equals(otherPath)) {
				return 0;
			} else if (otherPath == null) {
				return 1;
			}
			return this.path.compareTo(otherPath);
		}
		return 1;
	}

	/**
	 * Returns parentID, so the folder is placed inside its parent folder.
	 */
	@Override
	public Integer getFolderId() {
		return this.parentID;
	}
	
	@Override
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("name: ").append(this.getName()).append(" (").append(this.getPath()).append(")");
		return result.toString();
	}
	
	

}
