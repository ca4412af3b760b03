package com.sollalia.internal.o.a.r.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * Cuts the handshake frame (4-byte length and body) out of the first bytes of a connection and
 * passes its body on; then leaves the pipeline, handing on whatever followed it.
 * A length below zero or above {@link #MAX_LENGTH} fails the connection.
 */
public class HandshakeMessageDecoder extends ByteToMessageDecoder {

    /** HandshakeManager writes bodies of 37 bytes at most; this leaves room for later versions. */
    private static final int MAX_LENGTH = 1024;

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        if (in.readableBytes() < 4) {
            return;
        }
        int length = in.getInt(in.readerIndex());
        if (length < 0 || length > MAX_LENGTH) {
            in.skipBytes(in.readableBytes());
            throw new CorruptedFrameException("Handshake frame length " + length + " is out of range");
        }
        if (in.readableBytes() < 4 + length) {
            return;
        }
        in.skipBytes(4);
        out.add(in.readRetainedSlice(length));
        ctx.pipeline().remove(this);
    }
}
