/*
 * Asks a running server to stop by reading, under a subclass-set prefix, the registry host and the
 * runtime shutdown port that ServerLauncher.startServer publishes, then handing both to
 * ShutdownHandler.shutdown. A missing host becomes "localhost", and a missing or non-numeric port
 * becomes ServerLauncher.DEFAULT_SHUTDOWN_PORT. Any exception is logged as fatal rather than
 * thrown.
 */
package com.sollalia.util.launcher;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.shutdown.ShutdownHandler;

/**
 * Shutdown a global server.
 * 
 */

/**
 * @ingroup util
 */

public abstract class ServerShutdown {
    
    /** Logger */
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ServerShutdown.class.getName());

    /** Server parameter to define the prefix of the configuration variables of each server */
    protected static String serverPrefixParameter;
    
    /**
     * Stops the server
     */
    public void stopServer() {
        try {
            // The plain registry URL is used, not the restricted host, even when the server bound
            // its shutdown listener to a restricted host.
            String hostParameter = ConfigurationParametersManager.getOptionalParameter(serverPrefixParameter 
                  + ServerLauncher.REGISTRY_URL_PARAMETER);
            String shutdownPort = ConfigurationParametersManager.getOptionalParameter(serverPrefixParameter
                  + ServerLauncher.RUNTIME_SHUTDOWN_PORT_PARAMETER);
            
            final String host = getHost(hostParameter);
            int iShutdownPort = getShutdownPort(shutdownPort);        
        
            ShutdownHandler sh = new ShutdownHandler();
            sh.shutdown(host, iShutdownPort);
            
        } catch (Exception e) {
            // Failures such as an unreachable server are only logged; the caller gets no signal.
            log.fatal(e);
        }
    }

    private static String getHost(String shutdownHost) {
        String host = "localhost";
        if(shutdownHost != null){
            host = shutdownHost;
        }

        return host;
    }

    /**
     * A non-numeric value such as "abc" logs a warning and yields 2100.
     */
    private static int getShutdownPort(String shutdownPort) {
        int iShutdownPort = ServerLauncher.DEFAULT_SHUTDOWN_PORT;
        if (shutdownPort  != null) {
            try {
                iShutdownPort = Integer.parseInt(shutdownPort);
            } catch (NumberFormatException e) {
                log.warn("Error processing shutdown port: " + e.getLocalizedMessage());
            }
        }
        return iShutdownPort;
    }
}
