/*
 * Builds connection objects by reflection so that the calling code never names the implementation
 * classes. Each factory method first looks up the primary implementation and its public
 * constructor, and tries the java7 variant with the same signature only when that first lookup
 * throws. Failures inside the constructor come back as VDBConnectionException: one thrown by the
 * constructor is rethrown as is, and any other is rewrapped. Apart from the logger and the
 * class-name constants, the methods share no state.
 */
package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.datasource.pool.VDBConnectionPool;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/**
 * In charge of providing the appropriate connection instance depending on the
 * JDK version.
 */
public final class ProxyVDBConnectionUtil {

	private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.connection.ProxyVDBConnectionUtil");


	/**
	 * Fully qualified names resolved with Class.forName, so they must match the real packages and
	 * class names exactly.
	 */
	private static final String VDBConnectionCurrentClass = "com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionImpl";
	private static final String VDBConnectionJava7Class = "com.sollalia.vdb.vdbinterface.common.connection.java7.VDBConnection7Impl";
	private static final String VDBPoolableConnectionCurrentClass = "com.sollalia.vdb.vdbinterface.common.connection.VDBPoolableConnectionImpl";
	private static final String VDBPoolableConnectionJava7Class = "com.sollalia.vdb.vdbinterface.common.connection.java7.VDBPoolableConnection7Impl";


	/**
	 * Creates a new instance of a VDBConnection depending on the JDK version
	 * it will decide which class it will load
	 */
	@SuppressWarnings({ "rawtypes" })
	public static VDBConnection newVDBConnectionInstance(final Properties properties)
			throws VDBConnectionException {
		Class clazz = null;
		Constructor<?> clazzConstructor = null;
		// A failed lookup here is only logged at info level, because the java7 class is still
		// tried below.
		try {
			clazz = Class.forName(VDBConnectionCurrentClass);
			clazzConstructor = clazz.getConstructor(new Class[] { Properties.class });
		} catch (final Exception e) {
			if (log.isInfoEnabled()) {
				log.info("Trying to load VDBConnection7 instance", e.getLocalizedMessage());
			}
		}

		// The constructor is still null only when the primary lookup above threw, for example
		// because the class is missing or lacks a public (Properties) constructor.
		if (clazzConstructor == null) {
			try {
				clazz = Class.forName(VDBConnectionJava7Class);
				clazzConstructor = clazz.getConstructor(new Class[] { Properties.class });
			} catch (final Exception e) {
				log.error("Error creating a VDBConnection instance", e);
				throw new VDBConnectionException("Error creating a VDBConnection instance", e);
			}
		}

		if (clazzConstructor == null) {
			throw new VDBConnectionException("Error creating a VDBConnection instance. Constructor not found.");
		}

		// create an instance of the class
		try {
			// The selected constructor receives the caller's properties unchanged; for
			// VDBConnectionImpl this is where the client connection is opened.
			return (VDBConnection) clazzConstructor.newInstance(properties);
		} catch (final InvocationTargetException e) {
			log.error("Error instantiating a VDBPoolableConnection instance", e);
			// The reflective call wraps whatever the constructor threw, so it is unwrapped here
			// and callers see the original VDBConnectionException when there is one.
			if (e.getTargetException() instanceof VDBConnectionException) {
				throw (VDBConnectionException) e.getTargetException();
			} else {
				// Other constructor failures are rewrapped using the thrown exception's own
				// message and its cause.
				throw new VDBConnectionException(e.getTargetException().getMessage(), e.getTargetException().getCause());
			}
		} catch (final Exception e) {
			log.error("Error instantiating a VDBConnection instance", e);
			throw new VDBConnectionException("Error instantiating a VDBConnection instance", e);
		}
	}



	/**
	 * Creates the appropriate VDBPoolableConnection instance depending on the
	 * JDK version it will decide which class it will load
	 */
	@SuppressWarnings({ "rawtypes" })
	public static VDBPoolableConnection newIVDBPoolableConnectionInstance(final Properties properties,
			final VDBConnectionPool vDBConnectionPool) throws VDBConnectionException {
		Class clazz = null;
		Constructor<?> clazzConstructor = null;
		try {
			clazz = Class.forName(VDBPoolableConnectionCurrentClass);
			// getConstructor matches parameter types exactly, so the implementation needs a public
			// (Properties, VDBConnectionPool) constructor.
			clazzConstructor = clazz.getConstructor(new Class[] { Properties.class, VDBConnectionPool.class });
		} catch (final Exception e) {
			if (log.isInfoEnabled()) {
				log.info("Trying to load VDBPoolableConnection7 instance", e.getLocalizedMessage());
			}
		}

		if (clazzConstructor == null) {
			try {
				clazz = Class.forName(VDBPoolableConnectionJava7Class);
				clazzConstructor = clazz.getConstructor(new Class[] { Properties.class, VDBConnectionPool.class });
			} catch (final Exception e) {
				log.error("Error creating a VDBPoolableConnection instance", e);
				throw new VDBConnectionException("Error creating a VDBPoolableConnection instance", e);
			}
		}

		if (clazzConstructor == null) {
			throw new VDBConnectionException("Error creating a VDBPoolableConnection instance. Constructor not found.");
		}

		// create an instance of the class
		try {
			// The pool is passed straight through as the constructor's second argument.
			return (VDBPoolableConnection) clazzConstructor.newInstance(properties, vDBConnectionPool);
		} catch (final InvocationTargetException e) {
			log.warn("Error instantiating a VDBPoolableConnection instance", e);
			if (e.getTargetException() instanceof VDBConnectionException) {
				throw (VDBConnectionException) e.getTargetException();
			} else {
				throw new VDBConnectionException(e.getTargetException().getMessage(), e.getTargetException().getCause());
			}
		} catch (final Exception e) {
			log.warn("Error instantiating a VDBPoolableConnection instance", e);
			// Unlike the plain-connection factory, this rewraps using the reflective exception's
			// message and cause rather than passing the exception itself as the cause.
			throw new VDBConnectionException(e.getMessage(), e.getCause());
		}
	}

}
