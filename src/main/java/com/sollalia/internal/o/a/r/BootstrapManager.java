package com.sollalia.internal.o.a.r;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import com.sollalia.internal.o.a.r.global.ConnectionManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds per-server state: the bootstrap, the bound address and the client configurations keyed by
 * client id.
 */
public class BootstrapManager {
    
    private static BootstrapManager instance;
    
    /**
     * Only read inside getInstance, so changing it does not affect managers that were already
     * handed out.
     */
    private static boolean globalServer = false;
    
    private ConnectionManager connectionManager = null;
    
    /**
     * The shared instance is used only in global mode. Otherwise every call returns a new,
     * unconfigured manager, so state set on one result is not seen through the next call.
     */
    public static synchronized BootstrapManager getInstance() {
    	if (!globalServer) {
    		return new BootstrapManager();
    	}
    	
        if (instance == null) {
            instance = new BootstrapManager();
        }
        return instance;
    }

    /**
     * @return true if this server will handle all incoming connections
     */
    public static boolean isGlobalServer() {
        return globalServer;
    }

    public static void setGlobalServer(boolean globalServer) {
        BootstrapManager.globalServer = globalServer;
    }
    
    private ServerBootstrap serverBootstrap;
    private String listenHost = null;
    private int listenPort = 0;
    
    public BootstrapManager() {
        super();
    }

    /**
     * @return the connectionManager
     */
    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    /**
     * @param connectionManager the connectionManager to set
     */
    public void setConnectionManager(ConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

	public String getListenHost() {
		return listenHost;
	}

	public void setListenHost(String listenHost) {
		this.listenHost = listenHost;
	}

	public int getListenPort() {
		return listenPort;
	}

	public void setListenPort(int listenPort) {
		this.listenPort = listenPort;
	}
	
	
	public ServerBootstrap getServerBootstrap() {
		return serverBootstrap;
	}

	public void setServerBootstrap(ServerBootstrap serverBootstrap) {
		this.serverBootstrap = serverBootstrap;
	}

	public ChannelFuture requestConnection(UUID clientId, String toHost, int toPort, Modules config) throws InterruptedException {
        ConnectionManager cm = BootstrapManager.getInstance().getConnectionManager();
        return cm.requestConnectionForClient(config.getConfiguration().getServerId(), clientId, toHost, toPort);
    }

    /**
     * Synchronized because entries are added and removed per client. Put and remove return the
     * previous entry for that id, or null if there was none.
     */
    private Map<UUID, Modules> modulesMap = Collections.synchronizedMap(new HashMap<UUID, Modules>());
    
    public Modules addClientConfig(UUID clientId, Modules config) {
        return this.modulesMap.put(clientId, config);
    }
    
    public Modules getClientConfig(UUID clientId) {
        return this.modulesMap.get(clientId);
    }
    
    public Modules removeClientConfig(UUID clientId) {
        return this.modulesMap.remove(clientId);
    }


}
