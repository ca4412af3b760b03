/*
 * Copies the channel's CLIENT_SIDE_ID_ATTR value into UnicastRef's client-side-id thread local
 * before passing registered, active, read and read-complete events down the pipeline, so later
 * handlers on the same thread can read it. Every override calls UnicastRef.cleanThreadLocals() in
 * a finally block, so the cleanup runs even when a later handler throws.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import com.sollalia.internal.o.a.r.client.UnicastRef;

/**
 * Handler used to initialize the UnicastRef.getCurrentClientSideId() thread local from an existing netty attribute and clean it afterwards for reusing pooled threads.
 */
public class InitClientChannelHandler extends ChannelInboundHandlerAdapter {

   @Override
   public void channelRegistered(final ChannelHandlerContext ctx) throws Exception {
      try {
         // The id is read again from the channel on every event, because one event-loop thread may
         // serve other channels between calls; if the attribute is unset, null is stored.
         UnicastRef.getCurrentClientSideId()
            .set(ctx.channel().attr(NettyClientConnection.CLIENT_SIDE_ID_ATTR).get());
         super.channelRegistered(ctx);
      } finally {
         UnicastRef.cleanThreadLocals();
      }
   }

   @Override
   public void channelActive(final ChannelHandlerContext ctx) throws Exception {
      try {
         UnicastRef.getCurrentClientSideId()
            .set(ctx.channel().attr(NettyClientConnection.CLIENT_SIDE_ID_ATTR).get());
         super.channelActive(ctx);
      } finally {
         UnicastRef.cleanThreadLocals();
      }
   }

   @Override
   public void channelRead(final ChannelHandlerContext ctx, final Object msg) throws Exception {
      try {
         UnicastRef.getCurrentClientSideId()
            .set(ctx.channel().attr(NettyClientConnection.CLIENT_SIDE_ID_ATTR).get());
         super.channelRead(ctx, msg);
      } finally {
         UnicastRef.cleanThreadLocals();
      }
   }

   @Override
   public void channelReadComplete(final ChannelHandlerContext ctx) throws Exception {
      try {
         UnicastRef.getCurrentClientSideId()
            .set(ctx.channel().attr(NettyClientConnection.CLIENT_SIDE_ID_ATTR).get());
         super.channelReadComplete(ctx);
      } finally {
         UnicastRef.cleanThreadLocals();
      }
   }

   @Override
   public void channelUnregistered(final ChannelHandlerContext ctx) throws Exception {
      try {
         // Unregistered and inactive events set no id; they only forward and then clear, so values
         // left by handlers further down are still removed.
         super.channelUnregistered(ctx);
      } finally {
         UnicastRef.cleanThreadLocals();
      }
   }

   @Override
   public void channelInactive(final ChannelHandlerContext ctx) throws Exception {
      try {
         super.channelInactive(ctx);
      } finally {
         UnicastRef.cleanThreadLocals();
      }
   }
}
