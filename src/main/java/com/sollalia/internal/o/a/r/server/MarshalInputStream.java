/*
 * Reads an object stream and, after each object is rebuilt, swaps any UnicastRef for whatever its
 * resolve method returns. Classes that the default lookup cannot find are retried through the
 * thread's context class loader.
 */
package com.sollalia.internal.o.a.r.server;

import com.sollalia.internal.o.a.r.client.UnicastRef;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Deserializes what MarshalOutputStream wrote, turning each remote reference into a callable
 * proxy (or the local object when it was exported here).
 */
public class MarshalInputStream extends ObjectInputStream {

    public MarshalInputStream(InputStream in) throws IOException {
        super(in);
        // Without this call the stream never invokes resolveObject, so references would arrive as
        // raw UnicastRef objects.
        enableResolveObject(true);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            return super.resolveClass(desc);
        } catch (ClassNotFoundException e) {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) {
                throw e;
            }
            // Passing false loads the class without running its static initializers.
            return Class.forName(desc.getName(), false, cl);
        }
    }

    @Override
    protected Object resolveObject(Object obj) throws IOException {
        return obj instanceof UnicastRef ? ((UnicastRef) obj).resolve() : obj;
    }
}
