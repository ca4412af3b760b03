package com.sollalia.internal.o.a.r.logging;

import io.netty.util.internal.logging.InternalLoggerFactory;
import io.netty.util.internal.logging.JdkLoggerFactory;
import com.sollalia.util.logging.SollaliaLogger;

/**
 * Sends the logs of the remote-call layer, and those of Netty under it, to the project's logging.
 */
public final class SollaliaAsyncRMILoggingConfigurator {

    private SollaliaAsyncRMILoggingConfigurator() {
    }

    public static void configureLogging() {
        // Process-wide: Netty loggers obtained before this call keep their earlier factory.
        InternalLoggerFactory.setDefaultFactory(JdkLoggerFactory.INSTANCE);
        SollaliaLogger.configureNewLogger("com.sollalia.internal.o.a.r");
    }
}
