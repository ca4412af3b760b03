/*
 * Wraps the list of paths found in a repository folder and prints them one per line.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

/**
 * The contents (paths) of a folder of the repository.
 */
public class VCSContentsVO extends VDBObject {

    private static final long serialVersionUID = 7761429302415906385L;

    /**
     * Stored as given, so the caller's list is shared, not copied.
     */
    private final List<String> contents;

    public VCSContentsVO(List<String> contents) {
        this.contents = contents;
    }

    public List<String> getContents() {
        return this.contents;
    }

    @Override
    public String toString() {
        // Null and empty both print "No contents were found". Otherwise paths are joined with
        // newlines, e.g. [a.vql, b.vql] gives "a.vql\nb.vql".
        return this.contents == null || this.contents.isEmpty() ? "No contents were found" : String.join("\n", this.contents);
    }
}
