package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Listing entry of a webservice of a database.
 */
public class WebServiceDescVO extends VDBObject {

    protected static final long serialVersionUID = 1175900888L;

    @Override
    public String toString() {
        // Prints only the name; a null name shows as the text null.
        return "name: " + this.getName();
    }
}
