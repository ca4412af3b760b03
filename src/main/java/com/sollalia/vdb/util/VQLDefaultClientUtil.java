package com.sollalia.vdb.util;

/**
 * Default settings of the client.
 */
public final class VQLDefaultClientUtil {

    /** System property that enables the proof environment (widgets). */
    public static final String PROOF_ENVIRONMENT_PROPERTY = "com.sollalia.vdb.proofEnvironment";

    private VQLDefaultClientUtil() {
    }

    public static boolean proofEnvironmentEnabled() {
        // True only when the system property equals "true", ignoring case. The property is read on
        // every call.
        return Boolean.getBoolean(PROOF_ENVIRONMENT_PROPERTY);
    }
}
