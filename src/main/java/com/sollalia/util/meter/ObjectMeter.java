/*
 * Wraps an object in a dynamic proxy so that each call made through a chosen interface is timed
 * and reported. The static newInstance factories build the proxy with an ObjectMeter handler. Its
 * invoke method stamps a Measure with host, thread, class, method and start time, runs the real
 * method, stamps the end time and passes the Measure to a Listener. The default listener hands
 * every Measure to a shared daemon thread pool, which writes it as a semicolon-separated info
 * line; each listener instance writes a column header before its first line.
 */
package com.sollalia.util.meter;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interceptor for any {@link Class} implementation method call, that measures each method execution
 * provides the information thru a listener {@link Listener}
 *
 */
public class ObjectMeter implements InvocationHandler {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.util.meter.ObjectMeter");

    /**
     * Calls are reflected onto this object, never onto the proxy instance that invoke receives.
     */
    private final Object proxiedObject;
    private final Listener listener;
    private final String objectClassName;
    /**
     * Looked up once per handler and copied into every Measure; falls back to "unknown" when the
     * local host name cannot be resolved.
     */
    private final String hostName;

    private ObjectMeter(Object object, Listener listener) {
        this.proxiedObject = object;
        this.listener = listener;
        this.objectClassName = object.getClass().getName();
        String host = null;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException unknownHostException) {
            host = "unknown";
            logger.error("Error getting hostname. Using 'unknown' as default");
        }
        this.hostName = host;
    }

    /**
     * Proxy also routes equals, hashCode and toString here, so those calls are measured too. The
     * Measure is created before the call, so listener work falls outside the timed span.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Measure measure = this.getMeasure(method, args);
        try {
            Object result = method.invoke(proxiedObject, args);
            measure.setEndTime(System.currentTimeMillis());
            return result;
        } catch (InvocationTargetException e) {
            measure.setEndTime(System.currentTimeMillis());
            throw e.getCause();
        } finally {
            if (this.listener != null) {
                try {
                    this.listener.onFinishedInvokation(measure);
                } catch (Exception e) {
                    if (logger.isWarnEnabled()) {
                        logger.warn("error adding measure to listener", e);
                    }
                }
            }
        }
    }

    /**
     * Chained setters each return the same instance. The argument array is stored as passed, not
     * copied.
     */
    private Measure getMeasure(Method method, Object[] args) {
        Measure measure = new Measure();
        // @formatter:off
        measure.setHostName(this.hostName)
                .setArguments(args).setThreadName(Thread.currentThread().getName().trim())
                .setObjectClassName(objectClassName).setExecutedMethod(method.getName())
                .setStartTime(System.currentTimeMillis());
        // @formatter:on
        return measure;
    }

    /**
     * @param object
     *            the instance to measure
     * @param objectInterface
     *            the interface of the object to measure
     * @return the instance of the object enhanced with the logger and measurement
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(T object, Class<?> objectInterface) {
        // Each proxy built here gets a new DefaultListener, so each prints its own header while
        // all of them share one pool. The proxy implements objectInterface alone, so T must be
        // that interface or a supertype, or the caller's assignment throws ClassCastException.
        return (T) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class[] {objectInterface}, new ObjectMeter(object, new DefaultListener()));
    }

    /**
     * @param object
     *            the instance to measure
     * @param objectInterface
     *            the interface of the object to measure
     * @return the instance of the object enhanced with the listener and measurement
     */
    @SuppressWarnings("unchecked")
    public static <T> T newInstance(T object, Class<?> objectInterface, Listener listener) {
        // Same as the other factory, with a caller-supplied listener that may be null; invoke then
        // skips reporting.
        return (T) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                new Class[] {objectInterface}, new ObjectMeter(object, listener));
    }

    /**
     * Called on the calling thread after the target method returns or throws, so a blocking
     * implementation slows the proxied call.
     */
    public interface Listener {
        void onFinishedInvokation(Measure measure);
    }

    /**
     * Mutable and unsynchronized record of one call, filled on the calling thread before it is
     * passed to the listener; times are System.currentTimeMillis values.
     */
    public static class Measure {

        private long startTime;
        private long endTime;
        private String executedMethod;
        private String threadName;
        /**
         * For a method without parameters Proxy passes null, so this stays null.
         */
        private Object[] arguments;
        private String objectClassName;
        private String hostName;

        public long getStartTime() {
            return startTime;
        }

        public Measure setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public long getEndTime() {
            return endTime;
        }

        public Measure setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public String getExecutedMethod() {
            return executedMethod;
        }

        public Measure setExecutedMethod(String executedMethod) {
            this.executedMethod = executedMethod;
            return this;
        }

        public Object[] getArguments() {
            return arguments;
        }

        public Measure setArguments(Object... arguments) {
            this.arguments = arguments;
            return this;
        }

        public String getObjectClassName() {
            return objectClassName;
        }

        public Measure setObjectClassName(String objectClassName) {
            this.objectClassName = objectClassName;
            return this;
        }

        public String getHostName() {
            return hostName;
        }

        public Measure setHostName(String hostName) {
            this.hostName = hostName;
            return this;
        }

        public String getThreadName() {
            return threadName;
        }

        public Measure setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }
    }

    /**
     * Writes each measure as a semicolon-separated log line. Logging is done on a fixed pool,
     * sized by com.sollalia.util.meter.loggerListener.parallel with a default of 4, so callers never
     * wait on it.
     */
    static class DefaultListener implements Listener {

        /**
         * Static, so every DefaultListener in the class loader writes through the same pool. Its
         * threads are daemons, so queued log tasks do not keep the JVM alive and may be dropped at
         * exit.
         */
        private static final ExecutorService SHARED_EXECUTOR = newSharedExecutor();

        private final ExecutorService executorService;
        private final SollaliaLog loggerListener = SollaliaLogger.getSollaliaLogger(
                "com.sollalia.util.meter.loggerListener");
        /**
         * Kept per instance, so the header appears once per listener rather than once per pool.
         */
        private final AtomicBoolean printHeader;

        DefaultListener() {
            this.executorService = SHARED_EXECUTOR;
            this.printHeader = new AtomicBoolean(false);
        }

        /**
         * The pool size is read once, when the class initializes; later changes to the parameter
         * have no effect.
         */
        private static ExecutorService newSharedExecutor() {
            return Executors.newFixedThreadPool(ConfigurationParametersManager
                    .getIntParameter("com.sollalia.util.meter.loggerListener.parallel", 4),
                    new ThreadFactory() {
                        private final ThreadFactory delegate = Executors.defaultThreadFactory();

                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = delegate.newThread(runnable);
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
        }

        @Override
        public void onFinishedInvokation(final Measure measure) {
            // ExecutorService.submit makes writes done before submission visible to the pool
            // thread. Tasks are queued even when info logging is off, because the level is checked
            // inside the task.
            this.executorService.submit(new Runnable() {

                @Override
                public void run() {
                    if (loggerListener.isInfoEnabled() && measure != null) {
                        // Only the first task to flip the flag from false to true writes the
                        // header.
                        if (printHeader.compareAndSet(false, true)) {
                            loggerListener.info(new StringBuilder("hostname").append(';')
                                    .append("objectclassname").append(';').append("threadname")
                                    .append(';').append("starttime").append(';').append("endtime")
                                    .append(';').append("executiontime").append(';')
                                    .append("method").toString());
                        }
                        // Example: start 1000 and end 1250 give 250. A Measure whose endTime
                        // stayed 0 gives a negative difference, which is written as 0.
                        long diff = measure.getEndTime() - measure.getStartTime();
                        // Columns follow the header order; the call arguments are not written.
                        loggerListener.info(new StringBuilder(measure.getHostName()).append(';')
                                .append(measure.getObjectClassName()).append(';')
                                .append(measure.getThreadName()).append(';')
                                .append(measure.getStartTime()).append(';')
                                .append(measure.getEndTime()).append(';')
                                .append(diff >= 0 ? diff : 0).append(';')
                                .append(measure.getExecutedMethod()).toString());
                    }
                }
            });
        }

    }

}
