package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import java.util.Set;

/**
 * The paths calculated for a check-out operation, so that the operation can be run later with them
 * (see {@link #toVQLString()}). A null set means "not calculated".
 */
public class VCSUpdateCalculationsVO extends AbstractVCSCalculationsVO {

    private static final long serialVersionUID = 3139113313L;

    private final Set<String> filesToCheckOut;
    private final Set<String> filesToDelete;

    /**
     * Both sets are stored as given, not copied, so later changes to them change the clause that
     * toVQLString builds.
     */
    public VCSUpdateCalculationsVO(Set<String> filesToCheckOut, Set<String> filesToDelete) {
        this.filesToCheckOut = filesToCheckOut;
        this.filesToDelete = filesToDelete;
    }

    /**
     * The clause that gives these paths to the operation, for instance
     * "USING PATHS ( CHECKOUT = ('a/b.vql'), DELETE = (EMPTY) )".
     */
    @Override
    public String toVQLString() {
        // The clause has the same shape as the commit clause, with CHECKOUT in place of COMMIT.
        // Both lists are always present.
        return "USING PATHS ( CHECKOUT = (" + getPathsList(this.filesToCheckOut) + "), DELETE = (" + getPathsList(this.filesToDelete) + ") )";
    }

    @Override
    public String toString() {
        // Both sections are always printed, files to check out first.
        return "Calculated paths:" + toStringBuilder(this.filesToCheckOut, "Files to check out") + toStringBuilder(this.filesToDelete, "Files to delete");
    }
}
