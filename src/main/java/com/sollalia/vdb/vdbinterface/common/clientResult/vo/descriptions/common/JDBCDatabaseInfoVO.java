/*
 * Holds the product name and version behind a JDBC data source and prints them as two labeled
 * lines. Nothing else reads the fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * The database product (and version) behind a JDBC data source.
 */
public class JDBCDatabaseInfoVO extends VDBObject {

    protected static final long serialVersionUID = 8232561869117350467L;

    private final String productName;
    private final String productVersion;

    public JDBCDatabaseInfoVO(String productName, String productVersion) {
        this.productName = productName;
        this.productVersion = productVersion;
    }

    @Override
    public String toString() {
        // Nulls are printed as the text "null", so a missing version gives "Database version:
        // null".
        return "Database name: " + productName + "\nDatabase version: " + productVersion;
    }
}
