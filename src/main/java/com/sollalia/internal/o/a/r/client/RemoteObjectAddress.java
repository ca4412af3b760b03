package com.sollalia.internal.o.a.r.client;

import com.sollalia.internal.o.a.r.server.ObjectID;

import java.io.Serializable;

/**
 * Where an exported object lives: host and port of its server (from "rmi://host:port") and its id.
 */
public class RemoteObjectAddress implements Serializable {

    private static final long serialVersionUID = -2994346040960740224L;

    private final String host;
    private final int port;
    private final ObjectID objectID;

    public RemoteObjectAddress(String uri, ObjectID objectID) {
        String s = uri.startsWith("rmi://") ? uri.substring(6) : uri;
        int colon = s.lastIndexOf(':');
        this.host = s.substring(0, colon).replace("[", "").replace("]", "");
        // Without a colon the substring above throws; a non-numeric port throws
        // NumberFormatException.
        this.port = Integer.parseInt(s.substring(colon + 1));
        this.objectID = objectID;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "rmi://" + host + ":" + port + "/" + objectID;
    }
}
