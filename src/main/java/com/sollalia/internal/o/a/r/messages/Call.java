package com.sollalia.internal.o.a.r.messages;

import com.sollalia.internal.o.a.r.MarshalledObject;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.server.ObjectID;

import java.util.concurrent.CompletableFuture;

/**
 * Invocation of a method of an exported object. The caller waits on its response future, which
 * the peer's Response with the same id completes.
 */
public class Call extends Message {

    private static final long serialVersionUID = -6069219870322493585L;

    private final ObjectID objectID;
    private final long methodHash;
    private final String methodName;
    private final MarshalledObject[] args;
    /** reference of the client's ResultSetCallback that receives a returned ResultSet */
    private MarshalledObject callback;

    /**
     * Transient: deserialization runs no field initializers, so on the receiving side both fields
     * are null despite being final.
     */
    private final transient CompletableFuture<Response> response = new CompletableFuture<>();
    private final transient Modules modules;

    /**
     * The id comes from Message; the answering Response carries it back as its callId.
     */
    public Call(ObjectID objectID, long methodHash, String methodName, MarshalledObject[] args, Modules modules) {
        this.objectID = objectID;
        this.methodHash = methodHash;
        this.methodName = methodName;
        this.args = args;
        this.modules = modules;
    }

    public ObjectID getObjectID() {
        return objectID;
    }

    public long getMethodHash() {
        return methodHash;
    }

    public String getMethodName() {
        return methodName;
    }

    public MarshalledObject[] getArgs() {
        return args;
    }

    public MarshalledObject getCallback() {
        return callback;
    }

    /**
     * The only mutable field, so it can be set after construction; it is serialized with the call.
     */
    public void setCallback(MarshalledObject callback) {
        this.callback = callback;
    }

    /**
     * Only on the sending side.
     */
    public CompletableFuture<Response> getResponse() {
        return response;
    }

    /**
     * Modules of the sender; only on the sending side.
     */
    public Modules getModules() {
        return modules;
    }
}
