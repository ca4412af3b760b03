/*
 * Serializable invocation handler behind every client proxy. invoke marshals the arguments into a
 * Call, picks a connection, sends the call and turns the response into a plain value, a future or
 * a streamed result set. A channel bound during unmarshalling is wrapped directly; otherwise a
 * connection comes from the pool of clientId, built lazily around one factory per modules. Four
 * thread locals carry the unmarshalling context, and setContext/restoreContext bracket the
 * unmarshalling of each response value. That way references inside the value resolve to local
 * targets, or to proxies bound to the same modules, client id, address and channel. Every failure
 * passes through map so the caller sees what the method's throws clause allows.
 */
package com.sollalia.internal.o.a.r.client;

import io.netty.channel.Channel;
import io.netty.handler.codec.DecoderException;
import com.sollalia.internal.o.a.r.Connection;
import com.sollalia.internal.o.a.r.Factory;
import com.sollalia.internal.o.a.r.MarshalledObject;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.ModulesManager;
import com.sollalia.internal.o.a.r.OneWay;
import com.sollalia.internal.o.a.r.ResultSet;
import com.sollalia.internal.o.a.r.TimeSpan;
import com.sollalia.internal.o.a.r.TimeoutException;
import com.sollalia.internal.o.a.r.Trace;
import com.sollalia.internal.o.a.r.TraceType;
import com.sollalia.internal.o.a.r.messages.Call;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.messages.Response;
import com.sollalia.internal.o.a.r.net.NettyTransport;
import com.sollalia.internal.o.a.r.netty.NettyClientConnection;
import com.sollalia.internal.o.a.r.netty.NettyClientConnectionFactory;
import com.sollalia.internal.o.a.r.pool.FixedConnectionPool;
import com.sollalia.internal.o.a.r.pool.Pool;
import com.sollalia.internal.o.a.r.server.ObjectID;
import com.sollalia.internal.o.a.r.server.ObjectRef;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reference to an exported object, and the handler of its proxies. A reference reaches its
 * object either through the pool of its client id towards its address, or, when it arrived over a
 * channel from a peer that does not listen (a callback), through that channel.
 * <p>While a message is unmarshalled, the thread locals below say where the references found in
 * it must be bound.
 */
public class UnicastRef implements RemoteRef {

    private static final long serialVersionUID = 8871442391431224542L;

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(UnicastRef.class);

    /**
     * Each defaults to null, meaning no context; resolve checks only currentModules.
     */
    private static final ThreadLocal<UUID> currentClientSideId = new ThreadLocal<>();
    private static final ThreadLocal<RemoteObjectAddress> configuredRemoteObjectAddress = new ThreadLocal<>();
    private static final ThreadLocal<Modules> currentModules = new ThreadLocal<>();
    /** channel that references unmarshalled now are bound to, if they must not use a pool */
    private static final ThreadLocal<Channel> currentChannel = new ThreadLocal<>();

    private final RemoteObjectAddress address;
    private final Class[] remoteIfaces;
    private final ObjectID objectID;
    private final String description;
    private final UUID clientId;
    private final boolean websockets;
    /**
     * Final but transient: a deserialized reference has it null and uses the method annotations
     * instead.
     */
    private final transient Map<Long, Trace> timeoutMethods;
    /**
     * Also null after deserialization, so an unresolved reference fails in invoke with
     * ClosedException.
     */
    private transient Modules modules;
    /**
     * Set only by resolve. While null, calls go through the pool.
     */
    private transient Channel channel;

    public UnicastRef(RemoteObjectAddress address, Class[] remoteIfaces, ObjectID objectID,
                      Map<Long, Trace> timeoutMethods, String description, UUID clientId, Modules modules,
                      boolean websockets) {
        this.address = address;
        this.remoteIfaces = remoteIfaces;
        this.objectID = objectID;
        this.timeoutMethods = timeoutMethods;
        this.description = description;
        this.clientId = clientId;
        this.modules = modules;
        this.websockets = websockets;
    }

    /** id of the client (pool) that references unmarshalled now belong to */
    public static ThreadLocal<UUID> getCurrentClientSideId() {
        return currentClientSideId;
    }

