/*
 * Logger whose every call does nothing. Its manager hands back this same instance for any name or
 * class, every level check answers false, and the level name is OFF.
 */
package com.sollalia.util.logging;

/**
 * Logger that drops everything; used when the JUL backend cannot be set up.
 */
public class NoopSollaliaLogImpl implements SollaliaLog {

    @Override
    public Manager builder() {
        // A new anonymous manager is made on each call, but all of them share this logger.
        return new Manager() {
            @Override
            public SollaliaLog newInstance(String name) {
                // Returns the same instance whatever the name, so no per-name state exists.
                return NoopSollaliaLogImpl.this;
            }

            @Override
            public SollaliaLog newInstance(Class clazz) {
                return NoopSollaliaLogImpl.this;
            }

            @Override
            public boolean existsLog(String logName) {
                // No logger is ever reported as existing, since none is created.
                return false;
            }

            // The request is ignored; levels here never change.
            @Override
            public void setLogLevel(String loggerName, String logLevel) {
            }

            @Override
            public void configureLogger(String loggerName) {
            }
        };
    }

    /**
     * Every logging method has an empty body, so arguments are evaluated by the caller but never
     * formatted or stored.
     */
    @Override public void debug(String message, Object... moreMessages) { }
    @Override public void debug(Throwable t) { }
    @Override public void debug(String message, Throwable t) { }
    @Override public void debug(Throwable t1, Throwable t2) { }
    @Override public void error(String message, Object... moreMessages) { }
    @Override public void error(String message, Throwable t) { }
    @Override public void error(Throwable t) { }
    @Override public void error(Throwable t1, Throwable t2) { }
    @Override public void info(String message, Object... moreMessages) { }
    @Override public void info(String message, Throwable t) { }
    @Override public void info(Throwable t) { }
    @Override public void info(Throwable t1, Throwable t2) { }
    @Override public void fatal(String message, Object... moreMessages) { }
    @Override public void fatal(String message, Throwable t) { }
    @Override public void fatal(Throwable t) { }
    @Override public void fatal(Throwable t1, Throwable t2) { }
    @Override public void trace(String message, Object... moreMessages) { }
    @Override public void trace(String message, Throwable t) { }
    @Override public void trace(Throwable t) { }
    @Override public void trace(Throwable t1, Throwable t2) { }
    @Override public void warn(String message, Object... moreMessages) { }
    @Override public void warn(String message, Throwable t) { }
    @Override public void warn(Throwable t1, Throwable t2) { }
    @Override public void warn(Throwable t) { }
    /**
     * Callers that guard message building with these checks skip that work entirely.
     */
    @Override public boolean isDebugEnabled() { return false; }
    @Override public boolean isErrorEnabled() { return false; }
    @Override public boolean isFatalEnabled() { return false; }
    @Override public boolean isInfoEnabled() { return false; }
    @Override public boolean isTraceEnabled() { return false; }
    @Override public boolean isWarnEnabled() { return false; }

    @Override
    public String getLevelName() {
        // Reports a fixed name, in line with every level check above returning false.
        return "OFF";
    }
}
