package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

/**
 * Essbase data source: the URI of the provider service and the login.
 */
public class EssbaseDataSourceVO extends MultidimensionalDataSourceVO {

    protected static final long serialVersionUID = 1529713004016932547L;

    /**
     * Private with a getter only; this class gives no way to set it.
     */
    private String uri;

    public String getUri() {
        return uri;
    }
}