    /** address that replaces the one carried by references unmarshalled now */
    public static ThreadLocal<RemoteObjectAddress> getConfiguredRemoteObjectAddress() {
        return configuredRemoteObjectAddress;
    }

    public static ThreadLocal<Modules> getCurrentModules() {
        return currentModules;
    }

    /**
     * remove drops the entries, unlike restoreContext, which sets values back even when they are
     * null.
     */
    public static void cleanThreadLocals() {
        currentClientSideId.remove();
        configuredRemoteObjectAddress.remove();
        currentModules.remove();
        currentChannel.remove();
    }

    /**
     * Sets the unmarshalling context and returns the previous one for restoreContext.
     */
    public static Object[] setContext(Modules m, Channel ch, UUID clientSideId, RemoteObjectAddress a) {
        // The array order is modules, channel, client id, address, and restoreContext reads it by
        // the same indices.
        Object[] saved = {currentModules.get(), currentChannel.get(), currentClientSideId.get(),
            configuredRemoteObjectAddress.get()};
        currentModules.set(m);
        currentChannel.set(ch);
        currentClientSideId.set(clientSideId);
        configuredRemoteObjectAddress.set(a);
        return saved;
    }

    public static void restoreContext(Object[] saved) {
        currentModules.set((Modules) saved[0]);
        currentChannel.set((Channel) saved[1]);
        currentClientSideId.set((UUID) saved[2]);
        configuredRemoteObjectAddress.set((RemoteObjectAddress) saved[3]);
    }

