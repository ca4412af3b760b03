/*
 * Holds a list of version entries as a serializable value object, starting from an empty list so a
 * freshly built instance returns an empty list instead of null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Collections;
import java.util.List;

public class SalesforceApiVersionsVO extends VDBObject {

    protected static final long serialVersionUID = 8121887373339859179L;

    /**
     * Collections.emptyList is immutable, so adding to the list of a default-built instance throws
     * UnsupportedOperationException; replace the list through setVersions instead.
     */
    private List<SalesforceApiVersionVO> versions = Collections.<SalesforceApiVersionVO> emptyList();

    /**
     * Instantiates a new salesforce api versions vo.
     */
    public SalesforceApiVersionsVO() {

    }

    /**
     * Instantiates a new salesforce api versions vo.
     * 
     * @param versions
     *            version list
     */
    public SalesforceApiVersionsVO(List<SalesforceApiVersionVO> versions) {

        // Stores the caller's list reference as it is, null included, so later changes to that
        // list show through this object.
        this.versions = versions;
    }

    public List<SalesforceApiVersionVO> getVersions() {

        return this.versions;
    }

    public void setVersions(List<SalesforceApiVersionVO> versions) {

        this.versions = versions;
    }

    @Override
    public String toString() {

        return "SalesforceApiVersionsVO{" + "versions=" + this.versions + '}';
    }
}
