package com.sollalia.internal.o.a.r.netty;

import java.rmi.RemoteException;

/**
 * Interface containing the method to be implemented to rename the netty thread
 */
public interface ThreadRenamer {
    

    /**
     * Renames the calling thread, so it is meant to run on the thread being renamed.
     */
    void updateThreadName() throws RemoteException;
}
