/*
 * Keeps exported object references keyed by ObjectID, and for each client UUID the list of IDs
 * added with it, so all of a client's objects can be taken out in one call. addObjectRef fills
 * both maps, remove by ID touches only the ID map, and releaseClientObjects hands back and drops a
 * client's list. Client UUIDs are issued and retired separately through a concurrent set.
 */
package com.sollalia.internal.o.a.r.modules;

import com.sollalia.internal.o.a.r.server.ObjectID;
import com.sollalia.internal.o.a.r.server.ObjectRef;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stores the exported objects of an ORB and allows searches by either its identifier or the where-from client 
 * that allows to perform mass releases of remote objects owner by a remote client
 */
public class ObjectRepository {
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ObjectRepository.class);
    private ConcurrentHashMap<ObjectID, ObjectRef> map = new ConcurrentHashMap<>();
    private Map<UUID, Collection<ObjectID>> clienId2ExportedObjects = new ConcurrentHashMap<>();
    private Set<UUID> registeredClients = ConcurrentHashMap.newKeySet();

    public synchronized void  addObjectRef(ObjectRef remoteObject){
        map.put(remoteObject.getObjectID(), remoteObject);
        this.addObjectRefToClientCollection(remoteObject.getObjectID(), remoteObject.getClientId());
    }

    /**
     * Objects with no client ID are kept only in the ID map, so releaseClientObjects never returns
     * them.
     */
    private void addObjectRefToClientCollection(ObjectID objId, UUID clientId) {
        if (clientId == null) {
            return;
        }

        this.clienId2ExportedObjects.computeIfAbsent(clientId, k -> new ArrayList<>()).add(objId);
    }
    
    public ObjectRef get(ObjectID objId) {
        return this.map.get(objId);
    }
    
    public synchronized ObjectRef  remove(ObjectID objId) {
        return this.map.remove(objId);
    }
    
    /**
     * Returns null, not an empty list, for a client with no recorded objects; the returned IDs
     * stay in the ID map.
     */
    public Collection<ObjectID> releaseClientObjects(UUID clientId) {
        if (clientId == null) {
            return Collections.emptyList();
        }
        return this.clienId2ExportedObjects.remove(clientId);
    }

    public void unRegisterClient(UUID clientId) {
        this.registeredClients.remove(clientId);
    }

    public UUID registerClient() {
        UUID newUUID;
        // Set.add returns false for a UUID already issued, so the loop draws again until it gets
        // an unused one.
        do {
            newUUID = UUID.randomUUID();
        } while (!this.registeredClients.add(newUUID));

        return newUUID;
    }
}
