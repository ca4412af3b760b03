/*
 * Exposes logger levels to a management interface: reading returns the named logger's level name,
 * or the fixed text "Logger not found." when no such logger exists, and writing delegates straight
 * to SollaliaLogger.
 */
package com.sollalia.util.management.log;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

public class LogManagementInfo implements LogManagementInfoMBean {

    @Override
    public String getLogLevel(String loggerName) {
        if (SollaliaLogger.existsLog(loggerName)) {
            SollaliaLog logger = SollaliaLogger.getSollaliaLogger(loggerName);
            if (logger != null) {
                return logger.getLevelName();
            }
        }
        return "Logger not found.";
    }


    @Override
    public void setLogLevel(String loggerName, String logLevel) {
        SollaliaLogger.setLogLevel(loggerName, logLevel);
    }

}
