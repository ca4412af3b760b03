package com.sollalia.internal.o.a.r.netty;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.channel.Channel;
import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.pool.Pool;

import java.util.concurrent.CompletableFuture;

/**
 * Connection over WebSockets, where this side listens: it is ready once the exporting server has
 * connected to it (the channel future) and the handshake is done.
 */
public class NettyWebSocketClientConnection extends NettyClientConnection {

    private final CompletableFuture<Channel> futureChannel;

    public NettyWebSocketClientConnection(AbstractBootstrap bootstrap, RemoteObjectAddress address, Pool pool,
                                          CompletableFuture<Channel> futureChannel) {
        super(bootstrap, address, pool);
        this.futureChannel = futureChannel;
    }

    /**
     * The bootstrap is not used. This waits for the channel the server opens to this side and
     * wires it as established() does. No START event is fired here.
     */
    @Override
    public CompletableFuture<Connection<Message>> connect() {
        CompletableFuture<Connection<Message>> result = new CompletableFuture<>();
        futureChannel.whenComplete((channel, e) -> {
            if (e != null) {
                // When the channel future fails there is no channel to close, so only the result
                // fails.
                result.completeExceptionally(e);
            } else {
                established(channel, result);
            }
        });
        return result;
    }
}
