/*
 * Keeps an identity-keyed registry of exported objects. Each object maps to the one proxy handed
 * back for it and to the object ids it was registered under with the transport and object
 * repository. export and exportDefault differ only in ids and owner: export uses one fresh id
 * owned by the thread's current client id, while exportDefault uses one name-derived id per remote
 * interface and no owner. The shared private export scans the interface methods once to build
 * per-hash tables, then registers every id. The unexport methods undo this for everything, for one
 * object or for one id. createRemoteProxy builds client-side proxies and never touches the
 * registry.
 */
package com.sollalia.internal.o.a.r;

import com.sollalia.internal.o.a.r.client.AsyncRemote;
import com.sollalia.internal.o.a.r.client.RemoteRef;
import com.sollalia.internal.o.a.r.client.UnicastRef;
import com.sollalia.internal.o.a.r.modules.Exporter;
import com.sollalia.internal.o.a.r.server.ObjectID;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Exports objects through the transport of its modules and builds proxies to remote ones.
 * An object is exported once: exporting it again returns the same proxy.
 */
public class DynamicExporter implements Exporter {

    private final Modules modules;
    /** exported object -> its proxy, and the ids it is registered under */
    private final Map<Object, Remote> proxies = new IdentityHashMap<>();
    /**
     * Keys are compared by identity, so two equal but distinct objects get separate proxies. Each
     * list is a mutable copy because unexporting a single id removes entries from it.
     */
    private final Map<Object, List<ObjectID>> ids = new IdentityHashMap<>();
    /** pool key of the proxies created without a client id */
    private final UUID defaultClientId = UUID.randomUUID();

    public DynamicExporter(Modules modules) {
        this.modules = modules;
    }

    /**
     * Exports under a new id, owned by the client being served on this thread (if any), so that
     * it is released when that client goes away.
     */
    @Override
    public <T extends Remote> T export(T remoteObject) throws InterruptedException, UnknownHostException {
        Class[] ifaces = UnicastRef.remoteInterfaces(remoteObject.getClass());
        // The thread-local client id is null when no client is being served. The export then has
        // no owner and setClientId is skipped.
        return export(remoteObject, ifaces, new ObjectID[] {new ObjectID()}, UnicastRef.getCurrentClientSideId().get());
    }

