package com.sollalia.internal.o.a.r.messages;

import com.sollalia.internal.o.a.r.MarshalledObject;

/**
 * Outcome of a Call: its value, or the exception the method threw.
 */
public class Response extends Message {

    private static final long serialVersionUID = 5206526094306716307L;

    /**
     * The id of the answered Call, matching its getId() on the sending side.
     */
    private final long callId;
    private final MarshalledObject value;
    /**
     * When true, value holds the thrown exception rather than a result.
     */
    private final boolean exception;

    public Response(long callId, MarshalledObject value, boolean exception) {
        this.callId = callId;
        this.value = value;
        this.exception = exception;
    }

    public long getCallId() {
        return callId;
    }

    /**
     * Null for a null or void result.
     */
    public MarshalledObject getValue() {
        return value;
    }

    public boolean isException() {
        return exception;
    }
}
