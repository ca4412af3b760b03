/*
 * Runs the client side of a WebSocket connection. A promise is made in handlerAdded, and the
 * upgrade request is sent on channelActive. While the handshake is incomplete, the inbound message
 * is taken as the HTTP upgrade response and settles the promise. After that, binary frame content
 * passes on, other frames are released, and a close frame closes the channel. Errors fail a
 * still-pending promise and close the channel.
 */
package com.sollalia.internal.o.a.r.netty.websockets;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.util.ReferenceCountUtil;

/**
 * Connecting side of a WebSocket: runs the opening handshake, then hands on the content of the
 * binary frames it receives; a close frame closes the channel.
 */
public class WebSocketClientHandler extends ChannelInboundHandlerAdapter {

    private final WebSocketClientHandshaker handshaker;
    /**
     * Null until the handler is added, so handshakeFuture() returns null before that.
     */
    private ChannelPromise handshakeFuture;

    public WebSocketClientHandler(WebSocketClientHandshaker handshaker) {
        this.handshaker = handshaker;
    }

    public ChannelFuture handshakeFuture() {
        return handshakeFuture;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        handshakeFuture = ctx.newPromise();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        handshaker.handshake(ctx.channel());
        super.channelActive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        Channel ch = ctx.channel();
        if (!handshaker.isHandshakeComplete()) {
            try {
                // A message that is not a FullHttpResponse throws ClassCastException, a
                // RuntimeException, so the promise fails; the message is released either way.
                handshaker.finishHandshake(ch, (FullHttpResponse) msg);
                handshakeFuture.setSuccess();
            } catch (RuntimeException e) {
                handshakeFuture.setFailure(e);
            } finally {
                ReferenceCountUtil.release(msg);
            }
        } else if (msg instanceof BinaryWebSocketFrame) {
            // The content is handed on unreleased; its reference count is the frame's, so
            // releasing it downstream frees the frame.
            ctx.fireChannelRead(((BinaryWebSocketFrame) msg).content());
        } else {
            if (msg instanceof CloseWebSocketFrame) {
                ch.close();
            }
            ReferenceCountUtil.release(msg);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Checked because setFailure on a promise that is already done throws
        // IllegalStateException.
        if (!handshakeFuture.isDone()) {
            handshakeFuture.setFailure(cause);
        }
        ctx.close();
    }
}
