/*
 * Pairs a role name with its version-control status and a per-key local repository sync status,
 * and renders both as text. The constructor stores the given objects as they are, the getters
 * return them, and toString joins the two by key.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.GlobalElementVcsStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsLocalRepoSyncStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsStatusVO;

import java.util.Iterator;
import java.util.Map;

public class RoleVcsInfoVO extends VDBObject {
    protected static final long serialVersionUID = 1L;
    private GlobalElementVcsStatusVO vcsStatus;
    private Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap;

    public RoleVcsInfoVO(String name, GlobalElementVcsStatusVO vcsStatus, Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap) {
        setName(name);
        this.vcsStatus = vcsStatus;
        this.vcsLocalRepoSyncStatusMap = vcsLocalRepoSyncStatusMap;
    }

    public GlobalElementVcsStatusVO getVcsStatus() {
        return this.vcsStatus;
    }

    public Map<String, VcsLocalRepoSyncStatusVO> getVcsLocalRepoSyncStatusMap() {
        return this.vcsLocalRepoSyncStatusMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Role: ").append(getName())
                                                      .append("\n")
                                                      .append("VCS:\n");

        // Walks each inner status map, so vcsStatus and vcsLocalRepoSyncStatusMap must be non-null
        // here. A key with no sync entry prints as null: key a with status S and no sync entry
        // gives '        a (S,null)'.
        for (Map<String, VcsStatusVO> m : vcsStatus.getVcsStatusMap().values()) {
            Iterator<Map.Entry<String, VcsStatusVO>> iterator = m.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VcsStatusVO> entry = iterator.next();
                sb.append("        ").append(entry.getKey()).append(" (").append(entry.getValue()).append(',').append(vcsLocalRepoSyncStatusMap.get(entry.getKey())).append(")\n");
                // Adds a blank line only between entries of the same inner map, not after its last
                // entry or between maps.
                if (iterator.hasNext()) {
                    sb.append('\n');
                }
            }
        }

        return sb.toString();
    }

}
