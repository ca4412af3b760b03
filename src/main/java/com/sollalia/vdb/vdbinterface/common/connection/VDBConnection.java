package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.vdb.vdbinterface.client.IVDBProxy;
import com.sollalia.vdb.vdbinterface.client.util.VQLStatement;

/**
 * Both close and destroyClientConnection release resources, but destroyClientConnection also
 * clears the server side.
 */
public interface VDBConnection extends IVDBProxy, GenericConnection {

    /** Query Default TimeOut    */   
	public static final long QUERYTIMEOUT = 90000L;
    /** Chunk Processing Default TimeOut   */       
	public static final long CHUNKTIMEOUT = 90000L;
    /** Default Chunk Size   */       	
	public static final long CHUNKSIZE = Long.MAX_VALUE;
	/** Parameter to define the limit inside the query **/
	public static final String LIMIT_PARAMETER = "LIMIT";

	
	/**
	 * Closes the connection with the server, cleaning the resources used.
	 * @throws VDBConnectionException 
	 */
	public void close() throws VDBConnectionException;

	
	
	/**
	 * Clears the resources used by the client and the server in the connection.
	 * Used instead of the 'close' method.
	 */
	@Override
	public void destroyClientConnection();

	
	
	/**
	 * Returns the data of the result in persistent format, and dismisses the result.<br/><br/>
	 *  
	 * <i><b>WARNING</b> This method closes the data reader.</i><br/>
	 * 
	 * @return data of the result
	 */
	public IConnectionResultData getConnectionResultDataAndDismiss();
	
	
	
	/** 
	 * Returns the VQL statement of this connection.
	 * @return VQL statement of this connection.
	 */
	public VQLStatement createVQLStatement();
	
	
}
