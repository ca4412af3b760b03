package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

/**
 * Why an element was imported from the repository by an update or pull.
 */
public enum VcsReasonForImport {
    /** The element is new in the repository. */
    NEW("New elements"),
    /** The element was modified in the repository. */
    MODIFIED("Modified elements"),
    /** The element depends on an element that was imported. */
    DEPENDENCY_CHANGED("Elements whose dependencies changed");

    /**
     * The title is used as a report heading. The declaration order of the constants sets the order
     * of the sections in the imported elements report.
     */
    private final String title;

    VcsReasonForImport(String title) {
        this.title = title;
    }

    /** The heading under which the elements imported for this reason are listed. */
    public String getTitle() {
        return this.title;
    }
}
