package com.sollalia.vdb.vdbinterface.common.connection;

/**
 * Timing and cache state shared by connection types. The connection time is in milliseconds.
 */
public interface GenericConnection {

	/**
	 * Get the time in millis of the process that gets the connection data and copy it to 
	 * a Connection object that is going to be cached
	 * @return time in millis to get the data
	 */
	long getConnectionTime();
	
	
	/***
	 * Set the time in millis of the process that gets the connection data and copy it to 
	 * a Connection object that is going to be cached
	 * @param connectionTime in millis
	 */
	void setConnectionTime(long connectionTime);

	/**
	 * Return if this instance is a cached connection
	 * @return true if it is a cached connection
	 */
	boolean isCached();


}
