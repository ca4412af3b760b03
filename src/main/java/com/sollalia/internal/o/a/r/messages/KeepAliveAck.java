package com.sollalia.internal.o.a.r.messages;

/**
 * Answer to a KeepAlive: the time it was sent and the time the peer received it.
 */
public class KeepAliveAck extends Message {

    private static final long serialVersionUID = -2771785425964436440L;

    private final long requestedMillis;
    /**
     * Taken from the peer's clock; only requestedMillis comes from the sender's own clock.
     */
    private final long receivedMillis;

    public KeepAliveAck(long requestedMillis, long receivedMillis) {
        this.requestedMillis = requestedMillis;
        this.receivedMillis = receivedMillis;
    }

    public long getRequestedMillis() {
        return requestedMillis;
    }

    public long getReceivedMillis() {
        return receivedMillis;
    }
}
