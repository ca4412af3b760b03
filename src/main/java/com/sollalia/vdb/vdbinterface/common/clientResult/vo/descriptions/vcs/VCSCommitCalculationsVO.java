package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import java.util.Set;

/**
 * The paths calculated for a commit operation, so that the operation can be run later with them
 * (see {@link #toVQLString()}). A null set means "not calculated".
 */
public class VCSCommitCalculationsVO extends AbstractVCSCalculationsVO {

    private static final long serialVersionUID = 383411148L;

    private final Set<String> filesToCommit;
    private final Set<String> filesToDelete;

    /**
     * Both sets are stored as given, not copied, so later changes to them change the clause that
     * toVQLString builds.
     */
    public VCSCommitCalculationsVO(Set<String> filesToCommit, Set<String> filesToDelete) {
        this.filesToCommit = filesToCommit;
        this.filesToDelete = filesToDelete;
    }

    /**
     * The clause that gives these paths to the operation, for instance
     * "USING PATHS ( COMMIT = ('a/b.vql'), DELETE = (EMPTY) )".
     */
    @Override
    public String toVQLString() {
        // Files to commit always come before files to delete. Both lists are rendered by
        // getPathsList, including a null set.
        return "USING PATHS ( COMMIT = (" + getPathsList(this.filesToCommit) + "), DELETE = (" + getPathsList(this.filesToDelete) + ") )";
    }

    @Override
    public String toString() {
        // Both sections are always printed, files to commit first, even when a set is null or
        // empty.
        return "Calculated paths:" + toStringBuilder(this.filesToCommit, "Files to commit") + toStringBuilder(this.filesToDelete, "Files to delete");
    }
}
