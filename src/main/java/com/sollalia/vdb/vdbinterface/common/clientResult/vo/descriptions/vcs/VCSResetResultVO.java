package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

/**
 * The result of a reset of the local repository: the errors found (none when it succeeded).
 */
public class VCSResetResultVO extends VDBObject {

    private static final long serialVersionUID = -8867620530744190313L;

    private final List<String> errors;

    public VCSResetResultVO(List<String> errors) {
        this.errors = errors;
    }

    public List<String> getErrors() {
        return this.errors;
    }

    @Override
    public String toString() {
        // For example, errors "a" and "b" give "Errors:\n    a\n    b". A null or empty list gives
        // "Errors: none".
        return "Errors:" + (this.errors == null || this.errors.isEmpty() ? " none" : "\n    " + String.join("\n    ", this.errors));
    }
}
