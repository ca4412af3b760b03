/*
 * Declares the logging operations the rest of the code calls, in six severities from trace to
 * fatal. Each severity takes a formatted message, a message with a throwable, or one or two
 * throwables, and has a check for whether it is enabled. Manager is the factory side: it creates
 * loggers by name or class and adjusts the level and configuration of named loggers.
 * JULSollaliaLogImpl implements both over java.util.logging.
 */
package com.sollalia.util.logging;

public interface SollaliaLog {

    Manager builder();

    void debug(String message, Object... moreMessages);

    void debug(Throwable t);

    void debug(String message, Throwable t);

    void debug(Throwable t1, Throwable t2);

    void error(String message, Object... moreMessages);

    void error(String message, Throwable t);

    void error(Throwable t);

    void error(Throwable t1, Throwable t2);

    void info(String message, Object... moreMessages);

    void info(String message, Throwable t);

    void info(Throwable t);

    void info(Throwable t1, Throwable t2);

    void fatal(String message, Object... moreMessages);

    void fatal(String message, Throwable t);

    void fatal(Throwable t);

    void fatal(Throwable t1, Throwable t2);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isFatalEnabled();

    boolean isInfoEnabled();

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void trace(String message, Object... moreMessages);

    void trace(String message, Throwable t);

    void trace(Throwable t);

    void trace(Throwable t1, Throwable t2);

    void warn(String message, Object... moreMessages);

    void warn(String message, Throwable t);

    void warn(Throwable t1, Throwable t2);

    void warn(Throwable t);

    /**
     * Name of the level set on the underlying logger.
     */
    String getLevelName();

    interface Manager {
        SollaliaLog newInstance(String name);
        SollaliaLog newInstance(Class clazz);

        boolean existsLog(String logName);

        void setLogLevel(String loggerName, String logLevel);

        void configureLogger(String loggerName);
    }

}
