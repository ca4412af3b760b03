/*
 * Holds one shared set of networking components (configuration, exporter, transport, util, object
 * repository) together with a map of per-client connection pools keyed by client UUID. The
 * constructor reads the default configuration and builds each component, and the websockets flag
 * picks the transport. Changes to the pool map and to the client connection factory go through
 * poolLock, which is acquired with a timeout. ModulesManager books a placeholder pool through
 * bookClientPool and later swaps in the real pool. shutdown(clientId) removes that client through
 * ModulesManager and, once no pools remain, unexports and closes the transport asynchronously.
 */
package com.sollalia.internal.o.a.r;

import io.netty.channel.Channel;
import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.modules.Exporter;
import com.sollalia.internal.o.a.r.modules.ObjectRepository;
import com.sollalia.internal.o.a.r.modules.Transport;
import com.sollalia.internal.o.a.r.net.NettyTransport;
import com.sollalia.internal.o.a.r.net.NettyWebSocketsTransport;
import com.sollalia.internal.o.a.r.pool.BookedPool;
import com.sollalia.internal.o.a.r.pool.Pool;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Modules {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(Modules.class);

    /**
     * Lazily created by getInstance; it is separate from the instances that ModulesManager creates
     * and tracks.
     */
    private static Modules instance;
    //======================
    // Modules
    //-----------------------
    private Configuration configuration;
    private Exporter exporter;
    private Transport transport;
    private com.sollalia.internal.o.a.r.modules.Util util;
    private ObjectRepository objectRepository;

    /*
     * Connection pools of the clients using these modules, by client uuid.
     */
    private final Map<UUID,Pool<Connection<Message>>> clientPools = new ConcurrentHashMap<>();
    private final CompletableFuture<Channel> futureChannel = new CompletableFuture<>();
    //-----------------------
    private BootstrapManager bootstrapManager;
    private Factory<CompletableFuture<Connection<Message>>> clientConnectionFactory;
    private final ReentrantLock poolLock = new ReentrantLock();
    /**
     * Set to true only by a full close in shutdown(UUID), or through setShutdown.
     */
    private boolean shutdown = false;


    /**
     * The default configuration is read first, and ModulesManager may replace it afterwards
     * through setConfiguration; each component receives this instance so it can reach the others.
     */
    private Modules(boolean websockets) {

        this.configuration = Configuration.readDefault();

        this.setExporter(new DynamicExporter(this));

        if (websockets) {
            this.setTransport(new NettyWebSocketsTransport(this));
        } else {
            this.setTransport(new NettyTransport(this));
        }

        this.setUtil(new RMIUtil(this));

        this.setObjectRepository(new ObjectRepository());

    }

    public static Modules getNewInstance(boolean websockets) {
        return new Modules(websockets);
    }

    public static Modules getNewInstance() {
        return getNewInstance(false);
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance; that instance
     * always uses the plain (non-WebSocket) transport.
     */
    public synchronized static Modules getInstance() {
        if (instance == null) {
            instance = getNewInstance();
        }

        return instance;
    }

    public static Modules newInstance() {
        return getNewInstance();
    }


    public Configuration getConfiguration() {
        return configuration;
    }

    public Exporter getExporter() {
        return exporter;
    }

    public void setExporter(Exporter exporter) {
        this.exporter = exporter;
    }

    public Transport getTransport() {
        return transport;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;
    }

    public com.sollalia.internal.o.a.r.modules.Util getUtil() {
        return util;
    }

    public void setUtil(com.sollalia.internal.o.a.r.modules.Util util) {
        this.util = util;
    }

    public ObjectRepository getObjectRepository() {
        return objectRepository;
    }

    public void setObjectRepository(ObjectRepository objectRepository) {
        this.objectRepository = objectRepository;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Puts a BookedPool placeholder only when the UUID has no entry, so an existing real pool is
     * never overwritten and repeated calls leave a single entry. If the lock is not obtained
     * within Util.DEFAULT_LOCK_TIMEOUT milliseconds, a TimeoutException is thrown.
     */
    void bookClientPool(UUID uuid) throws InterruptedException {

        try {
            if ( !poolLock.tryLock(Util.DEFAULT_LOCK_TIMEOUT,TimeUnit.MILLISECONDS) ) {
                throw new TimeoutException("Waiting for acquiring lock");
            }

            // Reserve a placeholder pool for the client until its real pool is created
            if (!this.clientPools.containsKey(uuid)) {
                this.clientPools.put(uuid,BookedPool.instance());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before rethrowing, so callers can still see that the
            // thread was interrupted.
            Thread.currentThread().interrupt();
            throw e;
        }
        finally {
            // The lock is not held when tryLock timed out or was interrupted, and unlocking a
            // ReentrantLock that is not held would throw IllegalMonitorStateException.
            if (poolLock.isHeldByCurrentThread()) {
                poolLock.unlock();
            }
        }
    }

    /**
     * Returns the live map, not a copy; ModulesManager reads it and puts real pools into it
     * directly.
     */
    Map<UUID, Pool<Connection<Message>>> getModulesClientPools() {
        return this.clientPools;
    }

    Pool<Connection<Message>> removePool(UUID uuid) {
        return this.clientPools.remove(uuid);
    }

    /**
     * Booked placeholders are counted too, so a client that has only booked still keeps these
     * modules registered.
     */
    int numberOfPools() {
        return this.clientPools.size();
    }

    /**
     * When the configuration is over WebSockets and BootstrapManager reports a global server, the
     * global BootstrapManager is returned instead of this instance's field.
     */
    public BootstrapManager getBootstrapManager() {
        if (this.configuration.isOverWebSockets() && BootstrapManager.isGlobalServer()) {
            return BootstrapManager.getInstance();
        }
        return bootstrapManager;
    }

    public void setBootstrapManager(BootstrapManager bootstrapManager) {
        this.bootstrapManager = bootstrapManager;
    }

    public CompletableFuture<Channel> getFutureChannel() {
        return futureChannel;
    }

    public Factory<CompletableFuture<Connection<Message>>> getClientConnectionFactory() {
        return clientConnectionFactory;
    }

    /**
     * Takes the same poolLock as booking and shutdown, so replacing the factory is serialized with
     * them. shutdown calls this while already holding the lock; ReentrantLock lets the nested
     * tryLock succeed at once, and the inner unlock drops the hold count from 2 to 1, so the outer
     * finally still sees the lock as held. Returns this for chaining.
     */
    public Modules setClientConnectionFactory(Factory<CompletableFuture<Connection<Message>>> clientConnectionFactory) throws InterruptedException {
        try {
            if ( !this.poolLock.tryLock(Util.DEFAULT_LOCK_TIMEOUT,TimeUnit.MILLISECONDS) ) {
                throw new TimeoutException("Waiting for acquiring lock");
            }

            this.clientConnectionFactory = clientConnectionFactory;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw e;
        }
        finally {
            if (this.poolLock.isHeldByCurrentThread()) {
                this.poolLock.unlock();
            }
        }
        return this;
    }

    /**
     *
     * @return true if modules are shutted down
     */
    public boolean isShutdown() {
        return shutdown;
    }

    public Modules setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
        return this;
    }

    /**
     * This method is to wind up modules when the pool is not used for the specified uuid
     * Also this method may receive nulls as parameters, for when the client may quit
     * before acquiring the first pool
     */
    public void shutdown(UUID clientId) {

        // A null clientId, or a configuration with no registered modules, makes
        // removeClientModulesInstance report 0 remaining pools and no removed pool, so the call
        // leads straight to a full close. The lock order is poolLock first, then the class lock of
        // ModulesManager.
        try {
            if ( !this.poolLock.tryLock(Util.DEFAULT_LOCK_TIMEOUT,TimeUnit.MILLISECONDS) ) {
                throw new TimeoutException("Waiting for acquiring lock");
            }
            boolean fullClose = false;

            ModulesManager.RemoveResult removeResult =
                    ModulesManager.removeClientModulesInstance(this.configuration,clientId);
            Pool<Connection<Message>> pool = removeResult.getRemovedPool();
            // Any pool failure is only logged, so the full-close check below still runs.
            safePoolClose0(clientId, pool);

            fullClose = removeResult.getRemainingPools() == 0;

            if (fullClose && log.isInfoEnabled()) {
                log.info("Executing a full close of modules");
            }

            // Asynchronously close exporter and transport
            if (fullClose) {
                // Runs on the common pool so shutdown does not wait for unexport or transport
                // close; each step catches its own exception, so a failing unexport does not skip
                // closing the transport.
                ForkJoinPool.commonPool().execute(() -> {
                    if (this.exporter != null) {
                        try {
                            this.exporter.unexport();
                        } catch (Exception e) { log.warn("Error unexporting",e); }
                    }

                    if (this.transport != null) {
                        try {
                            this.transport.close();
                        } catch (Exception e) { log.warn("Error closing transport",e); }
                    }
                });

                // Clears the factory under the reentrant poolLock that is already held.
                this.setClientConnectionFactory(null);
                this.shutdown = true;
            }
        }
        catch (InterruptedException e) {
           Thread.currentThread().interrupt();
           // The unchecked ShutdownException carries the interruption, since this method declares
           // no checked exceptions.
           throw new ShutdownException("Error closing connection: " + e.getMessage(), e);
        }
        finally {
            if (this.poolLock.isHeldByCurrentThread()) {
                this.poolLock.unlock();
            }
        }
    }

    /**
     * A null pool (nothing was removed for the client) is ignored, and close failures are logged
     * rather than propagated.
     */
    static private void safePoolClose0(UUID clientId, Pool<Connection<Message>> pool) {
        try {
            if (pool != null) {
                pool.close();
            }
        } catch (Exception e) {
            log.error("Error closing pool for client " + clientId, e);
        }
    }
}
