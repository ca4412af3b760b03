package com.sollalia.internal.o.a.r.client;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.UUID;

/**
 * A remote object that works for one client: the exporter hands it the id of the client it is
 * exported for, and listeners can be attached to it. Its methods are remote as well.
 */
public interface AsyncRemote {

    /**
     * The exporter calls this before registering the object, and only when it has a client id.
     * AsyncRemote does not extend Remote, but UnicastRef.remoteInterfaces treats it as remote.
     */
    void setClientId(UUID clientId) throws RemoteException;

    UUID getClientId() throws RemoteException;

    void addListener(AsyncRemoteListener asyncRemoteListener) throws RemoteException;

    /**
     * Callback object of the client, passed to the server as a remote reference.
     */
    interface AsyncRemoteListener extends Remote {
    }
}
