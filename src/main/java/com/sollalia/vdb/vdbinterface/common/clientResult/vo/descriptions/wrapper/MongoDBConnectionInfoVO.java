package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.io.Serializable;
import java.util.Map;

/**
 * How a MongoDB data source connects: a connection URI, or a host and port, with optional TLS
 * (and client certificate) and driver connection properties.
 */
public class MongoDBConnectionInfoVO implements Serializable {

    private static final long serialVersionUID = -8402946716287003386L;

    private String uri;
    private String host;
    /**
     * A primitive, so an unset port is 0 rather than null; the getter treats 0 or less as not
     * given.
     */
    private int port;
    private boolean tls = false;
    /**
     * Stored as given, not cloned. Callers wanting an independent copy can use its clone method.
     */
    private MutualAuthenticationVO mutualAuthenticationVO;
    private Map<String, String> connectionProperties;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getHost() {
        return host;
    }

    /**
     * The port; 0 or less when not given.
     */
    public int getPort() {
        return port;
    }

    public boolean isTls() {
        return tls;
    }

    public MutualAuthenticationVO getMutualAuthenticationVO() {
        return mutualAuthenticationVO;
    }

    public void setMutualAuthenticationVO(MutualAuthenticationVO mutualAuthenticationVO) {
        this.mutualAuthenticationVO = mutualAuthenticationVO;
    }

    public Map<String, String> getConnectionProperties() {
        return connectionProperties;
    }
}
