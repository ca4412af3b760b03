/*
 * Pairs the local and repository text of one element so a client can compare them.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * The content of an element in the local server and in the repository, to compare them.
 */
public class VCSShowResultVO extends VDBObject {

    private static final long serialVersionUID = 3954306160622916218L;

    /**
     * Both strings are kept as given and may be null.
     */
    private final String localContent;
    private final String remoteContent;

    public VCSShowResultVO(String localContent, String remoteContent) {
        this.localContent = localContent;
        this.remoteContent = remoteContent;
    }

    public String getLocalContent() {
        return this.localContent;
    }

    public String getRemoteContent() {
        return this.remoteContent;
    }

    @Override
    public String toString() {
        // Labels each side on its own line. For example, local a and remote b give
        // "Local:\na\nRemote:\nb"; a null side prints as "null".
        return "Local:\n" + this.localContent + "\nRemote:\n" + this.remoteContent;
    }
}
