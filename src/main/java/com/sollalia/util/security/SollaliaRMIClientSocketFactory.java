package com.sollalia.util.security;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Customized RMI client socket factory that wraps every created socket
 * through ProxySocketUtil.
 *
 */
public class SollaliaRMIClientSocketFactory implements RMIClientSocketFactory, Serializable {


    public SollaliaRMIClientSocketFactory(){
        super();
    }

    /**
     * Opens a plain connected socket and hands it to ProxySocketUtil, so every RMI client
     * connection gets the same wrapping.
     */
    public Socket createSocket(final String host, final int port) throws IOException {
        return ProxySocketUtil.instantiateProxySocket(new Socket(host, port));
    }
}
