package com.sollalia.util.security;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;

public class ProxySocketUtil {
    
    private static final String PROXY_SOCKET_CLASS = "com.sollalia.util.security.ProxySocket";
    private static final String ERROR_MESSAGE = "JVM version does not include sun.rmi.transport.proxy.RMISocketInfo class.";
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(ProxySocketUtil.class.getName());
    
    /**
     * Creates an instance of {@link ProxySocket}
     * 
     * @param socket The socket to use as a base for the ProxySocket
     * 
     * @return The ProxySocket instance, <code>null</code> if it was not created 
     * 
     * @throws IOException if the JVM lacks a class the ProxySocket needs
     */
    public static Socket instantiateProxySocket(Socket socket) throws IOException {
        Object object = null;
        
        try {            
            // Loading by name lets this class load even when ProxySocket cannot.
            Class c = Class.forName(PROXY_SOCKET_CLASS);
            Constructor<?> constructor = c.getConstructor(Socket.class);
            object = constructor.newInstance(socket);
            
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException
                | ClassNotFoundException e) {
            log.error(e.getMessage(), e);
        } catch (NoClassDefFoundError e) {
            log.error(e.getMessage(), e);
            throw new IOException(ERROR_MESSAGE);
        } 
        
        return (Socket) object;
    }
}
