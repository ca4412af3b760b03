/*
 * Describes an SAP ERP data source on top of BapiDataSourceVO, with a map of extra string
 * properties and a connection type. The host setters keep the connection type in step: a non-empty
 * host selects DIRECT, and a non-empty message host selects LOGON_LOAD_BALANCED. The later of
 * these calls wins.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.util.HashMap;

public class SAPERPDataSourceVO extends BapiDataSourceVO {

    protected static final long     serialVersionUID = -1486758644230178538L;


    public static enum ConnectionType {
        DIRECT, LOGON_LOAD_BALANCED
    };

    protected ConnectionType connType = ConnectionType.DIRECT;
    /**
     * Printed through HashMap's toString, e.g. {k=v}; a null map prints as null.
     */
    protected HashMap<String, String> properties;

    public void setHostName(String hostName) {
        // A null or empty host is stored without changing the current type.
        if (null != hostName && !"".equals(hostName))
            connType = ConnectionType.DIRECT;
        this.hostName = hostName;
    }

    public void setMsgHostName(String msgHostName) {
        if (null != msgHostName && !"".equals(msgHostName))
            connType = ConnectionType.LOGON_LOAD_BALANCED;
        this.msgHostName = msgHostName;
    }


    public ConnectionType getConnType() {
        return connType;
    }

    public void setConnType(ConnectionType connType) {
        this.connType = connType;
    }

    public HashMap<String, String> getProperties() {
        return properties;
    }

    public void setProperties(HashMap<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        // The password is masked whatever its value, including when it is null.
        return "SAPERPDatasourceVO [systemName=" + systemName + ", hostName=" + hostName + ", clientID=" + clientID + ", systemNumber=" + systemNumber
                + ", userName=" + userName + ", userPassword=" + "********" + ", properties=" + properties + "]";
    }


}
