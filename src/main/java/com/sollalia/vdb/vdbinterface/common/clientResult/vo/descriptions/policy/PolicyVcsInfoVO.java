/*
 * Pairs a policy name with its VCS status and a map of local repository sync states, which is
 * looked up by the keys of the inner status maps. The constructor sets all three values and there
 * are no setters. toString walks every inner status map and prints one indented line per entry,
 * showing its status and the matching sync state.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.GlobalElementVcsStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsLocalRepoSyncStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsStatusVO;

import java.util.Iterator;
import java.util.Map;

public class PolicyVcsInfoVO
    extends VDBObject
{

    protected static final long serialVersionUID = 1L;

    private GlobalElementVcsStatusVO vcsStatus;
    private Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap;

    public PolicyVcsInfoVO(String name, GlobalElementVcsStatusVO vcsStatus,
                           Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap){

        setName(name);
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
        StringBuilder sb = new StringBuilder("Policy: ").append(getName()).append("\nVCS:\n");
        // Requires vcsStatus and its status map to be non-null; a key absent from the sync map
        // prints null.
        for (Map<String, VcsStatusVO> m : this.vcsStatus.getVcsStatusMap().values()) {
            Iterator<Map.Entry<String, VcsStatusVO>> iterator = m.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, VcsStatusVO> entry = iterator.next();
                sb.append("        ")
                  .append(entry.getKey())
                  .append(" (")
                  .append(entry.getValue())
                  .append(',')
                  .append(this.vcsLocalRepoSyncStatusMap.get(entry.getKey()))
                  .append(")\n");
                // Separates entries of one inner map with a blank line, e.g. two entries give line
                // a, an empty line, then line b; no blank line is added between separate inner
                // maps.
                if (iterator.hasNext()) {
                    sb.append('\n');
                }
            }
        }
        return sb.toString();
    }

}
