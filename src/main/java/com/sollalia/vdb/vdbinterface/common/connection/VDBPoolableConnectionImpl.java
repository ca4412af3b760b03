package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.vdb.vdbinterface.common.datasource.pool.VDBConnectionPool;

import java.util.Properties;

/**
 * VDBConnection that belongs to a pool: closing it returns it to the pool, still open, for reuse.
 */
public class VDBPoolableConnectionImpl extends VDBConnectionImpl implements VDBPoolableConnection {

	private final VDBConnectionPool pool;

	public VDBPoolableConnectionImpl(final Properties properties, final VDBConnectionPool pool) throws VDBConnectionException {
		super(properties);
		this.pool = pool;
		setCachedStatus(true);
	}

	/**
	 * Gives the connection back to the pool; a failed open (called from the constructor, before the
	 * pool is set) is closed for real.
	 */
	@Override
	public void close() throws VDBConnectionException {
		if (this.pool == null) {
			super.close();
		} else {
			// The connection stays open: the pool keeps it idle, or destroys it if the pool is
			// closed.
			this.pool.returnConnection(this);
		}
	}

}
