/*
 * Supplies RMI with both server and client sockets. On the server side, a requested port of 0 is
 * replaced by a configured fixed port, and the socket binds to hostName when one is set. When
 * serverSSL is on, each accepted connection is layered into a server-mode SSL socket. On the
 * client side, createSocket takes the SSL flag, the reuse flag and the host:port id set from
 * per-thread values stored by setSsl, falling back to instance fields. It then picks the SSL
 * factory, the default RMI factory, a plain Socket, or a ProxySocket wrapper.
 */
package com.sollalia.util.security;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMISocketFactory;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.rmi.ssl.SslRMIClientSocketFactory;

public class SollaliaRMISocketFactory extends RMISocketFactory {
    
    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(SollaliaRMISocketFactory.class.getName());
        
    private boolean serverSSL;
     
    private boolean clientSSL;

    private boolean reuseSockets = true;
    
    private Set<String> hostSocketIds = null;
    
    /**
     * Per-thread overrides of clientSSL, reuseSockets and hostSocketIds; a null value means the
     * thread has none, and the matching instance field applies.
     */
    private ThreadLocal<Boolean> clientSSLLocal;
    
    private ThreadLocal<Boolean> reuseSocketsLocal;
    
    private ThreadLocal<Set<String>> hostSocketIdsLocal;
    
    private int nonRandomPort;
    
    private String hostName = null;

    private RMIClientSocketFactory ssf;
    
    private RMISocketFactory sf;
    

    /**
     * Constructor for server
     */
    public SollaliaRMISocketFactory(boolean serverssl, int serverNonRandomPort) {
        // Server instances keep clientSSL true, so client sockets they create go through ssf
        // unless a thread overrides this through setSsl.
        this.ssf = new SslRMIClientSocketFactory();
        this.sf = RMISocketFactory.getDefaultSocketFactory();
        this.clientSSL = true;
        this.nonRandomPort = serverNonRandomPort;
        this.serverSSL = serverssl;
        initThreadLocal();
    }

    /**
     * Constructor for server
     */
    public SollaliaRMISocketFactory(boolean serverssl, String hostName, int serverNonRandomPort) {
        this.ssf = new SslRMIClientSocketFactory();
        this.sf = RMISocketFactory.getDefaultSocketFactory();
        this.clientSSL = true;
        this.hostName = hostName;
        this.nonRandomPort = serverNonRandomPort;
        this.serverSSL = serverssl;
        initThreadLocal();
    }

    /**
     * Constructor for client
     */
    public SollaliaRMISocketFactory(boolean reuseSockets, Set<String> hostSocketIds) {
        // Delegates with clientSSL false, so this client variant creates plain sockets unless
        // setSsl enables SSL.
        this(false, reuseSockets, hostSocketIds);
    }

    /**
     * Constructor for client
     */
    public SollaliaRMISocketFactory(boolean clientSSL, boolean reuseSockets, Set<String> hostSocketIds) {
        this.ssf = new SslRMIClientSocketFactory();
        this.sf = RMISocketFactory.getDefaultSocketFactory();
        // With nonRandomPort 0, createServerSocket(0) keeps port 0 and the operating system picks
        // a free port.
        this.nonRandomPort = 0;
        this.serverSSL = false;
        this.clientSSL = clientSSL;
        this.reuseSockets = reuseSockets;
        this.hostSocketIds = hostSocketIds;
        initThreadLocal();
    }

    /**
     * Constructor for client
     */
    public SollaliaRMISocketFactory(boolean clientSSL, boolean reuseSockets, Set<String> hostSocketIds,
            RMIClientSocketFactory customFactory) {
        this(clientSSL, reuseSockets, hostSocketIds);
        // The custom factory replaces the default SSL client factory, so it is used only for
        // connections where SSL is on.
        this.ssf = customFactory;
    }

    /**
     * Constructor for client
     */
    public SollaliaRMISocketFactory(boolean reuseSockets, Set<String> hostSocketIds,
            RMIClientSocketFactory customFactory) {
        this(reuseSockets, hostSocketIds);
        this.ssf = customFactory;
    }
    
    private void initThreadLocal() {
        this.clientSSLLocal =  new ThreadLocal<>();
        this.clientSSLLocal.set(null);
        this.reuseSocketsLocal = new ThreadLocal<>();
        this.reuseSocketsLocal.set(null);
        this.hostSocketIdsLocal = new ThreadLocal<>();
        this.hostSocketIdsLocal.set(null);
    }

    /**
     * Writes the values both to the calling thread's overrides and to the instance fields, so this
     * thread uses them and threads with no override of their own fall back to the new field
     * values.
     */
    public void setSsl(boolean ssl, boolean reuseSockets, Set<String> hostSocketIds) {
    	if (log.isTraceEnabled()) {
            log.trace("Enter method setSsl(ssl = " 
                    + ssl + ", reuseSockets = " + reuseSockets + ", hostSocketIds =" + hostSocketIds + ")");
        }
        this.clientSSLLocal.set(ssl);
        this.reuseSocketsLocal.set(reuseSockets);
        this.hostSocketIdsLocal.set(hostSocketIds);
        this.clientSSL = ssl;
        this.reuseSockets = reuseSockets;
        this.hostSocketIds = hostSocketIds;
        if (log.isTraceEnabled()) {
            log.trace("Exit method setSsl(ssl = " 
                    + ssl + ", reuseSockets = " + reuseSockets + ", hostSocketIds =" + hostSocketIds + ")");
        }
    }
    
