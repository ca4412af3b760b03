package com.sollalia.internal.o.a.r.client;

import com.sollalia.internal.o.a.r.ResultSet;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Client side of a remote method returning a ResultSet: the server pushes the rows in batches to
 * this callback while the caller reads them. Closing either side stops the transfer.
 */
public class RemoteResultSet<V> implements ResultSet<V>, RemoteResultSetCallback<V> {

    /**
     * A sentinel compared by identity, never taken for a batch.
     */
    private static final Object END = new Object();

    private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    private volatile boolean closed;
    /**
     * Reader state, used only by next and get.
     */
    private Object[] batch;
    private int index;
    private V current;

    /**
     * @return false once this result set is closed, telling the server to stop
     */
    @Override
    public boolean send(V[] resultSetBuffer) {
        // Batches arriving after close are dropped, and false tells the server to stop.
        if (!closed) {
            queue.add(resultSetBuffer);
        }
        return !closed;
    }

    @Override
    public void close() {
        closed = true;
        // Wakes a reader blocked in next; batches queued before it are still read first.
        queue.add(END);
    }

    /**
     * The call failed: the reader gets the failure after the rows already received.
     */
    void fail(Throwable t) {
        closed = true;
        // Queued after the batches already received, so the reader gets those rows before the
        // failure.
        queue.add(t);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean next() {
        while (batch == null || index >= batch.length) {
            Object o;
            try {
                o = queue.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ClosedException("Interrupted reading a result set", e);
            }
            if (o == END || o instanceof Throwable) {
                // Put back so every later next sees the same end or failure instead of blocking
                // for ever.
                queue.add(o);
                if (o == END) {
                    return false;
                }
                if (o instanceof RuntimeException) {
                    throw (RuntimeException) o;
                }
                if (o instanceof Error) {
                    throw (Error) o;
                }
                // next declares no checked exception, so a checked failure is wrapped.
                throw new UndeclaredThrowableException((Throwable) o);
            }
            batch = (Object[]) o;
            index = 0;
        }
        // An empty batch never gets here: the loop above takes the next element instead.
        current = (V) batch[index++];
        return true;
    }

    @Override
    public V get() {
        return current;
    }
}
