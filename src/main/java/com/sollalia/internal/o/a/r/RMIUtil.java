/*
 * Gives exporter and references a shared notion of method identity and argument packing. The
 * identity is a 64-bit hash derived from the method's signature text, plus a deterministic method
 * order across several interfaces. Arguments are converted one by one to and from
 * MarshalledObject, and null stays null in both directions.
 */
package com.sollalia.internal.o.a.r;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method hashes and parameter marshalling of the modules.
 */
public class RMIUtil implements com.sollalia.internal.o.a.r.modules.Util {

    private final Modules modules;

    public RMIUtil(Modules modules) {
        this.modules = modules;
    }

    /**
     * First 8 bytes of the SHA-1 of the method name and descriptor, so both ends agree on it
     * without sharing any table.
     */
    @Override
    public long computeMethodHash(Method method) {
        try {
            // For int add(int, String) the text is "add(ILjava/lang/String;)I". Its UTF-8 SHA-1 is
            // read as one big-endian long from bytes 0 to 7. The declaring interface is not part
            // of it, so the same method in two interfaces gets the same hash.
            byte[] d = MessageDigest.getInstance("SHA-1").digest(signature(method).getBytes(StandardCharsets.UTF_8));
            return ByteBuffer.wrap(d, 0, 8).getLong();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this wraps a checked exception that is
            // not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    private static String signature(Method m) {
        StringBuilder sb = new StringBuilder(m.getName()).append('(');
        for (Class<?> p : m.getParameterTypes()) {
            sb.append(p.descriptorString());
        }
        return sb.append(')').append(m.getReturnType().descriptorString()).toString();
    }

    /**
     * Per interface, its methods ordered by signature; a method seen in an earlier interface is
     * not repeated.
     */
    @Override
    public List<Method> getSortedMethodList(Class[] remoteIfaces) {
        Map<String, Method> methods = new LinkedHashMap<>();
        for (Class<?> iface : remoteIfaces) {
            Method[] ms = iface.getMethods();
            // getMethods returns no defined order; sorting by signature makes the list the same on
            // every run.
            Arrays.sort(ms, Comparator.comparing(RMIUtil::signature));
            for (Method m : ms) {
                // The first interface's Method object is kept for a signature, and LinkedHashMap
                // keeps interfaces in the order given.
                methods.putIfAbsent(signature(m), m);
            }
        }
        return new ArrayList<>(methods.values());
    }

    @Override
    public MarshalledObject[] marshalParams(Object[] args) throws IOException {
        // A proxy call to a no-argument method passes null args, which yields an empty array.
        MarshalledObject[] result = new MarshalledObject[args == null ? 0 : args.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = args[i] == null ? null : new MarshalledObject(args[i], modules);
        }
        return result;
    }

    @Override
    public Object[] unMarshalParams(MarshalledObject[] marshalledParams) throws IOException, ClassNotFoundException {
        Object[] result = new Object[marshalledParams == null ? 0 : marshalledParams.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = marshalledParams[i] == null ? null : marshalledParams[i].get();
        }
        return result;
    }
}
