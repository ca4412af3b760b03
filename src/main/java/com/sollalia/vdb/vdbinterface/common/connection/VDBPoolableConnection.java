package com.sollalia.vdb.vdbinterface.common.connection;

/**
 * Connection handed out by a VDBConnectionPool: close() gives it back to the pool, destroy()
 * really closes it.
 */
public interface VDBPoolableConnection extends VDBConnection {

	/**
	 * Closes the connection for good, unlike close, which hands it back to the pool.
	 */
	void destroy() throws VDBConnectionException;

}
