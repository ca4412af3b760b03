/*
 * Pairs a tag name with its global VCS status and a String-keyed map of local repository sync
 * statuses, and renders them as text. Both are set only in the constructor and have no setters.
 * toString walks the nested status map and, for each inner entry, looks up the sync status stored
 * under the same key.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.GlobalElementVcsStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsLocalRepoSyncStatusVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.VcsStatusVO;

import java.util.Iterator;
import java.util.Map;

public class TagVcsInfoVO extends VDBObject {

    protected static final long serialVersionUID = 2720255403685207863L;

    private GlobalElementVcsStatusVO vcsStatus;

    private Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap;

    public TagVcsInfoVO(final String name, final GlobalElementVcsStatusVO vcsStatus, final Map<String, VcsLocalRepoSyncStatusVO> vcsLocalRepoSyncStatusMap) {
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
        final StringBuilder sb = new StringBuilder("VCS:\n");
        // Iterates only the outer map's values, each itself a String-keyed status map, so outer
        // keys are never printed. vcsStatus, its status map and vcsLocalRepoSyncStatusMap must all
        // be non-null here, or this throws NullPointerException.
        for (final Map<String, VcsStatusVO> m : vcsStatus.getVcsStatusMap().values()) {
            final Iterator<Map.Entry<String, VcsStatusVO>> iterator = m.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, VcsStatusVO> entry = iterator.next();
                // Each entry becomes an indent, the key and "(status,sync)". A key with no sync
                // entry prints "null" in the sync slot, because StringBuilder appends null as that
                // text.
                sb.append("        ").append(entry.getKey()).append(" (")
                        .append(entry.getValue()).append(',')
                        .append(vcsLocalRepoSyncStatusMap.get(entry.getKey())).append(')');
                // Adds a newline only between entries of the same inner map, never after its last
                // entry.
                if (iterator.hasNext()) {
                    sb.append('\n');
                }
            }
        }
        return sb.toString();
    }

}
