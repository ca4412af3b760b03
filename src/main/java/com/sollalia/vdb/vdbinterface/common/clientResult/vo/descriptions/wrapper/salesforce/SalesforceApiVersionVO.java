package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import java.io.Serializable;

/**
 * A version of the Salesforce API that an organisation offers: its number, label and resource URL.
 */
public class SalesforceApiVersionVO implements Serializable {

    private static final long serialVersionUID = 3702516745284901217L;

    /**
     * Final fields with no getters; only toString shows them.
     */
    private final String version;
    private final String label;
    private final String url;

    public SalesforceApiVersionVO(String version, String label, String url) {
        this.version = version;
        this.label = label;
        this.url = url;
    }

    @Override
    public String toString() {
        // A null field prints inside the quotes, e.g. version='null'.
        return "SalesforceApiVersionVO{version='" + this.version + "', label='" + this.label + "', url='" + this.url + "'}";
    }
}
