package com.sollalia.internal.o.a.r.messages;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unit exchanged between peers; each one gets an id unique in this process.
 */
public abstract class Message implements Serializable {

    private static final long serialVersionUID = 2236429411522093651L;

    private static final AtomicLong IDS = new AtomicLong();

    /**
     * Serialized with the message, so a received message keeps the sender's id; ids are unique
     * only per sending process.
     */
    private final long id = IDS.incrementAndGet();

    public long getId() {
        return id;
    }
}
