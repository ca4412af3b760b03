package com.sollalia.internal.o.a.r.modules;

import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.OneWay;
import com.sollalia.internal.o.a.r.Trace;
import com.sollalia.internal.o.a.r.client.RemoteRef;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.server.ObjectID;

import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Network side of the modules: makes exported objects reachable and carries the calls.
 */
public interface Transport {

    /**
     * Starts serving the exported objects, on the host and port of the configuration; calling it
     * again does nothing.
     */
    void listen() throws InterruptedException, UnknownHostException;

    /**
     * Registers an exported object (its implementation is set on the repository entry by the
     * exporter) and returns the reference its proxies use.
     */
    RemoteRef export(Class implClass, Class[] remoteRefs, Configuration configuration,
                     Map<Long, OneWay> oneWayMethods, Set<Long> resultlessMethods, Map<Long, Trace> timeoutMethods,
                     ObjectID objectID, UUID clientId, Modules modules) throws UnknownHostException, InterruptedException;

    /**
     * Stops listening and releases the threads; open channels are closed.
     */
    void close();
}
