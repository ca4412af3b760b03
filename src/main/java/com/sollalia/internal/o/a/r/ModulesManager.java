/*
 * Keeps one Modules per Configuration, so clients whose configurations are equal share the same
 * transport and exporter. The static state is guarded by class-level synchronized methods.
 * getClientModulesInstance validates the host name, creates or reuses a Modules and books a
 * placeholder pool for the client. getPool swaps that placeholder for a real pool taken from a
 * supplier. removeClientModulesInstance, called from Modules.shutdown, drops a client's pool and
 * removes the Modules once none remain. A daemon timer started lazily by these methods
 * periodically drops entries with zero pools, and it is cancelled when the map becomes empty.
 */
package com.sollalia.internal.o.a.r;

import com.sollalia.internal.o.a.r.config.Configuration;
import com.sollalia.internal.o.a.r.config.ConfigurationException;
import com.sollalia.internal.o.a.r.messages.Message;
import com.sollalia.internal.o.a.r.pool.BookedPool;
import com.sollalia.internal.o.a.r.pool.Pool;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * This class is used to control the number of instances of a Modules subclass. As client instances
 * may consume too many resources both in server and client side (like netty threads, channels, groups)
 * it is better to use a unique Modules instance that control access to these hard resources and pools.
 *
 */
public final class ModulesManager {

	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ModulesManager.class);

	/**
	 * Keyed by Configuration, so its equals and hashCode decide which clients share a Modules.
	 */
	private static Map<Configuration, Modules> modulesInstances = new LinkedHashMap<>();

	// periodic cleaner of modules without pools
    private static Timer modulesCleaner = null;
    /**
     * Reset to false when the map empties, so the next call creates a new Timer; a cancelled
     * java.util.Timer cannot schedule tasks again.
     */
    private static boolean timerStarted = false;

	private ModulesManager() {}

	/**
	 * A null or whitespace-only server host name is rejected with ConfigurationException before
	 * any Modules is created. Booking happens inside computeIfAbsent for a new instance and again
	 * afterwards; for a new instance the second call finds the placeholder and adds nothing.
	 * Booking takes the Modules poolLock while this class lock is held.
	 */
	public synchronized static Modules getClientModulesInstance(final UUID clientUUID, Configuration configuration) {

	    checkTimerStarted();

    	if (configuration.getServerHostName()==null || configuration.getServerHostName().trim().isEmpty()) {
    	    throw new ConfigurationException("Server host name parameter is mandatory",null);
    	}

    	Modules modules = modulesInstances.computeIfAbsent(configuration, (k)->{
    		Modules m = Modules.newInstance();

            // Programmatically configured
	    	m.setConfiguration(configuration);
    		try {
    		    m.bookClientPool(clientUUID);
            } catch (InterruptedException e1) {
    		    Thread.currentThread().interrupt();
    		    // The new instance is not in the map yet, so safeResetClientAfterError finds
    		    // nothing to shut down and only throws InitializationException.
    		    safeResetClientAfterError(configuration, clientUUID, e1);
            }
	    	return m;
    	});

    	// To make explicit book the client index reference here
        try {
            modules.bookClientPool(clientUUID);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            safeResetClientAfterError(configuration, clientUUID, e);
        }

        return modules;
    }

    /**
     * Always ends by throwing InitializationException. Failures while shutting down the client are
     * only logged; that shutdown re-enters removeClientModulesInstance on the same thread, which
     * the reentrant class monitor allows.
     */
    private static void safeResetClientAfterError(Configuration configuration, UUID clientUUID, Exception e) {
        try {
            // remove from registered clients
            Modules m = modulesInstances.get(configuration);
            if (m != null) {
                m.shutdown(clientUUID);
            }
        }
        catch (Exception ex) {
            logger.error("Error reseting '{"+clientUUID+"}' from registered clients",ex);
        }

        throw new InitializationException("Error initializing client connection "
                + e.getMessage(),e);
    }

    /**
     * Example: clients A and B share one configuration. Removing A leaves 1 pool, so the entry is
     * kept; removing B leaves 0, so the entry is removed and Modules.shutdown does a full close. A
     * null clientId or an unknown configuration also counts as 0 remaining pools. The cleaner
     * timer is cancelled once no entries are left, even if checkTimerStarted has just started it.
     */
    static public synchronized RemoveResult removeClientModulesInstance(Configuration configuration, UUID clientId) {

        checkTimerStarted();

        if (logger.isDebugEnabled()) {
            logger.debug("start: removeClientModulesInstance. "
                    + configuration
                    + " clientid " + clientId
                    + ". Status: " + modulesInstances);
        }

        Pool removedPool;
        Modules modules = modulesInstances.get(configuration);
        if (modules!=null && clientId!=null) {
            removedPool = modules.removePool(clientId);
        }
        else {
            removedPool = null;
        }

        int numberOfPools = (modules!=null && clientId!=null) ?
                modules.numberOfPools() : 0;

        if (numberOfPools == 0) {
            modulesInstances.remove(configuration);
        }

        RemoveResult removeResult = new RemoveResult(numberOfPools,removedPool);

        if (logger.isDebugEnabled()) {
            StringBuilder statusSb = new StringBuilder("Instances: ");
            // Instance counts are listed only when the configuration had a registered Modules.
            if (modules != null) {
                for (Map.Entry<Configuration,Modules> modulesEntry : modulesInstances.entrySet()) {
                    statusSb.append(modulesEntry.getKey())
                            .append(": instances -> ").append(modulesEntry.getValue().getModulesClientPools().size());
                }
            }

            logger.debug("end: removeClientModulesInstance. "
                    + configuration
                    + " clientid " + clientId + ".\nStatus: " + statusSb + "\nresult: " + removeResult);
        }

        // Removing timer when not needed
        if (modulesInstances.isEmpty()) {
            if (modulesCleaner!=null) {
                modulesCleaner.cancel();
            }
            timerStarted = false;
        }

        return removeResult;
    }

    /**
     * A missing entry or a BookedPool placeholder is replaced with the supplier's pool; an
     * existing real pool is returned unchanged. The supplier runs while the class lock is held.
     */
    public synchronized static Pool<Connection<Message>> getPool(Modules modules,
                                                                 UUID uuid, Supplier<Pool<Connection<Message>>> supplier) {

	    checkTimerStarted();

        Pool<Connection<Message>> pool = modules.getModulesClientPools().get(uuid);

        if (pool==null || pool instanceof BookedPool) {
            pool = supplier.get();
            modules.getModulesClientPools().put(uuid, pool);
        }

        return pool;
    }

    /**
     * Synchronized on the class, so the shutdown holds the manager's lock before Modules acquires
     * its poolLock.
     */
    public static synchronized void shutdownModules(Modules modules, UUID clientId) {
        modules.shutdown(clientId);
    }

    /**
     * Holds the number of pools left after a removal (0 also when the modules or the client id
     * were absent) and the removed pool, or null if there was none.
     */
    public static class RemoveResult {
        private final int remainingPools;
        private final Pool<Connection<Message>> removedPool;

        public RemoveResult(int remainingPools, Pool<Connection<Message>> removedPool) {
            this.remainingPools = remainingPools;
            this.removedPool = removedPool;
        }

        public int getRemainingPools() {
            return remainingPools;
        }

        public Pool<Connection<Message>> getRemovedPool() {
            return removedPool;
        }

        @Override
        public String toString() {
            return "RemoveResult{" +
                    "remainingPools=" + remainingPools +
                    ", removedPool=" + removedPool +
                    '}';
        }
    }

    /**
     * The daemon timer does not keep the JVM alive; it first runs after 60 s and then every 120 s.
     */
    private static void checkTimerStarted() {
        if (!timerStarted) {
            modulesCleaner = new Timer("DNI Cleaner",true);
            modulesCleaner.schedule(new TimerTask() {
                @Override
                public void run() {
                    cleanShutdownModules();
                }
            }, 60_000L, 120_000L);
            timerStarted = true;
        }
    }

    // Invoked periodically from the cleaner timer task
    private static synchronized void cleanShutdownModules() {
        final Iterator<Map.Entry<Configuration, Modules>> entryIterator = modulesInstances.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Configuration, Modules> entry = entryIterator.next();
            if (entry.getValue().numberOfPools()==0) {
                entryIterator.remove();
                modulesInstances.remove(entry.getKey());
            }
        }
    }
}
