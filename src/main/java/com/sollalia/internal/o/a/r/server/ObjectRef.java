package com.sollalia.internal.o.a.r.server;

import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.OneWay;
import com.sollalia.internal.o.a.r.Trace;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Server-side entry of an exported object: its implementation and the methods of its remote
 * interfaces that callers may invoke, by method hash. Timeouts and tracing (timeoutMethods) are
 * applied by the calling side.
 */
public class ObjectRef {

    /**
     * volatile so a target swapped by setTarget is seen by threads reading it to make calls.
     */
    private volatile Object target;
    private final ObjectID objectID;
    private final Map<Long, OneWay> oneWayMethods;
    private final Set<Long> resultlessMethods;
    private final String description;
    /**
     * Filled only in the constructor and only read afterwards.
     */
    private final Map<Long, Method> methods = new HashMap<>();
    private UUID clientId;

    /**
     * timeoutMethods is not kept here. modules is used only to list and hash the methods; it is
     * not stored.
     */
    public ObjectRef(Object target, ObjectID objectID, Class[] remoteIfaces, Map<Long, OneWay> oneWayMethods,
                     Set<Long> resultlessMethods, Map<Long, Trace> timeoutMethods, String description,
                     Modules modules) {
        this.target = target;
        this.objectID = objectID;
        this.oneWayMethods = oneWayMethods;
        this.resultlessMethods = resultlessMethods;
        this.description = description;
        // If two methods share a hash, the later one in the sorted list replaces the earlier.
        for (Method m : modules.getUtil().getSortedMethodList(remoteIfaces)) {
            methods.put(modules.getUtil().computeMethodHash(m), m);
        }
    }

    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public ObjectID getObjectID() {
        return objectID;
    }

    /**
     * The remote client that owns this object, released with it; null for objects of the server.
     */
    public UUID getClientId() {
        return clientId;
    }

    public void setClientId(UUID clientId) {
        this.clientId = clientId;
    }

    public Method getMethod(long hash) {
        // null when the hash matches no method of the remote interfaces.
        return methods.get(hash);
    }

    public boolean isOneWay(long hash) {
        // A null map means no method is one-way; a null set below means no method is resultless.
        return oneWayMethods != null && oneWayMethods.containsKey(hash);
    }

    public boolean isResultless(long hash) {
        return resultlessMethods != null && resultlessMethods.contains(hash);
    }

    @Override
    public String toString() {
        return description + "[" + objectID + "]";
    }
}
