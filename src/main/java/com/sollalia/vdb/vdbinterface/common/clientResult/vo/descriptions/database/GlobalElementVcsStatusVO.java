/*
 * Collects version-control status information for an element in three parts: one overall status, a
 * two-level map of per-key statuses, and a set of ids still to be loaded. The constructor sets the
 * status to UNVERSIONED and creates an empty, mutable map and set. The getters return those live
 * collections, so callers can change this object's state through them.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GlobalElementVcsStatusVO implements Serializable {
	
    protected static final long serialVersionUID = -3798030319296462030L;

    private VcsStatusVO globalVcsStatus;
    
    private Map<String, Map<String, VcsStatusVO>> vcsStatusMap;
    
    private Set<String> vcsIdsToBeLoaded;

    public GlobalElementVcsStatusVO() {
        this.globalVcsStatus = VcsStatusVO.UNVERSIONED;
        this.vcsStatusMap = new HashMap<String, Map<String, VcsStatusVO>>();
        this.vcsIdsToBeLoaded = new HashSet<String>();
    }

    public VcsStatusVO getGlobalVcsStatus() {
        return globalVcsStatus;
    }

    public void setGlobalVcsStatus(VcsStatusVO globalVcsStatus) {
        this.globalVcsStatus = globalVcsStatus;
    }

    public Map<String, Map<String, VcsStatusVO>> getVcsStatusMap() {
        return vcsStatusMap;
    }

    public void setVcsStatusMap(Map<String, Map<String, VcsStatusVO>> vcsStatusMap) {
        this.vcsStatusMap = vcsStatusMap;
    }

    public Set<String> getVcsIdsToBeLoaded() {
        return vcsIdsToBeLoaded;
    }

    /**
     * Setters store the reference they are given, so passing null replaces the empty default the
     * constructor created.
     */
    public void setVcsIdsToBeLoaded(Set<String> ids) {
        this.vcsIdsToBeLoaded = ids;
    }
}
