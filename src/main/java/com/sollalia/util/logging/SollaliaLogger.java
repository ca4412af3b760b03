/*
 * Static entry point for getting and configuring loggers. The class initializer picks one Manager,
 * the JUL-backed one or a no-op one if creating it throws anything, and every static method
 * forwards to it.
 */
package com.sollalia.util.logging;

public final class SollaliaLogger {

    private static SollaliaLog.Manager sollaliaLogBuilder;

    static {
        try {
            sollaliaLogBuilder = new JULSollaliaLogImpl().builder();
        } catch (Throwable t) {
            System.err.println("Logging configuration not loaded. " + t.getMessage());
            sollaliaLogBuilder = new NoopSollaliaLogImpl().builder();
        }
    }

    private SollaliaLogger() {

    }

    public static SollaliaLog getSollaliaLogger(Class clazz) {
        return sollaliaLogBuilder.newInstance(clazz);
    }

    public static SollaliaLog getSollaliaLogger(String logName) {
        return sollaliaLogBuilder.newInstance(logName);
    }

    public static boolean existsLog(String logName) {
        return sollaliaLogBuilder.existsLog(logName);
    }

    public static void setLogLevel(String loggerName, String logLevel) {
        sollaliaLogBuilder.setLogLevel(loggerName, logLevel);
    }

    public static void configureNewLogger(String loggerName) {
        sollaliaLogBuilder.configureLogger(loggerName);
    }

}
