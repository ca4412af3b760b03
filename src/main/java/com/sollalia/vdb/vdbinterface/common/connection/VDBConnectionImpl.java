package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.client.VDBProxy;
import com.sollalia.vdb.vdbinterface.client.util.VQLStatement;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;

import java.util.Properties;

/**
 * VDBConnection class is the passing throw between the Java VDBProxy API and
 * the internal Connection object that is inside the vdbItf
 * The methods of the internal connection object are called from the methods
 * of this class
 */
public class VDBConnectionImpl extends VDBProxy implements VDBConnection {

	private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.connection.VDBConnectionImpl");

	private long _connectionTime = 0; // Time the connection has been used (open)
	private boolean _isCached = false;
	private IConnectionResultData connectionResultData = null;


	/**
	 * Creates a VDBConnection.
	 * 
	 * @param properties
	 *            Properties used to create the connection.
	 * 
	 * @throws VDBConnectionException
	 *             Exception creating the connection.
	 */
	public VDBConnectionImpl(final Properties properties) throws VDBConnectionException {
		super(properties);
		boolean cleanup = false;
		try {
			// Opening happens in the constructor, so a returned instance always holds the open
			// result data until it is dismissed.
			this.connectionResultData = this.openClientConnection();
		} catch (final VQLException e) {
			// The flag makes the finally block close the partly opened connection only on failure,
			// so a successful open is left untouched.
			cleanup = true;
			throw new VDBConnectionException(e.getMessage(), e.getType(), e.getCause());
		} catch (final Exception e) {
			cleanup = true;
			throw new VDBConnectionException(e.getMessage(), e.getCause());
		} finally {
			if (cleanup) {
				//we have to call close to guarantee that the resources are
				//deallocated
				try {
					// Errors while closing are logged and swallowed so the original open failure
					// is still the one thrown.
					this.close();
				} catch (final Exception e) {
					log.error("Error closing connection after error initializing", e);
				}
			}
		}
	}
	
	@Override
	public long getConnectionTime() {

		return this._connectionTime;

	}

	@Override
	public void setConnectionTime(final long connectionTime) {

		this._connectionTime = connectionTime;

	}

	@Override
	public boolean isCached() {

		return this._isCached;

	}

	/**
	 * @param cached
	 *            the cached to set
	 */
	public void setCachedStatus(final boolean cached) {
		this._isCached = cached;
	}


	/**
	 * Create a VQLStatement for this VDBConnection.
	 * 
	 * @see com.sollalia.vdb.vdbinterface.client.util.VQLStatement#VQLStatement(VDBConnection)
	 */
	@Override
	public VQLStatement createVQLStatement() {

		return new VQLStatement(this);

	}

	/**
	 * Close the connection and release the associated resources.
	 * 
	 * @throws VDBConnectionException
	 *             Exception closing the connection.
	 */
	@Override
	public synchronized void close() throws VDBConnectionException {

		// The usage time is reset before the client connection is torn down, so it reads 0 even if
		// destroyClientConnection throws.
		this._connectionTime = 0;
		
		try {
			this.destroyClientConnection();
		} catch (final Exception e) {
			throw new VDBConnectionException(e.getMessage(), e.getCause());
		}
		
	}


	/**
	 * Method used to destroy a connection.
	 * 
	 * @throws VDBConnectionException
	 *             Exception closing the connection.
	 */
	public void destroy() throws VDBConnectionException {

		try {
			this.destroyClientConnection();
		} catch (final Exception e) {
			throw new VDBConnectionException(e.getMessage(), e.getCause());
		}
		
	}

	/**
	 * Hands the open result data over once; later calls return null until it is set again.
	 */
	@Override
	public IConnectionResultData getConnectionResultDataAndDismiss() {
		final IConnectionResultData ret = this.connectionResultData;
		this.connectionResultData = null;
		return ret;
	}

}
