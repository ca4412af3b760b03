package com.sollalia.internal.o.a.r.netty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.DecoderException;
import com.sollalia.internal.o.a.r.MarshalledObject;
import com.sollalia.internal.o.a.r.Modules;
import com.sollalia.internal.o.a.r.ResultSet;
import com.sollalia.internal.o.a.r.ResultSetCallback;
import com.sollalia.internal.o.a.r.client.ClosedException;
import com.sollalia.internal.o.a.r.client.UnicastRef;
import com.sollalia.internal.o.a.r.messages.Call;
import com.sollalia.internal.o.a.r.messages.Response;
import com.sollalia.internal.o.a.r.net.NettyTransport;
import com.sollalia.internal.o.a.r.server.ObjectRef;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Last handler of a connection, on either side: completes the calls this side sent when their
 * responses arrive, and runs the calls the peer sends on the exported objects of the modules,
 * answering each with a Response (one-way methods get none).
 */
public abstract class RMIHandler extends ChannelInboundHandlerAdapter {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(RMIHandler.class);

    /** rows per batch sent to the callback of a returned ResultSet */
    private static final int RESULT_SET_BATCH = 256;

    /**
     * Calls awaiting a response, keyed by call id. Written by sending threads and read on the
     * event loop.
     */
    private final Map<Long, Call> pending = new ConcurrentHashMap<>();
    private volatile Modules modules;
    private volatile Throwable exception;

    protected RMIHandler(Modules modules) {
        this.modules = modules;
    }

    public static RMIHandler of(Channel channel) {
        return channel.pipeline().get(RMIHandler.class);
    }

    /**
     * Waits for the response of a call about to be written.
     */
    public void register(Call call) {
        // A handler created without modules takes them from the first call sent, and can then
        // serve the peer's calls.
        if (modules == null) {
            modules = call.getModules();
        }
        // Put before the listener is added. If the response is already complete, the listener
        // removes the entry at once instead of leaving it.
        pending.put(call.getId(), call);
        call.getResponse().whenComplete((r, e) -> pending.remove(call.getId()));
    }

    public boolean hasPending() {
        return !pending.isEmpty();
    }

    /**
     * The failure that broke the channel, if any.
     */
    public Throwable getException() {
        return exception;
    }

    /**
     * Id of the client the objects exported while serving a call on this channel belong to.
     */
    protected abstract UUID contextClientId(Channel channel, Modules modules);

    /**
     * Called once a call on the channel has been served for the client id given.
     */
    protected void served(Channel channel, UUID clientId, Modules modules) {
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (msg instanceof Response) {
            // A response whose call is no longer pending (already completed, failed on close, or
            // an unknown id) is dropped.
            Call call = pending.remove(((Response) msg).getCallId());
            if (call != null) {
                call.getResponse().complete((Response) msg);
            }
        } else if (msg instanceof Call) {
            Modules m = modules;
            // A call that arrives before any modules are known gets no response.
            if (m == null) {
                logger.error("Call {} received before any modules were bound to channel {}",
                    ((Call) msg).getMethodName(), ctx.channel());
                return;
            }
            Channel channel = ctx.channel();
            ((NettyTransport) m.getTransport()).getRmiExecutor().execute(() -> serve(channel, (Call) msg, m));
        } else {
            super.channelRead(ctx, msg);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        closed(ctx);
        super.channelInactive(ctx);
    }

    /**
     * Also on removal (when the closed channel's pipeline is taken down): this handler's events run
     * unordered on the RMI executor, and once the removal has overtaken channelInactive, Netty no
     * longer hands that event to the handler.
     */
    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) {
        // closed() may then run twice. The second pass finds no pending call.
        closed(ctx);
    }

    /**
     * Fails the calls still waiting for a response.
     */
    protected void closed(ChannelHandlerContext ctx) {
        ClosedException closed = new ClosedException("Connection closed: " + ctx.channel().remoteAddress(), exception);
        // Each waiting caller gets a ClosedException whose cause is the failure recorded by
        // exceptionCaught, if any.
        for (Call call : pending.values()) {
            call.getResponse().completeExceptionally(closed);
        }
        pending.clear();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Unwraps a DecoderException so callers see the cause the decoder hit.
        exception = cause instanceof DecoderException && cause.getCause() != null ? cause.getCause() : cause;
        logger.debug("Closing channel " + ctx.channel() + " after error", exception);
        ctx.close();
    }

