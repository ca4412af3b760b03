package com.sollalia.internal.o.a.r;

/**
 * Constants shared by the modules and pools.
 */
public final class Util {

    /**
     * Milliseconds to wait for an internal lock before giving up with a TimeoutException.
     */
    public static final long DEFAULT_LOCK_TIMEOUT = 30_000L;

    /**
     * Holds constants only and is never instantiated.
     */
    private Util() {
    }
}
