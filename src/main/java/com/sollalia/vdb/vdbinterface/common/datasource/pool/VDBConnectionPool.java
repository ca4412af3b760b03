package com.sollalia.vdb.vdbinterface.common.datasource.pool;

import com.sollalia.vdb.vdbinterface.common.connection.ProxyVDBConnectionUtil;
import com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionException;
import com.sollalia.vdb.vdbinterface.common.connection.VDBPoolableConnection;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Properties;

/**
 * Pool of connections opened with the same properties: getConnection hands out an idle connection
 * or opens a new one, and closing a pooled connection puts it back here.
 */
public class VDBConnectionPool {

	private final Properties properties;
	private final Deque<VDBPoolableConnection> idle = new ArrayDeque<VDBPoolableConnection>();
	private boolean closed = false;

	public VDBConnectionPool(final Properties properties) {
		this.properties = properties;
	}

	public VDBPoolableConnection getConnection() throws VDBConnectionException {
		synchronized (this) {
			if (this.closed) {
				throw new VDBConnectionException("Connection pool closed");
			}
			if (!this.idle.isEmpty()) {
				// The most recently returned connection is handed out first.
				return this.idle.pop();
			}
		}
		// Opened outside the lock, so a slow open does not block other threads taking or returning
		// connections.
		return ProxyVDBConnectionUtil.newIVDBPoolableConnectionInstance(this.properties, this);
	}

	/**
	 * Called by a pooled connection's close(); once the pool is closed the connection is destroyed.
	 */
	public void returnConnection(final VDBPoolableConnection connection) throws VDBConnectionException {
		synchronized (this) {
			if (!this.closed) {
				// A connection closed twice must not be stacked twice, or two callers would get
				// the same one.
				if (!this.idle.contains(connection)) {
					this.idle.push(connection);
				}
				return;
			}
		}
		// Destroyed outside the lock, since a closed pool keeps no connections.
		connection.destroy();
	}

	/**
	 * Destroys the idle connections; connections still in use are destroyed when given back.
	 */
	public void close() {
		final Deque<VDBPoolableConnection> toDestroy;
		synchronized (this) {
			this.closed = true;
			// The idle connections are copied under the lock and destroyed after it is released,
			// so a slow destroy does not hold up the pool.
			toDestroy = new ArrayDeque<VDBPoolableConnection>(this.idle);
			this.idle.clear();
		}
		for (VDBPoolableConnection connection : toDestroy) {
			try {
				connection.destroy();
			} catch (final VDBConnectionException e) {
				// already gone: nothing left to release
			}
		}
	}
}