    private void serve(Channel channel, Call call, Modules m) {
        ObjectRef ref = m.getObjectRepository().get(call.getObjectID());
        // An unknown object counts as not one-way, so its NoSuchObjectException reaches the
        // caller.
        boolean oneWay = ref != null && ref.isOneWay(call.getMethodHash());
        UUID clientId = contextClientId(channel, m);
        // The calling context is restored in finally, even when the method throws.
        Object[] saved = UnicastRef.setContext(m, channel, clientId, null);
        Response response;
        try {
            Object result = invoke(ref, call, m);
            // Null results and resultless methods send no payload.
            response = new Response(call.getId(), result == null || ref.isResultless(call.getMethodHash()) ? null
                : new MarshalledObject(result, m), false);
        } catch (Throwable t) {
            response = new Response(call.getId(), marshalThrowable(t, m), true);
            if (oneWay) {
                logger.warn("One way call " + call.getMethodName() + " failed", t);
            }
        } finally {
            UnicastRef.restoreContext(saved);
        }
        // One-way calls get no response, even on failure. The failure is only logged.
        if (!oneWay) {
            channel.writeAndFlush(response);
        }
        served(channel, clientId, m);
    }

    @SuppressWarnings("unchecked")
    private static Object invoke(ObjectRef ref, Call call, Modules m) throws Throwable {
        if (ref == null || ref.getTarget() == null) {
            throw new NoSuchObjectException("no such object in table: " + call.getObjectID());
        }
        Method method = ref.getMethod(call.getMethodHash());
        if (method == null) {
            throw new UnmarshalException("unrecognized method hash: method not supported by remote object ("
                + call.getMethodName() + ")");
        }
        Object result;
        try {
            result = method.invoke(ref.getTarget(), m.getUtil().unMarshalParams(call.getArgs()));
        } catch (InvocationTargetException e) {
            // Rethrows what the method itself threw, so that is what gets marshalled instead of
            // the reflection wrapper.
            throw e.getCause();
        }
        // A returned Future is waited for on this executor thread, and its failure is unwrapped
        // the same way.
        if (result instanceof Future) {
            try {
                result = ((Future<?>) result).get();
            } catch (ExecutionException e) {
                throw e.getCause();
            }
        }
        // With a callback, the rows go to it and the response carries no result.
        if (result instanceof ResultSet && call.getCallback() != null) {
            stream((ResultSet<Object>) result, (ResultSetCallback<Object>) call.getCallback().get());
            return null;
        }
        return result;
    }

    /**
     * Pushes the rows to the client's callback until they end or the callback refuses more.
     */
    private static void stream(ResultSet<Object> resultSet, ResultSetCallback<Object> callback) throws Exception {
        try (ResultSet<Object> rs = resultSet) {
            List<Object> buffer = new ArrayList<>(RESULT_SET_BATCH);
            boolean more = true;
            // For example, 600 rows are sent as 256, then 256, then the last 88 after the loop. A
            // false reply stops reading, and the remaining rows are never read.
            while (more && rs.next()) {
                buffer.add(rs.get());
                if (buffer.size() == RESULT_SET_BATCH) {
                    more = callback.send(buffer.toArray());
                    buffer.clear();
                }
            }
            if (more && !buffer.isEmpty()) {
                callback.send(buffer.toArray());
            }
        } finally {
            // The callback is closed even when reading or sending throws.
            callback.close();
        }
    }

    private static MarshalledObject marshalThrowable(Throwable t, Modules m) {
        try {
            return new MarshalledObject(t, m);
        } catch (IOException e) {
            try {
                // A throwable that cannot be marshalled is sent as a RemoteException carrying its
                // text.
                return new MarshalledObject(new RemoteException(t.toString()), m);
            } catch (IOException e2) {
                throw new IllegalStateException(e2);
            }
        }
    }
}
