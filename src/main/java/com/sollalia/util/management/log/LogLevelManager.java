/*
 * Eager process-wide singleton whose only state is one log management bean, built when the class
 * loads and returned on every call.
 */
package com.sollalia.util.management.log;

/**
 * Holds the single {@link LogManagementInfo} MBean of the process.
 */
public final class LogLevelManager {

    private static final LogLevelManager INSTANCE = new LogLevelManager();

    private final LogManagementInfo logInfo = new LogManagementInfo();

    private LogLevelManager() {
    }

    public static LogLevelManager getInstance() {
        return INSTANCE;
    }

    public LogManagementInfo getLogInfo() {
        return this.logInfo;
    }
}
