package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Listing entry of a wrapper of a database.
 */
public class WrapperDescVO extends VDBObject {

    protected static final long serialVersionUID = 1718513485L;

    @Override
    public String toString() {
        // Prints only the name; a null name is printed as the text null.
        return "name: " + this.getName();
    }
}
