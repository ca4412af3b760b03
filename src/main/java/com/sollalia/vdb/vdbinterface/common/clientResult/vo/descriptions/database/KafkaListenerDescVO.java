/*
 * Describes a listener entry kept in a folder. It has a description and two version-control
 * statuses, which default to UNVERSIONED and OK. Its folder id comes from the folderId field.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

public class KafkaListenerDescVO extends FoldableDescVO {

    private static final long serialVersionUID = -6901841359898106453L;

    private VcsStatusVO vcsStatus = VcsStatusVO.UNVERSIONED;
    private VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus = VcsLocalRepoSyncStatusVO.OK;
  
    private Integer folderId;
    
    private String description;
    
    public KafkaListenerDescVO(){
       //Do Nothing
    }

    /**
     * @return the vcsStatus
     */
    public VcsStatusVO getVcsStatus() {
        return vcsStatus;
    }

    /**
     * @param vcsStatus the vcsStatus to set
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
     * @param vcsLocalRepoSyncStatus the vcsLocalRepoSyncStatus to set
     */
    public void setVcsLocalRepoSyncStatus(VcsLocalRepoSyncStatusVO vcsLocalRepoSyncStatus) {
        this.vcsLocalRepoSyncStatus = vcsLocalRepoSyncStatus;
    }

    
    /**
     * Overrides the parent's folder lookup to return the value given to setFolderId, which is null
     * until that setter is called.
     */
    @Override
    public Integer getFolderId() {
        return this.folderId;
    }
    
    public void setFolderId(Integer folderId){
        this.folderId = folderId;
    }

    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "KafkaListenerDescVO [name=" + this.getName() + "]";
    }

    /**
     * Orders by name in descending order. For example, with this named "a" and o named "b", the
     * result is "b".compareTo("a"), which is positive. A null o or a null name on either side
     * counts as equal and returns 0.
     */
    public int compareTo(KafkaListenerDescVO o) {
        if (o != null && o.getName()!=null && this.getName()!=null) {
            return o.getName().compareTo(this.getName());
        }
        return 0;
    }
}
