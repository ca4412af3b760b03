/*
 * Holds the result of a MongoDB connection test, namely the connection mode, the cluster type and
 * one description per server, and renders them as text for display.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class MongoDBTestConnectionInfoVO extends VDBObject {

    protected static final long serialVersionUID = 6850957749997138900L;

    private String connectionMode;
    private String clusterType;
    private List<MongoDBServerDescriptionVO> serverDescriptions;

    public String getConnectionMode() {
        return connectionMode;
    }

    public void setConnectionMode(String connectionMode) {
        this.connectionMode = connectionMode;
    }

    public String getClusterType() {
        return clusterType;
    }

    public void setClusterType(String clusterType) {
        this.clusterType = clusterType;
    }

    public List<MongoDBServerDescriptionVO> getServerDescriptions() {
        return serverDescriptions;
    }

    public void setServerDescriptions(List<MongoDBServerDescriptionVO> serverDescriptions) {
        this.serverDescriptions = serverDescriptions;
    }

    @Override
    public String toString() {
        // serverDescriptions has no default and is dereferenced here, so it must be set before
        // toString is called. The list prints through its own toString after an indented line.
        return "Connection mode: " + this.connectionMode + "\nCluster type: " + this.clusterType + "\nServer descriptions: \n    " + serverDescriptions.toString();
    }

}
