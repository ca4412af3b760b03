/*
 * Checked exception for an import lacking required properties, optionally carrying the missing
 * property names.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.repository;

import java.util.ArrayList;
import java.util.List;

public class MissingImportPropertiesException extends Exception {

    private final ArrayList<String> missingProperties;

    protected static final long serialVersionUID = 6006161091392088472L;

    public MissingImportPropertiesException(String string) {
        super(string);
        // With this constructor getMissingProperties returns null, not an empty list.
        missingProperties = null;
    }

    public MissingImportPropertiesException(String string, List<String> missingProperties) {
        super(string);
        // Copies the list, so later changes by the caller are not seen here.
        this.missingProperties = new ArrayList<>(missingProperties);
    }

    public List<String> getMissingProperties() {
        return missingProperties;
    }
}
