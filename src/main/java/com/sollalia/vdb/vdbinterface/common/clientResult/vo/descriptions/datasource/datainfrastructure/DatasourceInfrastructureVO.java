package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.datainfrastructure;

import java.io.Serializable;

/**
 * Where the data of a data source lives: its infrastructure provider (a cloud provider or
 * on-premise) and region.
 */
public class DatasourceInfrastructureVO implements Serializable {

    private static final long serialVersionUID = -7017093632337591519L;

    /**
     * Final and set once in the constructor, so a description never changes; neither argument is
     * checked for null.
     */
    private final String provider;
    private final String region;

    public DatasourceInfrastructureVO(String provider, String region) {
        this.provider = provider;
        this.region = region;
    }

    public String getProvider() {
        return provider;
    }

    public String getRegion() {
        return region;
    }
}