    public void setHostName(String hostName) {
	this.hostName = hostName;
    }

    @Override
    public ServerSocket createServerSocket(int port) throws IOException {
        if (log.isTraceEnabled()) {
            log.trace("Enter method createServerSocket(port = " + port + ")");
        }
        int socketPort = port;
        // For example, exporting on port 0 with serverNonRandomPort 1099 binds 1099, while an
        // explicit port such as 2000 is used unchanged.
        if (port == 0) {
            socketPort = this.nonRandomPort;
        }

        if (log.isDebugEnabled()) {
	    if (hostName == null) {
		log.debug("createServerSocket(port): socketPort = " + socketPort
                	      + "; serverSSL = " + this.serverSSL);
	    } else {
		log.debug("createServerSocket(port): socketHost = " + hostName
		      	+ "; socketPort = " + socketPort + "; serverSSL = " + this.serverSSL);
	    }
        }

        if (this.serverSSL) {
            // In order to build an UnifiedSocket we need to construct the ServerSocket directly
            InetAddress bindAddr = null;
            try {
                // A null or blank hostName gives a null address, which binds all local interfaces;
                // a name that cannot be resolved is logged and rethrown.
                bindAddr = StringUtils.isNotBlank(hostName) ? InetAddress.getByName(hostName) : null;
            } catch (UnknownHostException e) {
                log.error("Unable to resolve host name " + hostName, e);
                throw e;
            }
            // The backlog of 50 is the queue length for pending connections; accept is overridden
            // so each incoming TCP connection is wrapped after it is accepted.
            return new ServerSocket(socketPort, 50, bindAddr) {
                @Override
                public Socket accept() throws IOException {
                    SollaliaRMISocketFactory.log.trace(
                        "Enter method createServerSocket(port).ServerSocket.accept() to build UnifiedSocket");
                    Socket socket = super.accept();
                    // Layers SSL over the accepted socket with autoClose true, so closing the SSL
                    // socket also closes the underlying one; the host argument is hostName or,
                    // when unset, the peer's IP address.
                    SSLSocket sslsocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(
                                                           socket,
                                                           hostName==null ? socket.getInetAddress().getHostAddress() : 
									    hostName,
							    		   socket.getPort(),
                                                           true);
                    // Server mode makes this end answer the handshake, which the SSL socket starts
                    // on its first I/O rather than here.
                    sslsocket.setUseClientMode(false);
                    return sslsocket;
                }
            };
        } else {
            log.trace("createServerSocket(port): Creating new ServerSocket(socketPort)");
	    // Unlike the SSL branch, a non-null but empty hostName reaches InetAddress.getByName here,
	    // which returns a loopback address.
	    if (hostName != null) {
		return new ServerSocket(socketPort, 50, InetAddress.getByName(hostName));
	    } else {
		return new ServerSocket(socketPort);	
	    }
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        if (log.isTraceEnabled()) {
            log.trace("Enter method createSocket(host = " + host + ", port = " + port + ")");
        }

        try {

            String id = host + ":" + port;

            Set<String> currentHostSocketIds = this.hostSocketIdsLocal.get();
            if (currentHostSocketIds == null) {
                currentHostSocketIds = this.hostSocketIds;
            }
            
            boolean currentSSL = this.clientSSLLocal.get() != null ? this.clientSSLLocal.get().booleanValue()
                    : this.clientSSL;
            boolean currentReuseSockets = this.reuseSocketsLocal.get() != null ? this.reuseSocketsLocal.get()
                    .booleanValue() : this.reuseSockets;
            if (log.isDebugEnabled()) {
                log.debug("createSocket(host, port): id = '" + id + "', currentSSL = " + currentSSL
                        + "; currentReuseSockets = " + currentReuseSockets
                        + "; currentHostSocketIds = " + currentHostSocketIds);
            }      
            // When reuse is allowed or no id set exists, the socket comes from ssf for SSL or from
            // the default RMI factory otherwise.
            if (currentReuseSockets || currentHostSocketIds == null) {
                if (currentSSL) {
                    return this.ssf.createSocket(host, port);
                } else {
                    return this.sf.createSocket(host, port);
                }
            }
            
            // With reuse off, an id outside the set gets a fresh socket, and for plain connections
            // this is a direct Socket rather than one from sf; with set {"h:1099"},
            // createSocket("h", 2000) lands here.
            if (!currentHostSocketIds.contains(id)) { 
                if (currentSSL) {
                    return this.ssf.createSocket(host, port);
                } else {
                    return new Socket(host, port);
                }
            } else {
                // Listed ids get their socket wrapped in a ProxySocket, under a class-wide lock
                // that serializes creation and wrapping across every instance.
                // instantiateProxySocket returns null when reflection fails, so this method can
                // return null.
                synchronized (SollaliaRMISocketFactory.class) {
                    if (currentSSL) {
                        return ProxySocketUtil.instantiateProxySocket(this.ssf.createSocket(host, port));   
                    } else {
                        return ProxySocketUtil.instantiateProxySocket(new Socket(host, port));    
                    }
                }               
            }
            
        } catch (IOException e) {
            // Failures, including the IOException thrown when ProxySocket needs an absent class,
            // are logged only at debug level and passed on to the caller.
            log.debug("A socket could not be created", e);
            throw e;
        }
    }
}
