package com.sollalia.vdb.vdbinterface.common.connection;

import java.util.Properties;

/**
 * Connection properties coming from the ODBC bridge: the driver tells them apart by their class and
 * then defaults the access interface to ODBC.
 */
public class ODBCProperties extends Properties {

    private static final long serialVersionUID = -4170362745939571460L;

    /**
     * Keys missing here are looked up in defaults, as java.util.Properties does.
     */
    public ODBCProperties(final Properties defaults) {
        super(defaults);
    }
}
