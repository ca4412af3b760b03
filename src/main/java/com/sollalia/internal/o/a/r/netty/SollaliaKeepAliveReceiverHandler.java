/*
 * Answers each inbound KeepAlive with a KeepAliveAck written straight back on the channel and
 * forwards every other message unchanged, so KeepAlive messages never reach later handlers. The
 * ack is what clears the pending ping in SollaliaKeepAliveSenderHandler on the other side.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import com.sollalia.internal.o.a.r.messages.KeepAlive;
import com.sollalia.internal.o.a.r.messages.KeepAliveAck;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.time.Instant;

public class SollaliaKeepAliveReceiverHandler extends ChannelInboundHandlerAdapter {

   private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(SollaliaKeepAliveReceiverHandler.class);

   @Override
   public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
      if (msg instanceof KeepAlive) {
         doAck(ctx, ((KeepAlive) msg));
      } else {
         super.channelRead(ctx, msg);
      }
   }

   /**
    * The ack carries the ping's own timestamp back unchanged next to this side's current time, so
    * the sender can compare both values.
    */
   protected static void doAck(ChannelHandlerContext ctx, KeepAlive ka) {
      final long millis = Instant.now().toEpochMilli();
      ctx.writeAndFlush(new KeepAliveAck(ka.getMillis(), millis));
      if (logger.isTraceEnabled()) {
         logger.trace("keep alive ack sent [{}|{}] at {}", Instant.ofEpochMilli(ka.getMillis()),
            Instant.ofEpochMilli(millis), ctx.channel());
      }
   }
}
