/*
 * Holds a user's name together with VCS status and renders them as text. The constructor sets both
 * maps, and neither has a setter. toString walks each inner map of the global VCS status and, for
 * every element key, prints that element's status next to the local repository sync status found
 * under the same key.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.GlobalElementVcsStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsLocalRepoSyncStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsStatusVO;

import java.util.Iterator;
import java.util.Map;

/**
 *
 * Class used to transfer the Vcs information of a user.
 *
 */
public class UserVcsInfoVO extends VDBObject {

    /**
     * Serial Id.
     */
    protected static final long serialVersionUID = 1L;

    private GlobalElementVcsStatusVO vcsStatus;
    /**
     * Keyed by the element names used in the inner maps of vcsStatus; a key absent here prints as
     * "null" in toString.
     */
    private Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap;

    public UserVcsInfoVO(String name, GlobalElementVcsStatusVO vcsStatus, Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap) {
        this.setName(name);
        this.vcsStatus = vcsStatus;
        this.vcsLocalRepoSyncStatusMap = vcsLocalRepoSyncStatusMap;
    }

    public GlobalElementVcsStatusVO getVcsStatus() {
        return vcsStatus;
    }

    public Map<String, VcsLocalRepoSyncStatusVO> getVcsLocalRepoSyncStatusMap() {
        return vcsLocalRepoSyncStatusMap;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("User: ").append(this.getName()).append("\nVCS:\n");
        // Each outer value maps element names to statuses; the outer keys themselves are never
        // printed.
        for(final Map<String, VcsStatusVO> m : this.vcsStatus.getVcsStatusMap().values()) {
            for(final Iterator<Map.Entry<String, VcsStatusVO>> iterator = m.entrySet().iterator(); iterator.hasNext(); ) {
                final Map.Entry<String, VcsStatusVO> entry = iterator.next();
                sb.append("        ").append(entry.getKey()).append(" (")
                  .append(entry.getValue()).append(',')
                  .append(this.vcsLocalRepoSyncStatusMap.get(entry.getKey())).append(")\n");
                // Adds a blank line between entries of one inner map, but not after the last entry
                // of each map.
                if(iterator.hasNext()) {
                    sb.append('\n');
                }
            }
        }

        return sb.toString();
    }
}
