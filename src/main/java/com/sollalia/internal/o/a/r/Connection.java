package com.sollalia.internal.o.a.r;

import io.netty.channel.ChannelId;
import com.sollalia.internal.o.a.r.messages.Response;
import com.sollalia.internal.o.a.r.pool.PooledResource;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * A pooled link to a remote peer that carries messages of type M.
 */
public interface Connection<M> extends PooledResource {

    /**
     * Address of the remote end of the link.
     */
    String getRemoteAddress();

    /**
     * Address of the local end of the link.
     */
    String getLocalAddress();

    /**
     * Netty id of the channel behind this connection.
     */
    ChannelId getChannelId();

    /**
     * Stores a value on the connection that lives as long as it does.
     */
    void attach(Object value) throws InterruptedException, ExecutionException;

    /**
     * Returns the value last stored by attach(Object).
     */
    Object attach() throws InterruptedException, ExecutionException;

    /**
     * Drops the stored value, so the next attach() no longer returns it.
     */
    void clearAttachment() throws InterruptedException, ExecutionException;

    /**
     * Writes the message; a call's response arrives on its own response future. Fails with an
     * ExecutionException when the connection cannot carry it.
     */
    void send(M message) throws InterruptedException, ExecutionException;

    /**
     * Writes the message without waiting for an answer; response completes once it is written.
     */
    void sendOneWay(M message, CompletableFuture<Response> response);

    /**
     * The failure that closed or broke this connection, if any.
     */
    Throwable getException();
}
