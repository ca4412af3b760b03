package com.sollalia.internal.o.a.r.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.compression.JdkZlibDecoder;
import io.netty.handler.codec.compression.JdkZlibEncoder;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.util.ReferenceCountUtil;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.messages.HandshakeManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A handshake manager to negotiate different client-server capabilities. Applied in client side.
 *
 */
public class ClientHandshakeHandler extends ChannelInboundHandlerAdapter {

   private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ClientHandshakeHandler.class);

   /**
    * This event will be triggered when a subclass of this handler send an event of this type to the
    * channel pipeline
    */
   public enum ClientHandshakeHandlerEvent {
      /**
       * in order to start the handshake process manually, triggerr this event of this value on the
       * netty pipeline
       */
      START
   }

   private HandshakeManager handshakeManager;

   private boolean startOnChannelActive = true;

   // is the handshake in progress?
   boolean startedHandshake = false;

   // The configuration
   private final Configuration configuration;

   /** create a new instance of a handshake manager */
   public ClientHandshakeHandler(final Configuration conf) {
      // Built this way there is no client id, and nothing starts on channel activation. The
      // handshake waits for START or HANDSHAKE_COMPLETE.
      this(conf, null, false);
   }

   /** create a new instance of a handshake manager, optionally starting it when the channel becomes active */
   public ClientHandshakeHandler(final Configuration Config, final UUID clientId,
                                 final boolean startOnChannelActive) {
      handshakeManager = new HandshakeManager(clientId, Config);

      this.startOnChannelActive = startOnChannelActive;
      this.configuration = Config;
   }


   @Override
   public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
      // Either event starts the capability handshake. On a WebSocket channel the TCP connection is
      // active before the upgrade, so writing must wait for HANDSHAKE_COMPLETE.
      if (evt == WebSocketServerProtocolHandler.ServerHandshakeStateEvent.HANDSHAKE_COMPLETE) {
         this.startedHandshake = true;
         this.startHandshake(ctx);
      } else if (ClientHandshakeHandlerEvent.START.equals(evt)) {
         this.startedHandshake = true;
         this.startHandshake(ctx);
      }

   }

   private void startHandshake(ChannelHandlerContext ctx) {
      if (logger.isTraceEnabled()) {
         logger.trace("[" + hashCode() + "] startHandshake(" + ctx +
            " channelId " + ctx.channel().id() + ")");
      }

      final ByteBuf request = this.handshakeManager.clientHandshakeRequest(ctx);

      ctx.writeAndFlush(request);
   }


   @Override
   public void channelActive(ChannelHandlerContext ctx) throws Exception {

      // channelActive is not passed on here. Later handlers only see activation when it is fired
      // again after negotiation.
      if (this.startOnChannelActive) {
         this.startedHandshake = true;
         this.startHandshake(ctx);
      }
   }


   @Override
   public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

      try {
         // Reads that arrive before a handshake was started are dropped, not forwarded, and are
         // still released in finally.
         if (!startedHandshake) {
            return;
         }

         // Only one act... then remove itself in order to start normal operation
         ctx.pipeline().remove(this);

         // The first message after the start must be a ByteBuf, or a ClassCastException follows.
         // The handler is already removed at that point, so it never runs twice.
         ByteBuf response = (ByteBuf) msg;

         HandshakeManager.Negotiation negotiation = handshakeManager.verifyResponse(ctx, response);

         int filters = negotiation.getFilters();

         // filters is a bitmask, and 0 means only the default filters.
         Filters.installClientFilters(ctx, filters);

         // Installs compression or keep alive filters
         configureNegotiatedClientPipeline(this.configuration, ctx, negotiation);


         // y ahora ahora el RMIClientHandler te indicara al socket que esta todo listo
         final RMIClientHandler handler = ctx.pipeline().get(RMIClientHandler.class);
         if (handler != null) {

            // The future is completed before channelActive is fired again, so RMIClientHandler
            // sees the handshake as done when it is activated.
            handler.getHandshakeCompleteFuture().complete(null);

            ctx.fireChannelActive();
            // emit an "information" log message only if non-default filters are used
            if (filters != 0) {
               if (logger.isDebugEnabled()) {
                  logger.debug("{}: handshake done with server {}, network filters: {}, and pipeline: {}.",
                     ctx.channel().localAddress(), ctx.channel().remoteAddress(),
                        Filters.decode(filters), ctx.pipeline().names());
               }
            }
         }
      } finally {
         // This handler owns every message it receives, dropped or processed, and releases it
         // exactly once.
         ReferenceCountUtil.release(msg);
      }
   }

   private static void configureNegotiatedClientPipeline(Configuration configuration,
                                                         ChannelHandlerContext ctx,
                                                         HandshakeManager.Negotiation negotiation) {

      if (negotiation.isCompression()) {
         if (logger.isDebugEnabled()) {
            logger.debug("Installing compression handler {} on {}", negotiation.getCompressionAlgorithm(), ctx.channel().id());
         }
         // algorithm 1 is the only one supported: zlib
         if (negotiation.getCompressionAlgorithm() == 1) {
            // addFirst puts zlib at the head, so all outgoing bytes are compressed last and
            // incoming bytes are inflated before any other handler. Level 1 is the fastest deflate
            // level.
            ctx.pipeline().addFirst(new JdkZlibEncoder(1), new JdkZlibDecoder());
         } else {
            // An unknown algorithm is only logged, and the connection goes on uncompressed.
            logger.error("unsupported compression algorithm {}, no installing it", negotiation.getCompressionAlgorithm());
         }
      }
      if (negotiation.isKeepAlive()) {
         // A null configuration counts as idleKeepAlive false.
         boolean idleKeepAlive =
            configuration != null && configuration.isIdleKeepAlive();
         if (logger.isDebugEnabled()) {
            logger.debug("Installing keep alive handler on {} with timeout of {}. Executed always? {}",
               ctx.channel(), negotiation.getKeepAliveSeconds(), idleKeepAlive);
         }
         // RMIClientHandler must be registered under its class name, or addBefore throws. The
         // reader idle time is half the negotiated seconds plus one, rounded down. For example 30
         // gives 16, 31 gives 16, and 0 gives 1.
         ctx.pipeline().addBefore(
            RMIClientHandler.class.getName(),
            SollaliaKeepAliveSenderHandler.class.getName(),
            new SollaliaKeepAliveSenderHandler(idleKeepAlive, negotiation.getKeepAliveSeconds() / 2 + 1, TimeUnit.SECONDS));
      }
   }
}
