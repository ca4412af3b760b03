package com.sollalia.internal.o.a.r.netty.websockets;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;

/**
 * Hands on the content of the binary frames received by the listening side of a WebSocket, so
 * the handlers after it see plain bytes.
 */
public class WebSocketServerHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof BinaryWebSocketFrame) {
            // Only the frame's buffer goes on, and the next handler must release it. Other
            // messages pass through unchanged.
            ctx.fireChannelRead(((BinaryWebSocketFrame) msg).content());
        } else {
            super.channelRead(ctx, msg);
        }
    }
}
