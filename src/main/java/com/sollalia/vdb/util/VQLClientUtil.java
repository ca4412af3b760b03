package com.sollalia.vdb.util;

/**
 * Helpers of the VQL written by the client.
 */
public final class VQLClientUtil {

    private VQLClientUtil() {
    }

    /**
     * The value of a secret written followed by ENCRYPTED (see {@link EncValueUtil#resetIfRequired(String)}).
     */
    public static String resetVQL(String value) {
        // Gives the same result as EncValueUtil.resetIfRequired(value).
        return EncValueUtil.resetIfRequired(value);
    }
}
