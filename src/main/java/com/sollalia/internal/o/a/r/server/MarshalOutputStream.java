package com.sollalia.internal.o.a.r.server;

import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.NoAutoExport;
import com.sollalia.internal.o.a.r.client.UnicastRef;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.rmi.Remote;

/**
 * Serializes objects writing every Remote one as a reference: a proxy as the reference it holds,
 * an implementation as the reference it gets when exported through the modules.
 */
public class MarshalOutputStream extends ObjectOutputStream {

    private final Modules modules;

    public MarshalOutputStream(OutputStream out, Modules modules) throws IOException {
        super(out);
        this.modules = modules;
        // Without this, replaceObject is never called and every Remote object would be serialized
        // by value.
        enableReplaceObject(true);
    }

    @Override
    protected Object replaceObject(Object obj) throws IOException {
        if (!(obj instanceof Remote)) {
            return obj;
        }
        // A proxy backed by a UnicastRef is already a reference, so only its handler is written;
        // the reading side turns it back into a callable object.
        if (Proxy.isProxyClass(obj.getClass()) && Proxy.getInvocationHandler(obj) instanceof UnicastRef) {
            return Proxy.getInvocationHandler(obj);
        }
        // With no modules nothing can be exported, so the object goes by value, as do isolated
        // ones.
        if (modules == null || isolated(obj.getClass())) {
            return obj;
        }
        try {
            // The exporter returns a proxy; only its handler, the reference, goes on the stream.
            return Proxy.getInvocationHandler(modules.getExporter().export((Remote) obj));
        } catch (InterruptedException e) {
            // replaceObject may only throw IOException, so the interrupt flag is restored before
            // the interruption is wrapped.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted exporting " + obj.getClass().getName(), e);
        }
    }

    /**
     * Objects whose remote interfaces are all marked NoAutoExport travel by value.
     */
    private static boolean isolated(Class<?> c) {
        // any stays false when c has no remote interfaces, so such an object is exported rather
        // than sent by value.
        boolean any = false;
        for (Class<?> i : UnicastRef.remoteInterfaces(c)) {
            if (!i.isAnnotationPresent(NoAutoExport.class)) {
                return false;
            }
            any = true;
        }
        return any;
    }
}
