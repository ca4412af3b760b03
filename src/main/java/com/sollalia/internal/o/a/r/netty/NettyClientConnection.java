/*
 * Wraps one Netty channel as a Connection of messages. connect() opens the channel through the
 * bootstrap. established() then stores the channel and its RMIHandler and tags the channel with
 * the pool's client id. It also ties the result future to the TLS handshake and to the
 * RMIClientHandler's handshake future, and closes the channel if the result fails. send registers
 * calls with the handler so their responses complete them, while sendOneWay completes the given
 * future once the write is done. The accessors read the volatile channel, so before a channel is
 * set they return null, do nothing or report closed.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelId;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.AttributeKey;
import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.client.ClosedException;
import com.sollalia.internal.o.a.r.client.RemoteObjectAddress;
import com.sollalia.internal.o.a.r.messages.Call;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.messages.Response;
import com.sollalia.internal.o.a.r.pool.Pool;

import java.nio.channels.ClosedChannelException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * A connection over one Netty channel, opened towards an address for a pool, or wrapping a
 * channel opened by the peer (then it belongs to no pool).
 */
public class NettyClientConnection implements Connection<Message> {

    /** id of the client (pool) a channel was opened for */
    public static final AttributeKey<UUID> CLIENT_SIDE_ID_ATTR = AttributeKey.valueOf("clientSideId");
    /**
     * Stored on the channel, so any connection object wrapping the same channel sees the same
     * attachment.
     */
    private static final AttributeKey<Object> ATTACHMENT_ATTR = AttributeKey.valueOf("rmiAttachment");

    private final AbstractBootstrap bootstrap;
    private final RemoteObjectAddress address;
    private final Pool pool;
    /**
     * Volatile because established() sets these from the connect listener while callers read them
     * from their own threads.
     */
    private volatile Channel channel;
    private volatile RMIHandler handler;

    public NettyClientConnection(AbstractBootstrap bootstrap, RemoteObjectAddress address, Pool pool) {
        this.bootstrap = bootstrap;
        this.address = address;
        this.pool = pool;
    }

    /**
     * The pool stays null here, so free() does nothing; the channel and its handler are known at
     * once.
     */
    public NettyClientConnection(Channel channel) {
        this(null, null, null);
        this.channel = channel;
        this.handler = RMIHandler.of(channel);
    }

    /**
     * Connects and runs the handshake; completes with this connection once calls can be sent.
     */
    public CompletableFuture<Connection<Message>> connect() {
        CompletableFuture<Connection<Message>> result = new CompletableFuture<>();
        ((Bootstrap) bootstrap).connect(address.getHost(), address.getPort()).addListener((ChannelFuture f) -> {
            if (!f.isSuccess()) {
                result.completeExceptionally(f.cause());
                return;
            }
            // Listeners on the TLS and RMI handshake futures are added before START is fired, so
            // neither completion can be missed.
            established(f.channel(), result);
            f.channel().pipeline().fireUserEventTriggered(ClientHandshakeHandler.ClientHandshakeHandlerEvent.START);
        });
        return result;
    }

    protected void established(Channel ch, CompletableFuture<Connection<Message>> result) {
        channel = ch;
        handler = RMIHandler.of(ch);
        // Without a pool the attribute stays unset, and the client handler then reads a null
        // client id.
        if (pool != null) {
            ch.attr(CLIENT_SIDE_ID_ATTR).set(pool.getClientSideId());
        }
        SslHandler ssl = ch.pipeline().get(SslHandler.class);
        // A TLS failure fails the result; TLS success alone does not complete it, only the RMI
        // handshake does.
        if (ssl != null) {
            ssl.handshakeFuture().addListener(h -> {
                if (!h.isSuccess()) {
                    result.completeExceptionally(h.cause());
                }
            });
        }
        RMIClientHandler rmi = ch.pipeline().get(RMIClientHandler.class);
        // With no RMIClientHandler in the pipeline, nothing would ever complete the result, so it
        // fails at once.
        if (rmi == null) {
            result.completeExceptionally(new ClosedException("Connection closed before it was ready", null));
        } else {
            rmi.getHandshakeCompleteFuture().whenComplete((v, e) -> {
                if (e == null) {
                    result.complete(this);
                } else {
                    result.completeExceptionally(e);
                }
            });
        }
        // a connection that failed or timed out is not left open
        result.whenComplete((c, e) -> {
            if (e != null) {
                ch.close();
            }
        });
    }

    @Override
    public String getRemoteAddress() {
        // String.valueOf turns a null socket address into the text "null" rather than returning
        // null.
        return channel == null ? null : String.valueOf(channel.remoteAddress());
    }

    @Override
    public String getLocalAddress() {
        return channel == null ? null : String.valueOf(channel.localAddress());
    }

    @Override
    public ChannelId getChannelId() {
        return channel == null ? null : channel.id();
    }

    @Override
    public void attach(Object value) {
        if (channel != null) {
            channel.attr(ATTACHMENT_ATTR).set(value);
        }
    }

    @Override
    public Object attach() {
        return channel == null ? null : channel.attr(ATTACHMENT_ATTR).get();
    }

    @Override
    public void clearAttachment() {
        attach(null);
    }

    @Override
    public void send(Message message) throws ExecutionException {
        // The volatile field is read once, so the check and the write use the same channel.
        Channel ch = channel;
        if (ch == null || !ch.isActive() || handler == null) {
            throw new ExecutionException(new ClosedException("Connection closed", getException()));
        }
        if (message instanceof Call) {
            Call call = (Call) message;
            // Registered before writing, so a response that arrives fast still finds its call
            // pending.
            handler.register(call);
            ch.writeAndFlush(call).addListener(f -> {
                if (!f.isSuccess()) {
                    // A write on a closed channel becomes a ClosedException carrying the channel's
                    // recorded failure; other causes pass as they are. Completing the response
                    // also drops the call from the handler's pending map.
                    call.getResponse().completeExceptionally(f.cause() instanceof ClosedChannelException
                        ? new ClosedException("Connection closed", getException()) : f.cause());
                }
            });
        } else {
            // Non-call messages are written without a listener, so their write failures are not
            // reported.
            ch.writeAndFlush(message);
        }
    }

    @Override
    public void sendOneWay(Message message, CompletableFuture<Response> response) {
        Channel ch = channel;
        // Unlike send, no handler is needed here; the future completes with null when the write
        // succeeds, not when the peer answers.
        if (ch == null || !ch.isActive()) {
            response.completeExceptionally(new ClosedException("Connection closed", getException()));
            return;
        }
        ch.writeAndFlush(message).addListener(f -> {
            if (f.isSuccess()) {
                response.complete(null);
            } else {
                response.completeExceptionally(f.cause());
            }
        });
    }

    @Override
    public Throwable getException() {
        // Null while no handler is known or the channel has not failed.
        return handler == null ? null : handler.getException();
    }

    @Override
    public void free() {
        if (pool != null) {
            pool.free(this);
        }
    }

    @Override
    public boolean isClosed() {
        // Also true before connect() has set a channel.
        return channel == null || !channel.isActive();
    }

    @Override
    public void close() {
        if (channel != null) {
            channel.close();
        }
    }
}