    /**
     * Exports under the well-known id of each of its remote interfaces, where
     * createRemoteProxy finds it.
     */
    @Override
    public <T extends Remote> T exportDefault(T remoteObject) throws InterruptedException, UnknownHostException {
        Class[] ifaces = UnicastRef.remoteInterfaces(remoteObject.getClass());
        ObjectID[] objectIDs = new ObjectID[ifaces.length];
        for (int i = 0; i < ifaces.length; i++) {
            // The id comes from the interface name alone, so a client that knows only the
            // interface derives the same id in createRemoteProxy.
            objectIDs[i] = ObjectID.forName(ifaces[i].getName());
        }
        return export(remoteObject, ifaces, objectIDs, null);
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends Remote> T export(T remoteObject, Class[] ifaces, ObjectID[] objectIDs, UUID clientId)
        throws InterruptedException, UnknownHostException {
        // This runs before any other check, so a second export returns the first proxy and ignores
        // the ids and client passed this time.
        Remote proxy = proxies.get(remoteObject);
        if (proxy != null) {
            return (T) proxy;
        }
        if (ifaces.length == 0) {
            throw new IllegalArgumentException(remoteObject.getClass().getName() + " implements no remote interface");
        }
        // Only owned exports set the client id on an AsyncRemote. A RemoteException from it is
        // rethrown unchecked and nothing is registered.
        if (remoteObject instanceof AsyncRemote && clientId != null) {
            try {
                ((AsyncRemote) remoteObject).setClientId(clientId);
            } catch (RemoteException e) {
                throw new IllegalStateException("Cannot set the client of " + remoteObject.getClass().getName(), e);
            }
        }
        com.sollalia.internal.o.a.r.modules.Util util = modules.getUtil();
        Map<Long, OneWay> oneWayMethods = new HashMap<>();
        Set<Long> resultlessMethods = new HashSet<>();
        Map<Long, Trace> timeoutMethods = new HashMap<>();
        // Tables are keyed by the same method hash the proxy computes on each call. A method can
        // land in several of them, e.g. a void @OneWay method is both one-way and resultless.
        for (Method m : util.getSortedMethodList(ifaces)) {
            long hash = util.computeMethodHash(m);
            if (m.isAnnotationPresent(OneWay.class)) {
                oneWayMethods.put(hash, m.getAnnotation(OneWay.class));
            }
            if (m.getReturnType() == void.class) {
                resultlessMethods.add(hash);
            }
            if (m.isAnnotationPresent(Trace.class)) {
                timeoutMethods.put(hash, m.getAnnotation(Trace.class));
            }
        }
        RemoteRef first = null;
        // There is one transport export per id. objectIDs is never empty here: export passes one
        // id, and exportDefault passes as many as there are interfaces, which the check above
        // keeps above zero. So first is set after the loop.
        for (ObjectID objectID : objectIDs) {
            RemoteRef ref = modules.getTransport().export(remoteObject.getClass(), ifaces, modules.getConfiguration(),
                oneWayMethods, resultlessMethods, timeoutMethods, objectID, clientId, modules);
            // This expects the transport export to have created the repository entry for objectID.
            modules.getObjectRepository().get(objectID).setTarget(remoteObject);
            first = first == null ? ref : first;
        }
        proxy = (Remote) first.getProxy();
        proxies.put(remoteObject, proxy);
        // List.of is immutable, hence the ArrayList copy that unexport(ObjectID) can shrink.
        ids.put(remoteObject, new ArrayList<>(List.of(objectIDs)));
        return (T) proxy;
    }

    @Override
    public <T extends Remote> T createRemoteProxy(Class remoteIface, String hostName, int port)
        throws UnknownHostException, InterruptedException {
        return createRemoteProxy(remoteIface, hostName, port, defaultClientId);
    }

    /**
     * A proxy to the object exported by default for remoteIface at host:port, whose calls go
     * through the pool of clientId. Over WebSockets clientId is the id the exporting server
     * presents when it connects to this side.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Remote> T createRemoteProxy(Class remoteIface, String hostName, int port, UUID clientId)
        throws UnknownHostException, InterruptedException {
        // Only resolves the name, so an unknown host fails here with UnknownHostException; the
        // address itself is discarded.
        InetAddress.getByName(hostName);
        // Proxies created without a client id share the pool of defaultClientId.
        UUID id = clientId != null ? clientId : defaultClientId;
        boolean websockets = modules.getConfiguration().isOverWebSockets();
        if (websockets) {
            if (modules.getBootstrapManager() == null) {
                modules.setBootstrapManager(BootstrapManager.getInstance());
            }
            modules.getBootstrapManager().addClientConfig(id, modules);
        }
        ObjectID objectID = ObjectID.forName(remoteIface.getName());
        // timeoutMethods is null, so calls on this proxy fall back to the @Trace annotation of the
        // invoked method.
        return (T) new UnicastRef(new com.sollalia.internal.o.a.r.client.RemoteObjectAddress(
            "rmi://" + hostName + ":" + port, objectID), new Class[] {remoteIface}, objectID, null,
            remoteIface.getSimpleName(), id, modules, websockets).getProxy();
    }

    @Override
    public synchronized boolean unexport() {
        // Every registered id leaves the repository before the maps are cleared. The result tells
        // whether anything was exported.
        for (List<ObjectID> l : ids.values()) {
            l.forEach(modules.getObjectRepository()::remove);
        }
        boolean any = !proxies.isEmpty();
        proxies.clear();
        ids.clear();
        return any;
    }

    @Override
    public synchronized boolean unexport(Remote remoteObject) {
        // The lookup is by identity of the exported object. It returns false and changes nothing
        // for an object that was never exported here.
        proxies.remove(remoteObject);
        List<ObjectID> l = ids.remove(remoteObject);
        if (l != null) {
            l.forEach(modules.getObjectRepository()::remove);
        }
        return l != null;
    }

    @Override
    public synchronized void unexport(ObjectID objId) {
        // The repository entry is removed even when this registry does not know its target. The
        // proxy is dropped only with the object's last id; e.g. after exportDefault with two
        // interfaces, unexporting one id keeps the other id and the proxy.
        com.sollalia.internal.o.a.r.server.ObjectRef ref = modules.getObjectRepository().remove(objId);
        if (ref != null && ref.getTarget() != null) {
            List<ObjectID> l = ids.get(ref.getTarget());
            if (l != null && l.remove(objId) && l.isEmpty()) {
                ids.remove(ref.getTarget());
                proxies.remove(ref.getTarget());
            }
        }
    }
}
