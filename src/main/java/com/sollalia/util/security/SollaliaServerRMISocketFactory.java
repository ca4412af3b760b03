/*
 * Behaves like its parent through forwarded constructors. Loading the class also sets a
 * process-wide deserialization filter unless one exists, and resets java.util.logging unless
 * enableJVMLogging is set. The client constructors offer no clientSSL flag, so client instances
 * start with SSL off.
 */
package com.sollalia.util.security;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.rmi.server.RMIClientSocketFactory;
import java.util.Set;
import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;

public class SollaliaServerRMISocketFactory extends SollaliaRMISocketFactory {
    
    /**
     * Each "!pkg.**" pattern rejects classes in that package and all its subpackages during
     * deserialization.
     */
    private static final String BLACKLIST_FILTER = "!org.mozilla.**;!org.apache.commons.**;";

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(SollaliaServerRMISocketFactory.class.getName());
    
    static {
           // Set the deserialization blacklist filter unless one is already configured
           if (System.getProperty("jdk.serialFilter") == null) {
               // The JDK reads this property when its process-wide filter is first configured, so
               // setting it after that has no effect.
               System.setProperty("jdk.serialFilter", BLACKLIST_FILTER);
           }
           
           try {
               if (System.getProperty("enableJVMLogging") == null) {
                   // reset removes every handler from all loggers, so JVM log output stays off
                   // unless enableJVMLogging is defined.
                   LogManager.getLogManager().reset();
                   ConsoleHandler consoleHandler = new ConsoleHandler();
                   consoleHandler.setLevel(Level.WARNING);
               }
           }  catch (Exception e) {
               log.error(e, e);
           }
       }
    
    /**
     * Constructor for server
     */
    public SollaliaServerRMISocketFactory(boolean serverssl, int serverNonRandomPort) {
        super(serverssl, serverNonRandomPort);
    }

    /**
     * Constructor for server
     */
    public SollaliaServerRMISocketFactory(boolean serverssl, String hostName, int serverNonRandomPort) {
        super(serverssl, hostName, serverNonRandomPort);
    }

    /**
     * Constructor for client
     */
    public SollaliaServerRMISocketFactory(boolean reuseSockets, Set<String> hostSocketIds) {
        super(reuseSockets, hostSocketIds);
    }

    /**
     * Constructor for client
     */
    public SollaliaServerRMISocketFactory(boolean reuseSockets, Set<String> hostSocketIds,
            RMIClientSocketFactory customFactory) {
        super(reuseSockets, hostSocketIds, customFactory);
    }
}
