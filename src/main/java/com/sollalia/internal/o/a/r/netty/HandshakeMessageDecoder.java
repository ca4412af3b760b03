package com.sollalia.internal.o.a.r.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * Cuts the handshake frame (4-byte length and body) out of the first bytes of a connection and
 * passes its body on; then leaves the pipeline, handing on whatever followed it.
 */
public class HandshakeMessageDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        // getInt only peeks, so a partial frame is left unconsumed and checked again when more
        // bytes arrive.
        if (in.readableBytes() < 4 || in.readableBytes() < 4 + in.getInt(in.readerIndex())) {
            return;
        }
        int length = in.readInt();
        out.add(in.readRetainedSlice(length));
        // After removal, ByteToMessageDecoder passes any bytes still buffered to the next handler.
        ctx.pipeline().remove(this);
    }
}
