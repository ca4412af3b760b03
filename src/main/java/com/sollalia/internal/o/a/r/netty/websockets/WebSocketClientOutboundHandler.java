/*
 * Lets callers write raw ByteBufs on a WebSocket client channel by wrapping each one in a binary
 * frame before it goes further out.
 */
package com.sollalia.internal.o.a.r.netty.websockets;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;

/**
 * Outbound handler for WebSocket clients.
 *
 */
public class WebSocketClientOutboundHandler extends ChannelOutboundHandlerAdapter {

  @Override
  public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
    // Other messages, frames included, pass through untouched, and both paths keep the caller's
    // promise.
    if (!(msg instanceof BinaryWebSocketFrame) && msg instanceof ByteBuf) {
      // Wrap raw buffers into binary WebSocket frames
      BinaryWebSocketFrame binaryWebSocketFrame = new BinaryWebSocketFrame((ByteBuf) msg);
      super.write(ctx, binaryWebSocketFrame, promise);
    }
    else {
      super.write(ctx, msg, promise);
    }
  }
}
