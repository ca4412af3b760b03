/*
 * Describes a named map for clients with the same three VCS fields as the jar description: an
 * overall status object, one local-repository sync status and an insertion-ordered map of per-key
 * sync statuses. Construction sets the name and defaults every VCS field, so the getters start out
 * non-null. Setting the map copies the given entries, while reading it exposes the live stored
 * map.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.server;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.GlobalElementVcsStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsLocalRepoSyncStatusVO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapDescVO extends VDBObject {
    /**
     * Must stay fixed for objects already serialized with this class to keep deserializing.
     */
    protected static final long serialVersionUID = -5995552720713893094L;

	private GlobalElementVcsStatusVO vcsStatus;
    private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus;
    private LinkedHashMap<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap;

    public MapDescVO(String name) {
        this.setName(name);
        this.vcsStatus = new GlobalElementVcsStatusVO();
        this.vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;
        this.vcsLocalRepoSyncStatusMap = new LinkedHashMap<String, VcsLocalRepoSyncStatusVO>();
    }
    
	public GlobalElementVcsStatusVO getVcsStatus() {
		return vcsStatus;
	}

	public void setVcsStatus(GlobalElementVcsStatusVO vcsStatus) {
		this.vcsStatus = vcsStatus;
	}

	public VcsLocalRepoSyncStatusVO getVcsLocalRepoSyncStatus() {
        return this.vcsLocalRepoSyncStatus;
    }

    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }

    /**
     * Returns the live stored map, so writes through it alter this object. A new empty HashMap
     * comes back only when the field is null, and changes made to that map are lost.
     */
    public Map<String, VcsLocalRepoSyncStatusVO> getVcsLocalRepoSyncStatusMap() {
        if (this.vcsLocalRepoSyncStatusMap == null) {
            return new HashMap<String, VcsLocalRepoSyncStatusVO>();
        } else {
            return this.vcsLocalRepoSyncStatusMap;
        }
    }

    /**
     * Takes a snapshot of the given entries in their iteration order. Passing null throws
     * NullPointerException from the LinkedHashMap constructor.
     */
    public void setVcsLocalRepoSyncStatusMap(Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap) {
        this.vcsLocalRepoSyncStatusMap = new LinkedHashMap<String, VcsLocalRepoSyncStatusVO>(vcsLocalRepoSyncStatusMap);
    }

    @Override
    public String toString() {
        return "MapDescVO [name = " + getName() + " ]";
    }
}
