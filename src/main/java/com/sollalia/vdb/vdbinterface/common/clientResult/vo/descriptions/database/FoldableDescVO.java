package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A listing entry of an element that stands in a folder of its database.
 */
public abstract class FoldableDescVO extends VDBObject {

    protected static final long serialVersionUID = -2609012981950407823L;

    /**
     * The identifier of the folder of the element (null when it is at the root).
     */
    public abstract Integer getFolderId();
}
