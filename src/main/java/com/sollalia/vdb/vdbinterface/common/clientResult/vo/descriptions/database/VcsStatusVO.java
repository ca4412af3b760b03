package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

/**
 * The VCS status 
 */
public enum VcsStatusVO {
    /** 
     * The object is synchronized with the Local Repository
     */
    SYNCHRONIZED,
    
    /** 
     * Some of the object dependencies are not synchronized, but the object itself is.
     */
    DEPENDENCIES_MODIFIED,
    
    /** 
     * The object is not synchronized, needs commit 
     */
    MODIFIED,
    
    /** 
     * The folder that contains the object is not synchronized, needs commit
     */
    FOLDER_MODIFIED,
    
    /** 
     * The element is marked for deletion, need to commit the deletion or restore the element 
     */
    MARKED_FOR_DELETION,
    
    /**
     * 	The object is not versioned 
     */
    UNVERSIONED
    
}
