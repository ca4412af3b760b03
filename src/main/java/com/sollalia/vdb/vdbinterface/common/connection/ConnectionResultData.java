/*
 * Holds query result data with its executor, and can serialize and compress itself into a
 * ConnectionResultDataCompressed. Client-id and listener calls pass through to the executor, but
 * only when it is an AsyncRemote.
 */
package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.internal.o.a.r.client.AsyncRemote;
import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.clientResult.CompressionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.UUID;

public class ConnectionResultData extends AbstractConnectionResultData implements AsyncRemote {

	protected static final long serialVersionUID = -1550496754919868779L;

	public ConnectionResultData(IQueryExecutor executor, Map<String, byte[]> serversInformation) {
        super(executor, serversInformation);
    }

    
    /**
	 * Returns a IConnectionResultData holding the compressed version of the information 
	 * in an IConnectionResultData. 
	 */
	@Override
	public IConnectionResultData compress() throws IOException {
		// The executor is cleared before writing, so it is left out of the serialized bytes and is
		// handed straight to the compressed object instead. It is not restored on this instance
		// afterwards.
		IQueryExecutor iQueryExecutor = this.executor;
		this.executor = null;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The stream is flushed before toByteArray is read, so every written byte is in the
		// buffer.
		try (ObjectOutput oos = new ObjectOutputStream(baos)) {
			oos.writeObject(this);
			oos.flush();
		}
		
		return new ConnectionResultDataCompressed(iQueryExecutor, CompressionUtils.compress(baos.toByteArray()));
	}

    @Override
    public IConnectionResultData decompress() {
        return this;
    }

    @Override
    public void setClientId(UUID uuid) throws RemoteException {
        // If the executor is not an AsyncRemote, this call does nothing.
        if (executor instanceof AsyncRemote) {
            ((AsyncRemote)executor).setClientId(uuid);
        }
    }

    @Override
    public UUID getClientId() throws RemoteException {
        // Returns null when there is no executor, which is the case after compress, or when the
        // executor is not an AsyncRemote.
        return executor instanceof AsyncRemote ? ((AsyncRemote)executor).getClientId() : null;
    }

    @Override
    public void addListener(AsyncRemoteListener asyncRemoteListener) throws RemoteException {
        if (executor instanceof AsyncRemote) {
            ((AsyncRemote)executor).addListener(asyncRemoteListener);
        }
    }
}
