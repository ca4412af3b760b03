package com.sollalia.internal.o.a.r.server;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Identifies an exported object. Objects exported by default get the id of their interface
 * name, so a client can reach them knowing only the interface.
 */
public final class ObjectID implements Serializable {

    private static final long serialVersionUID = 6183564129420233377L;

    private final UUID id;

    /**
     * A random id, for objects not reached by name.
     */
    public ObjectID() {
        this(UUID.randomUUID());
    }

    private ObjectID(UUID id) {
        this.id = id;
    }

    public static ObjectID forName(String name) {
        // A name-based UUID of the UTF-8 bytes, so the same name gives the same id on every side.
        return new ObjectID(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public boolean equals(Object o) {
        // Two ids are equal only when their UUIDs are equal.
        return o instanceof ObjectID && ((ObjectID) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
