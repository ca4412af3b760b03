package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.client.ClosedException;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * RMI handler of the calling side. Its handshake future completes when the handshake with the
 * server is done, or fails when the channel breaks first.
 */
public class RMIClientHandler extends RMIHandler {

    private final CompletableFuture<Void> handshakeCompleteFuture = new CompletableFuture<>();

    public RMIClientHandler() {
        // No modules yet. register takes them from the first call this side sends.
        super(null);
    }

    public CompletableFuture<Void> getHandshakeCompleteFuture() {
        return handshakeCompleteFuture;
    }

    /**
     * True while a call sent through the channel waits for its response.
     */
    public static boolean hasRunningRequests(Channel channel) {
        RMIClientHandler handler = channel.pipeline().get(RMIClientHandler.class);
        return handler != null && handler.hasPending();
    }

    @Override
    protected UUID contextClientId(Channel channel, Modules modules) {
        // The pool id set by NettyClientConnection.established. It is null for a channel opened
        // without a pool.
        return channel.attr(NettyClientConnection.CLIENT_SIDE_ID_ATTR).get();
    }

    @Override
    protected void closed(ChannelHandlerContext ctx) {
        // Has no effect once the handshake has completed, so only a close before it fails the
        // future.
        handshakeCompleteFuture.completeExceptionally(
            new ClosedException("Connection closed: " + ctx.channel().remoteAddress(), getException()));
        super.closed(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        super.exceptionCaught(ctx, cause);
        // Runs after super has recorded the cause, so the future fails with the unwrapped
        // exception.
        handshakeCompleteFuture.completeExceptionally(getException());
    }
}
