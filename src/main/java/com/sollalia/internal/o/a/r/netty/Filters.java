package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.ChannelHandlerContext;

import java.util.StringJoiner;

/**
 * Bits of the network filters negotiated in the handshake.
 */
public final class Filters {

    public static final int COMPRESSION = 1;
    public static final int KEEP_ALIVE = 2;
    private static final int KNOWN = COMPRESSION | KEEP_ALIVE;

    private Filters() {
    }

    /**
     * Checks the filters the server granted: one this side does not know fails the handshake
     * (compression and keep alive are installed by the handshake handler).
     */
    public static void installClientFilters(ChannelHandlerContext ctx, int filters) throws HandShakeException {
        // Only bits outside COMPRESSION and KEEP_ALIVE fail, so 0 (nothing granted) passes.
        if ((filters & ~KNOWN) != 0) {
            throw new HandShakeException("Unsupported network filters: " + decode(filters), null);
        }
    }

    /**
     * Names the known bits and shows any other bits as one hex value. For example, 5 gives
     * [compression,0x4] and 0 gives [].
     */
    public static String decode(int filters) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        if ((filters & COMPRESSION) != 0) {
            j.add("compression");
        }
        if ((filters & KEEP_ALIVE) != 0) {
            j.add("keepalive");
        }
        if ((filters & ~KNOWN) != 0) {
            j.add("0x" + Integer.toHexString(filters & ~KNOWN));
        }
        return j.toString();
    }
}
