package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

/**
 * Whether an element is in sync with the local repository of the version control system.
 */
public enum VcsLocalRepoSyncStatusVO {
    /** In sync with the local repository. */
    OK
}
