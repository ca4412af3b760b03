/*
 * Pairs the removed elements with the revoked privileges that an operation caused. Either part may
 * be null, and toString prints only the parts that are present.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Stores the removed elements and the revoked privileges affected by an operation.
 */
public class AffectedElementsVO extends VDBObject {

    protected static final long serialVersionUID = -3375616017362620938L;

    private RemovedElementsVO removedElementsVO;

    private RevokedPrivilegesVO revokedPrivilegesVO;

    public AffectedElementsVO(RemovedElementsVO removedElementsVO, RevokedPrivilegesVO revokedPrivilegesVO) {
        this.removedElementsVO = removedElementsVO;
        this.revokedPrivilegesVO = revokedPrivilegesVO;
    }

    public RemovedElementsVO getRemovedElementsVO() {
        return this.removedElementsVO;
    }

    public RevokedPrivilegesVO getRevokedPrivilegesVO() {
        return this.revokedPrivilegesVO;
    }




    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // The newline is added only after the removed elements, so the revoked privileges follow
        // on the next line. When both parts are null the result is an empty string.
        if (this.removedElementsVO != null) {
            sb.append(this.removedElementsVO.toString());
            sb.append('\n');
        }
        if (this.revokedPrivilegesVO != null) {
            sb.append(this.revokedPrivilegesVO.toString());
        }
        return sb.toString();
    }
}
