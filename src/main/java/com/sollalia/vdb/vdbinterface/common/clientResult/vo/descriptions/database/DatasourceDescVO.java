/*
 * Carries a data source's owner, type, error flag, folder id, two version-control statuses and a
 * list of references to wrappers, all as plain settable fields; toString prints the name, the type
 * and the wrapper list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;

import java.util.LinkedList;

/**
 * Basic information of a datasource.
 */
public class DatasourceDescVO extends FoldableDescVO
{
    protected static final long serialVersionUID = 3258691000929956401L;
    
    private String owner;
    private String type;
    /**
     * A primitive, so it reads false until set and, unlike the statuses, has no null state.
     */
    private boolean erroneous;
    private Integer folderId;
    /**
     * Starts null rather than empty, so getWrapperRefs returns null until it is set, and callers
     * must check before iterating.
     */
    private LinkedList<ElementReferenceVO> wrapperRefs;
    /**
     * Both statuses start as UNVERSIONED and OK on a new instance.
     */
    private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;
    private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;

    /**
     * @return the erroneous
     */
    public boolean isErroneous()
    {
        return erroneous;
    }

    /**
     * @param erroneous the erroneous to set
     */
    public void setErroneous(boolean erroneous)
    {
        this.erroneous = erroneous;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public LinkedList<ElementReferenceVO> getWrapperRefs()
    {
        // Returns the same list that was set, so changes made through it are seen by this object.
        return wrapperRefs;
    }

    public void setWrapperRefs(LinkedList<ElementReferenceVO> wrapperRefs)
    {
        this.wrapperRefs = wrapperRefs;
    }

    @Override
    public Integer getFolderId()
    {
        // Overrides the parent's folder id getter with this class's own field, which is null until
        // set.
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

    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus)
    {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }

    @Override
    public String toString()
    {
        // String concatenation prints a null type or list as null; a non-null list is printed
        // through its own toString, which in turn calls toString on each reference.
        return "name: " + this.getName() + " type: " + this.type + " wrapperRefs: " + this.getWrapperRefs();
    }
}
