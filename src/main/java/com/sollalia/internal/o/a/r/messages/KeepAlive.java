package com.sollalia.internal.o.a.r.messages;

/**
 * Asks the peer to prove the channel alive; stamped with the time it was sent.
 */
public class KeepAlive extends Message {

    private static final long serialVersionUID = -5001938338390906180L;

    /**
     * The sender's clock at sending; echoed back as KeepAliveAck's requestedMillis.
     */
    private final long millis;

    public KeepAlive(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
