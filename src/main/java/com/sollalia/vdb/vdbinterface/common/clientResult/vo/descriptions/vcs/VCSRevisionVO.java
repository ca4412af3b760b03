/*
 * Record of one repository revision whose fields are set once in the constructor and printed as
 * one line. It implements Serializable directly instead of extending VDBObject.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import java.io.Serializable;
import java.util.Date;

/**
 * A revision of the repository: its identifier, author, date and message.
 */
public class VCSRevisionVO implements Serializable {

    private static final long serialVersionUID = -2261047187236560718L;

    private final String revision;
    /**
     * Printed by toString but has no getter.
     */
    private final String author;
    /**
     * The Date reference is stored and returned as given, so a caller that changes it also changes
     * this revision.
     */
    private final Date date;
    private final String message;

    public VCSRevisionVO(String revision, String author, Date date, String message) {
        this.revision = revision;
        this.author = author;
        this.date = date;
        this.message = message;
    }

    public String getRevision() {
        return this.revision;
    }

    public Date getDate() {
        return this.date;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        // For example, revision r1, author x and message m give "Revision: r1 Author: x Date:
        // <date's toString> Message: m"; a null field prints as "null".
        return "Revision: " + this.revision + " Author: " + this.author + " Date: " + this.date + " Message: " + this.message;
    }
}
