package com.sollalia.util.management.log;

/**
 * Management interface of {@link LogManagementInfo}: reads and changes the level of a logger.
 */
public interface LogManagementInfoMBean {

    String getLogLevel(String loggerName);

    /**
     * Both arguments are strings, so any JMX console can call it.
     */
    void setLogLevel(String loggerName, String logLevel);
}
