/*
 * Serves the server side of the handshake. It reads the client's request from the first inbound
 * message and writes the response. It then removes itself and, as negotiated, adds the zlib codecs
 * at the pipeline head and a keep-alive receiver just before RMIServerHandler. A bad request or a
 * non-ByteBuf message is logged and closes the channel. The message is released in every case.
 */
package com.sollalia.internal.o.a.r.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.compression.JdkZlibDecoder;
import io.netty.handler.codec.compression.JdkZlibEncoder;
import io.netty.util.ReferenceCountUtil;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.messages.HandshakeManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

/**
 * Server side of the handshake: answers the client's request granting what it asks for, installs
 * compression and the keep alive receiver accordingly, and leaves the pipeline.
 */
public class ServerHandshakeHandler extends ChannelInboundHandlerAdapter {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ServerHandshakeHandler.class);

    private final Modules modules;

    public ServerHandshakeHandler(Modules modules) {
        this.modules = modules;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        try {
            // A message that is not a ByteBuf throws ClassCastException here, which is caught
            // below.
            HandshakeManager.Negotiation negotiation = HandshakeManager.readRequest((ByteBuf) msg);
            // The response goes through the pipeline before the codecs are added, so it leaves
            // uncompressed.
            ctx.writeAndFlush(HandshakeManager.serverHandshakeResponse(ctx, negotiation));
            // Removed right after the first message, so later messages go straight to the handlers
            // behind it.
            ctx.pipeline().remove(this);
            // same place as the client puts it, so both ends (de)compress the same bytes
            if (negotiation.isCompression()) {
                // Level 1 is zlib's fastest, least compressing setting.
                ctx.pipeline().addFirst(new JdkZlibEncoder(1), new JdkZlibDecoder());
            }
            if (negotiation.isKeepAlive()) {
                ctx.pipeline().addBefore(ctx.pipeline().context(RMIServerHandler.class).name(),
                    SollaliaKeepAliveReceiverHandler.class.getName(), new SollaliaKeepAliveReceiverHandler());
            }
            if (logger.isDebugEnabled()) {
                logger.debug("{}: handshake done with client {} ({}), network filters {}, modules {}",
                    ctx.channel().localAddress(), ctx.channel().remoteAddress(), negotiation.getClientId(),
                    Filters.decode(negotiation.getFilters()), modules.getConfiguration());
            }
        } catch (HandShakeException | ClassCastException e) {
            // Only the message is logged, without the stack trace.
            logger.warn("Handshake failed with " + ctx.channel().remoteAddress() + ": " + e.getMessage());
            ctx.close();
        } finally {
            ReferenceCountUtil.release(msg);
        }
    }
}
