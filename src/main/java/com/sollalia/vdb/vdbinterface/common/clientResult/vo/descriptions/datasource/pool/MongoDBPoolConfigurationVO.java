/*
 * Immutable holder of a MongoDB pool's limits: the constructor fixes all five int values, and the
 * getters only read them back.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.pool;

import java.io.Serializable;

/**
 * Connection pool of a MongoDB data source: pool sizes and time-outs in milliseconds.
 */
public class MongoDBPoolConfigurationVO implements Serializable {

    private static final long serialVersionUID = 4788136389513436112L;

    private final int maxActive;
    private final int minActive;
    private final int connectTimeout;
    private final int socketTimeout;
    private final int waitQueueTimeout;

    /**
     * Arguments are stored as given, with no check that minActive is at most maxActive or that
     * time-outs are positive, so zero or negative values pass through unchanged. Being primitive,
     * none can be null.
     */
    public MongoDBPoolConfigurationVO(int maxActive, int minActive, int connectTimeout, int socketTimeout,
            int waitQueueTimeout) {
        this.maxActive = maxActive;
        this.minActive = minActive;
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        this.waitQueueTimeout = waitQueueTimeout;
    }

    public int getMaxActive() {
        return maxActive;
    }

    public int getMinActive() {
        return minActive;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getWaitQueueTimeout() {
        return waitQueueTimeout;
    }
}
