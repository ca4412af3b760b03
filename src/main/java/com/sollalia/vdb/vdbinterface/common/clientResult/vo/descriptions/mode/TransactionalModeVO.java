/*
 * Reports whether the transactional mode is strict or loose using a single flag; the no-argument
 * constructor leaves it loose, and toString renders the flag with the STRICT or LOOSE label.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.mode;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class TransactionalModeVO
        extends VDBObject {

    protected static final long serialVersionUID = 2759104992711137427L;

    public final static String LOOSE = "LOOSE";
    public final static String STRICT = "STRICT";

    private boolean strict = false;


    public TransactionalModeVO() {}

    public TransactionalModeVO(boolean strict) {
        this.strict = strict;
    }


    public boolean isStrict() {
        return strict;
    }

    /**
     * Always the inverse of isStrict.
     */
    public boolean isLoose() {
        return !strict;
    }


    @Override
    public String toString() {
        return "Current transactional mode: '" + (strict ? STRICT : LOOSE) + "'";
    }

}