    /**
     * The interfaces of c (and its superclasses) that are remote: those extending Remote, and
     * AsyncRemote.
     */
    public static Class[] remoteInterfaces(Class<?> c) {
        // The set drops an interface that both a class and its superclass declare, keeping
        // subclass interfaces first. Only directly declared interfaces of each class are examined.
        // Remote itself is left out, while AsyncRemote is kept although it does not extend Remote.
        Set<Class<?>> found = new LinkedHashSet<>();
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Class<?> i : k.getInterfaces()) {
                if (i != Remote.class && (Remote.class.isAssignableFrom(i) || i == AsyncRemote.class)) {
                    found.add(i);
                }
            }
        }
        return found.toArray(new Class[0]);
    }

    @Override
    public Object getProxy() {
        // Expects at least one interface. A null loader means a bootstrap-loaded interface, for
        // which the context class loader is used.
        ClassLoader cl = remoteIfaces[0].getClassLoader();
        return Proxy.newProxyInstance(cl != null ? cl : Thread.currentThread().getContextClassLoader(),
            remoteIfaces, this);
    }

    /**
     * Called while unmarshalling: the local object when it was exported by the current modules,
     * else a proxy bound as the context says.
     */
    public Object resolve() {
        Modules m = currentModules.get();
        if (m == null) {
            // Without a context the reference stays unbound (no modules), and calls on it throw
            // ClosedException.
            return this;
        }
        ObjectRef local = m.getObjectRepository().get(objectID);
        if (local != null && local.getTarget() != null) {
            // An object exported by these modules comes back as itself, so calls to it stay local.
            return local.getTarget();
        }
        RemoteObjectAddress a = configuredRemoteObjectAddress.get();
        UUID id = currentClientSideId.get();
        UnicastRef ref = new UnicastRef(
            a == null ? address : new RemoteObjectAddress("rmi://" + a.getHost() + ":" + a.getPort(), objectID),
            remoteIfaces, objectID, null, description, id != null ? id : clientId, m, websockets);
        // This may be null, in which case the new proxy uses the pool.
        ref.channel = currentChannel.get();
        return ref.getProxy();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString are answered locally, even on an unbound reference.
        if (method.getDeclaringClass() == Object.class) {
            return invokeObjectMethod(method, args);
        }
        if (modules == null) {
            throw new ClosedException("Reference to " + description + " is not bound to any connection", null);
        }
        long hash = modules.getUtil().computeMethodHash(method);
        // The exporter's table wins over the annotation; with no table, or no entry for this hash,
        // the method's own @Trace applies.
        Trace trace = timeoutMethods != null && timeoutMethods.containsKey(hash) ? timeoutMethods.get(hash)
            : method.getAnnotation(Trace.class);
        long start = System.currentTimeMillis();
        try {
            return call(method, hash, args, trace);
        } catch (Throwable t) {
            throw map(method, t);
        } finally {
            // Runs in finally, so failed calls are logged with their elapsed time too. DETAILED
            // also prints the arguments.
            if (trace != null && trace.value() != TraceType.OFF && logger.isInfoEnabled()) {
                logger.info(description + "." + method.getName()
                    + (trace.value() == TraceType.DETAILED ? Arrays.deepToString(args) : "") + " on " + address
                    + " took " + (System.currentTimeMillis() - start) + " ms");
            }
        }
    }

    private Object call(Method method, long hash, Object[] args, Trace trace) throws Throwable {
        // Arguments are marshalled before a connection is taken, so a marshalling failure holds no
        // connection.
        Call call = new Call(objectID, hash, method.getName(), modules.getUtil().marshalParams(args), modules);
        Class<?> returnType = method.getReturnType();
        RemoteResultSet<Object> resultSet = null;
        if (returnType == ResultSet.class) {
            resultSet = new RemoteResultSet<>();
            // The result set travels as a remote callback through which the server pushes rows. It
            // is unexported once the response completes.
            call.setCallback(new MarshalledObject(resultSet, modules));
        }
        Pool<Connection<Message>> pool = channel == null ? pool() : null;
        // With a bound channel, the call goes over that channel instead of a pooled connection.
        Connection<Message> c = pool != null ? pool.get().get() : new NettyClientConnection(channel);
        OneWay oneWay = method.getAnnotation(OneWay.class);
        CompletableFuture<Response> written = new CompletableFuture<>();
        try {
            if (oneWay != null) {
                c.sendOneWay(call, written);
            } else {
                c.send(call);
            }
        } finally {
            // the connection carries many calls at once (responses find their call by id): it goes
            // back to the pool once written, so other calls (a cancel) need not wait for this one
            if (pool != null) {
                pool.free(c);
            }
        }
        if (oneWay != null) {
            // When full() is false the caller waits, under the timeout, until the call is written.
            // Either way a one-way method returns null.
            if (!oneWay.full()) {
                await(written, trace);
            }
            return null;
        }
        // Only plain return types block here with the timeout. Future, CompletionStage and
        // ResultSet methods return at once, and await's timeout is not applied to them.
        if (resultSet == null && !Future.class.isAssignableFrom(returnType) && returnType != CompletionStage.class) {
            return value(await(call.getResponse(), trace));
        }
        CompletableFuture<Object> value = call.getResponse().thenApply(r -> {
            try {
                return value(r);
            } catch (Throwable t) {
                // The mapped exception is wrapped so the future still completes exceptionally, and
                // map unwraps it again if it is awaited later through a proxy.
                throw new CompletionException(map(method, t));
            }
        });
        if (resultSet == null) {
            return value;
        }
        RemoteResultSet<Object> rs = resultSet;
        value.whenComplete((v, e) -> {
            if (e != null) {
                // The reader gets the unwrapped failure after any rows already received. The
                // callback is unexported on success and failure alike.
                rs.fail(e instanceof CompletionException && e.getCause() != null ? e.getCause() : e);
            }
            modules.getExporter().unexport(rs);
        });
        return rs;
    }

    private Pool<Connection<Message>> pool() throws InterruptedException {
        // Checked on every pooled call, so calls after shutdown fail fast with ClosedException.
        if (modules.isShutdown()) {
            throw new ClosedException("Connection modules are shut down", null);
        }
        Factory<CompletableFuture<Connection<Message>>> factory = factory();
        // The supplier builds a FixedConnectionPool for clientId around the shared factory when
        // ModulesManager asks for one.
        return ModulesManager.getPool(modules, clientId, () -> {
            FixedConnectionPool p = new FixedConnectionPool(clientId);
            p.setFactory(factory);
            return p;
        });
    }

    private Factory<CompletableFuture<Connection<Message>>> factory() throws InterruptedException {
        // Locking on modules lets concurrent first calls create only one factory. It is built with
        // this reference's address, and later references of the same modules reuse it whatever
        // their address.
        synchronized (modules) {
            if (modules.getClientConnectionFactory() == null) {
                NettyTransport t = (NettyTransport) modules.getTransport();
                modules.setClientConnectionFactory(new NettyClientConnectionFactory(
                    t.getWorkerGroup(modules.getConfiguration().getWorkersThreads()), t.getRmiExecutor(), address,
                    modules));
            }
            return modules.getClientConnectionFactory();
        }
    }

    private <T> T await(CompletableFuture<T> future, Trace trace) throws Throwable {
        TimeSpan timeout = modules.getConfiguration().getClientTimeout();
        // A positive @Trace timeout wins; otherwise the configured one is converted, e.g. 30
        // SECONDS gives 30000 ms. Zero or less waits with no limit.
        long millis = trace != null && trace.timeoutMillis() > 0 ? trace.timeoutMillis()
            : timeout.getTimeUnit().toMillis(timeout.getTime());
        try {
            return millis > 0 ? future.get(millis, TimeUnit.MILLISECONDS) : future.get();
        } catch (java.util.concurrent.TimeoutException e) {
            TimeoutException te = new TimeoutException("No response from " + description + " in " + millis + " ms");
            // Completing the future with the timeout means a late response is ignored and any
            // dependents see the timeout too.
            future.completeExceptionally(te);
            throw te;
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    /**
     * The result carried by the response, unmarshalled for this reference's client; the thrown
     * exception if the method failed.
     */
    private Object value(Response r) throws Throwable {
        if (r.getValue() == null) {
            return null;
        }
        // The context is this reference's own, so references inside the result bind like this one.
        // restoreContext runs in finally because the thread may still be unmarshalling an
        // enclosing message.
        Object[] saved = setContext(modules, channel, clientId, address);
        Object v;
        try {
            v = r.getValue().get();
        } finally {
            restoreContext(saved);
        }
        if (r.isException()) {
            // A remote failure is rethrown here and reshaped by map in invoke.
            throw (Throwable) v;
        }
        return v;
    }

    /**
     * What the caller sees: unchecked and declared exceptions as they are; others wrapped in a
     * RemoteException when the method declares one.
     */
    static Throwable map(Method method, Throwable t) {
        // Wrapper layers are peeled while they have a cause, e.g.
        // CompletionException(ExecutionException(IOException)) becomes the IOException.
        while ((t instanceof ExecutionException || t instanceof CompletionException
            || t instanceof DecoderException) && t.getCause() != null) {
            t = t.getCause();
        }
        // A concurrent timeout that reaches here becomes this package's unchecked TimeoutException
        // and is returned as is.
        if (t instanceof java.util.concurrent.TimeoutException) {
            t = new TimeoutException("Timed out connecting to " + method.getDeclaringClass().getSimpleName(), t);
        }
        // The interrupt flag is set again, since catching the exception cleared it.
        if (t instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        if (t instanceof RuntimeException || t instanceof Error) {
            return t;
        }
        boolean remote = false;
        for (Class<?> e : method.getExceptionTypes()) {
            if (e.isInstance(t)) {
                return t;
            }
            // A declared RemoteException or any of its supertypes allows wrapping. E.g. with
            // throws RemoteException, a ClassNotFoundException becomes a RemoteException. A method
            // with no throws clause gets an UndeclaredThrowableException.
            remote |= e.isAssignableFrom(RemoteException.class);
        }
        return remote ? new RemoteException("Error calling " + method.getName() + ": " + t, t)
            : new UndeclaredThrowableException(t);
    }

    private Object invokeObjectMethod(Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                // Two proxies are equal when their handlers share an objectID, whatever their
                // address or client. hashCode is derived from the same id.
                return args[0] != null && Proxy.isProxyClass(args[0].getClass())
                    && Proxy.getInvocationHandler(args[0]) instanceof UnicastRef
                    && objectID.equals(((UnicastRef) Proxy.getInvocationHandler(args[0])).objectID);
            case "hashCode":
                return objectID.hashCode();
            default:
                // Any other Object method reaching the proxy (toString) gets this description.
                return "Proxy[" + description + ", " + address + "]";
        }
    }

    @Override
    public String toString() {
        return "UnicastRef[" + description + ", " + address + ", client " + clientId + "]";
    }
}
