package com.sollalia.internal.o.a.r;

import com.sollalia.internal.o.a.r.server.MarshalInputStream;
import com.sollalia.internal.o.a.r.server.MarshalOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * An object kept in its serialized form, Remote objects replaced by references, until the receiver
 * unmarshals it where the references can be bound.
 */
public final class MarshalledObject implements Serializable {

    /**
     * Fixed so that both ends accept the serialized form.
     */
    private static final long serialVersionUID = -1829713917004016227L;

    private final byte[] bytes;

    public MarshalledObject(Object value, Modules modules) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Closing the stream first makes sure everything buffered reaches bout before the bytes
        // are taken.
        try (MarshalOutputStream out = new MarshalOutputStream(bout, modules)) {
            out.writeObject(value);
        }
        this.bytes = bout.toByteArray();
    }

    public Object get() throws IOException, ClassNotFoundException {
        // Reads the stored bytes on every call; the bytes themselves never change.
        try (MarshalInputStream in = new MarshalInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
