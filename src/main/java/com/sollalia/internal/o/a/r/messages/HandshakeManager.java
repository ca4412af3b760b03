/*
 * Writes and parses the fixed-layout handshake frames. The client builds a request from its
 * configuration and optional client id; the server parses it with readRequest and sends the
 * resulting Negotiation back through serverHandshakeResponse; the client then reads that answer
 * with verifyResponse. Both frame kinds start from frame, which leaves a length slot at index 0
 * that the caller fills once the body is complete. Parsing checks the magic and the version before
 * reading any field, and turns a frame that ends early into a HandShakeException.
 */
package com.sollalia.internal.o.a.r.messages;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.netty.Filters;
import com.sollalia.internal.o.a.r.netty.HandShakeException;

import java.util.UUID;

/**
 * Builds and reads the handshake frames that open every connection: the client asks for
 * compression and keep alive, the server answers with what it grants.
 * A frame is a 4-byte length, then: magic, version, filters, compression algorithm, keep alive
 * seconds and, in a request, the client id.
 */
public class HandshakeManager {

    private static final int MAGIC = 0x53524d49;
    /**
     * The peer must send exactly this value; any other version, older or newer, is rejected.
     */
    private static final int VERSION = 1;
    /** zlib, the only compression algorithm */
    private static final int ZLIB = 1;

    private final UUID clientId;
    private final Configuration configuration;

    public HandshakeManager(UUID clientId, Configuration configuration) {
        this.clientId = clientId;
        this.configuration = configuration;
    }

    public ByteBuf clientHandshakeRequest(ChannelHandlerContext ctx) {
        int filters = 0;
        int keepAliveSeconds = 0;
        // A null configuration asks for nothing: filters 0, algorithm 0 and keep alive 0.
        if (configuration != null && configuration.isCompressData()) {
            filters |= Filters.COMPRESSION;
        }
        // Keep alive is requested only with a positive period. With executeKeepAlive on and 30
        // seconds, this sets the KEEP_ALIVE bit and writes 30; with 0 seconds it sets neither.
        if (configuration != null && configuration.isExecuteKeepAlive() && configuration.getKeepAliveSeconds() > 0) {
            filters |= Filters.KEEP_ALIVE;
            keepAliveSeconds = configuration.getKeepAliveSeconds();
        }
        // The algorithm field is ZLIB only when compression is requested, otherwise 0.
        ByteBuf buf = frame(ctx, new Negotiation(filters, (filters & Filters.COMPRESSION) != 0 ? ZLIB : 0, keepAliveSeconds, null));
        // A flag byte comes before the id, so the reader knows whether 16 more bytes follow.
        buf.writeBoolean(clientId != null);
        if (clientId != null) {
            buf.writeLong(clientId.getMostSignificantBits()).writeLong(clientId.getLeastSignificantBits());
        }
        // Fills in the length, which excludes its own 4 bytes. A 24-byte header plus the flag
        // gives 25 bytes, so the length is 21; with an id it is 41 bytes and a length of 37.
        return buf.setInt(0, buf.writerIndex() - 4);
    }

    /**
     * Reads no client id, since server responses carry none; ctx is not used.
     */
    public Negotiation verifyResponse(ChannelHandlerContext ctx, ByteBuf response) throws HandShakeException {
        return read(response, false);
    }

    /**
     * Server side: reads a client's request; everything it asks for is granted.
     */
    public static Negotiation readRequest(ByteBuf request) throws HandShakeException {
        return read(request, true);
    }

    public static ByteBuf serverHandshakeResponse(ChannelHandlerContext ctx, Negotiation negotiation) {
        ByteBuf buf = frame(ctx, negotiation);
        // A response is only the 24-byte header, so the length written is 20.
        return buf.setInt(0, buf.writerIndex() - 4);
    }

    private static ByteBuf frame(ChannelHandlerContext ctx, Negotiation n) {
        // The leading 0 is a placeholder for the length, which each caller then sets with setInt
        // at index 0.
        return ctx.alloc().buffer().writeInt(0).writeInt(MAGIC).writeInt(VERSION)
            .writeInt(n.filters).writeInt(n.compressionAlgorithm).writeInt(n.keepAliveSeconds);
    }

    private static Negotiation read(ByteBuf buf, boolean request) throws HandShakeException {
        try {
            // Expects the buffer to start at the magic, that is, already past the length prefix.
            if (buf.readInt() != MAGIC) {
                throw new HandShakeException("Peer does not speak this protocol", null);
            }
            int version = buf.readInt();
            if (version != VERSION) {
                throw new HandShakeException("Unsupported protocol version " + version, null);
            }
            int filters = buf.readInt();
            int algorithm = buf.readInt();
            int keepAliveSeconds = buf.readInt();
            // The flag and the id are read only from requests, and only when the flag is true. The
            // two longs rebuild the UUID in the order they were written.
            UUID id = request && buf.readBoolean() ? new UUID(buf.readLong(), buf.readLong()) : null;
            return new Negotiation(filters, algorithm, keepAliveSeconds, id);
        } catch (IndexOutOfBoundsException e) {
            throw new HandShakeException("Truncated handshake", e);
        }
    }

    /**
     * What both sides agreed on.
     */
    public static class Negotiation {
        private final int filters;
        private final int compressionAlgorithm;
        private final int keepAliveSeconds;
        private final UUID clientId;

        Negotiation(int filters, int compressionAlgorithm, int keepAliveSeconds, UUID clientId) {
            this.filters = filters;
            this.compressionAlgorithm = compressionAlgorithm;
            this.keepAliveSeconds = keepAliveSeconds;
            this.clientId = clientId;
        }

        public int getFilters() {
            return filters;
        }

        /**
         * Derived from the filter bits, not from the algorithm field.
         */
        public boolean isCompression() {
            return (filters & Filters.COMPRESSION) != 0;
        }

        public int getCompressionAlgorithm() {
            return compressionAlgorithm;
        }

        public boolean isKeepAlive() {
            return (filters & Filters.KEEP_ALIVE) != 0;
        }

        public int getKeepAliveSeconds() {
            return keepAliveSeconds;
        }

        /**
         * The id the client presented, if any.
         */
        public UUID getClientId() {
            return clientId;
        }
    }
}
