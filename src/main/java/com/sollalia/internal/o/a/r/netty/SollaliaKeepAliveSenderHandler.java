/*
 * Detects a dead connection by sending a ping after one reader idle period with nothing read, then
 * closing the channel if the next reader idle event finds that ping still unanswered. The
 * outstanding ping's time is kept in a channel attribute: doChannelPing sets it, channelRead
 * clears it on any inbound message and channelIdle checks it. ClientHandshakeHandler installs this
 * handler with half the negotiated keep-alive seconds plus one, e.g. 30 seconds give a 16 second
 * idle time.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.AttributeKey;
import com.sollalia.internal.o.a.r.messages.KeepAlive;
import com.sollalia.internal.o.a.r.messages.KeepAliveAck;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.time.Instant;
import java.util.concurrent.TimeUnit;

/**
 * Keep Alive sender. It will use a temporary attribute to set the time in millis of the message sent
 * and wait for an answer with this value
 */
public class SollaliaKeepAliveSenderHandler extends IdleStateHandler {

   private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(SollaliaKeepAliveSenderHandler.class);

   /**
    * Per-channel epoch millis of the latest unanswered ping, or null when none is pending.
    */
   private static final AttributeKey<Long> latestKeepAlive = AttributeKey.valueOf("latestKeepAlive");

   /**
    * Set after the first timeout so the exception and close happen once per instance.
    */
   private boolean closed = false;


   private final boolean idleKeepAlive;

   /**
    * @param idleKeepAlive if true, keep alive will be always sent, if not, only if there is an async request running
    */
   public SollaliaKeepAliveSenderHandler(boolean idleKeepAlive, final long readerIdleTime, final TimeUnit unit) {
      // Writer and all-idle times of 0 disable those checks, so only reader idle events arrive.
      super(readerIdleTime, 0, 0, unit);
      this.idleKeepAlive = idleKeepAlive;
   }


   @Override
   protected void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) throws Exception {
      super.channelIdle(ctx, evt);

      if (IdleStateEvent.READER_IDLE_STATE_EVENT.equals(evt)
         || IdleStateEvent.FIRST_READER_IDLE_STATE_EVENT.equals(evt)) {
         final boolean hasRunningQueries = RMIClientHandler.hasRunningRequests(ctx.channel());
         final boolean sendKeepAlive = hasRunningQueries || idleKeepAlive;
         // getAndSet clears the pending ping as it reads it; when no ping is warranted now, a
         // stale one is simply dropped.
         final Long previousKeepAlive = ctx.channel().attr(latestKeepAlive).getAndSet(null);

         // if there a previous keep-alive not answered and it should have been sent
         if (previousKeepAlive != null && sendKeepAlive) {
            if (!closed) {
               logger.error("Timeout checking channel [{}-{}] state. Keep alive check sent {} but no response received. Closing channel", ctx.channel().id(), ctx.channel().remoteAddress(), Instant.ofEpochMilli(previousKeepAlive));
               // Later handlers get the unanswered send time before the channel closes.
               ctx.fireExceptionCaught(new KeepAliveException(previousKeepAlive));
               ctx.close();
               closed = true;
            }
         } else {
            if (sendKeepAlive) {
               doChannelPing(ctx, hasRunningQueries, idleKeepAlive);
            } else {
               if (logger.isTraceEnabled()) {
                  logger.trace("Idle state ignored on channel {}. No pending requests and no idleKeepAlive", ctx.channel());
               }
            }
         }
      }
   }

   @Override
   public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

      // Any inbound message, not only an ack, proves the peer alive; acks themselves are not
      // forwarded.
      ctx.channel().attr(latestKeepAlive).set(null);
      if (msg instanceof KeepAliveAck) {
         if (logger.isTraceEnabled()) {
            KeepAliveAck kaack = (KeepAliveAck) msg;
            logger.trace("keep alive ack received [{}|{}|{}] at {}", Instant.ofEpochMilli(kaack.getReceivedMillis()),
               Instant.ofEpochMilli(kaack.getRequestedMillis()),
               kaack.getReceivedMillis() - kaack.getRequestedMillis(), ctx.channel());

         }
      } else {
         super.channelRead(ctx, msg);
      }
   }

   protected static void doChannelPing(ChannelHandlerContext ctx, boolean hasRunningQueries, boolean idleKeepAlive) {
      final long currentMillis = Instant.now().toEpochMilli();
      ctx.channel().attr(latestKeepAlive).set(currentMillis);
      ctx.writeAndFlush(new KeepAlive(currentMillis));
      if (logger.isTraceEnabled()) {
         logger.trace("keep alive send due to [hrq:{}, ika:{}] {}, sent [{}]", hasRunningQueries, idleKeepAlive, ctx.channel(), Instant.ofEpochMilli(currentMillis), currentMillis);
      }
   }
}
