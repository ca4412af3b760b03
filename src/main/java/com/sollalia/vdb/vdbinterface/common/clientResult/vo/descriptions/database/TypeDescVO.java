package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Listing entry of a type of a database.
 */
public class TypeDescVO extends VDBObject {

    protected static final long serialVersionUID = 2212705994L;

    @Override
    public String toString() {
        // Prints only the name; a null name appears as the text null.
        return "name: " + this.getName();
    }
}
