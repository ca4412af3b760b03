/*
 * Describes an SAP BW data source on top of BapiDataSourceVO, adding a block size, an adapter name
 * and version, and a connection type. The host setters keep the connection type in step. A
 * non-empty host selects DIRECT and a non-empty message host selects LOGON_LOAD_BALANCED.
 * Whichever of these is called last with a value decides, unless setConnType overrides it
 * afterwards.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

public class SAPBWBapiDataSourceVO extends BapiDataSourceVO {

    protected static final long     serialVersionUID = 6593095397210608647L;
    public static enum ConnectionType {
        DIRECT, LOGON_LOAD_BALANCED
    };

    /**
     * Stays DIRECT until a host setter is called with a non-empty value or setConnType changes it.
     */
    protected ConnectionType connType = ConnectionType.DIRECT;
    protected long blockSize;
    protected String adapterName = null;
    protected String adapterVersion = null;

    public void setHostName(String hostName) {
        // A null or empty value is still stored but leaves the type alone; e.g.
        // setMsgHostName("m") then setHostName("") keeps LOGON_LOAD_BALANCED.
        if (null != hostName && !"".equals(hostName))
            connType = ConnectionType.DIRECT;
        this.hostName = hostName;
    }

    public ConnectionType getConnType() {
        return connType;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public void setConnType(ConnectionType connType) {
        this.connType = connType;
    }

    public void setMsgHostName(String msgHostName) {
        // A later non-empty setHostName call switches the type back to DIRECT.
        if (null != msgHostName && !"".equals(msgHostName))
            connType = ConnectionType.LOGON_LOAD_BALANCED;
        this.msgHostName = msgHostName;
    }
    
    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

    public String getAdapterVersion() {
        return adapterVersion;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    @Override
    public String toString() {
        // The password is always shown as the mask; the pool and eviction values printed here are
        // inherited fields.
        return "SAPBWBapiDataSourceVO [systemName=" + systemName + ", hostName=" + hostName + ", clientID=" + clientID + ", systemNumber="
                + systemNumber + ", userName=" + userName + ", userPassword=" + "********" + ", blockSize=" + blockSize + ", sapRouter=" + sapRouter
                + ", adapterName=" + adapterName + ", adapterVersion=" + adapterVersion + ", maxActive=" + maxActive
                + ", maxIdle=" + maxIdle + ", maxWait=" + maxWait + ", minEvictableIdleTimeMillis=" + minEvictableIdleTimeMillis
                + ", timeBetweenEvictionRunsMillis=" + timeBetweenEvictionRunsMillis + "]";
    }

    
}
