package com.sollalia.internal.o.a.r;

import com.sollalia.internal.o.a.r.server.ObjectID;

/**
 * Interface for Objects that can be exported to be used in a dynamic network.
 */
public interface Exported {

    ObjectID getObjectId();
    
    /**
     * Releases what this object holds once exported; no redirect is implied.
     */
    void close();
    
    /**
     * Points peers to another host and port, with the timeout given in the same unit callers use
     * for the redirection window.
     */
    void redirect(long redirectionTimeout, String host, int port);
}
