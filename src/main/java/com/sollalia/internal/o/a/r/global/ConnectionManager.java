package com.sollalia.internal.o.a.r.global;

import io.netty.channel.ChannelFuture;

import java.util.UUID;

/**
 * Asks an exporting server, known by its id, to open a WebSocket connection to a client that
 * listens on the given host and port; used by a global (shared) server.
 */
public interface ConnectionManager {

    /**
     * The returned future tracks the connection the exporting server opens to that client.
     */
    ChannelFuture requestConnectionForClient(String serverId, UUID clientId, String toHost, int toPort)
        throws InterruptedException;
}
