package com.sollalia.vdb.vdbinterface.client.util.datasource;

/**
 * This class is for specific exceptions related to locating a data source.
 */
public class LocateDataSourceException extends Exception {

    /**
     * Fixed so that serialized instances stay compatible across builds.
     */
    protected static final long    serialVersionUID = 3257007644232135476L;

    /**
     * LocateDataSourceException constructor that accepts
     * a <code>String</code> message and a <code>Exception</code> e.
     * 
     * @param msg <code>String</code> with the exception message.
     * @param e <code>Exception</code> that originated this exception.
     */
    public LocateDataSourceException(String msg, Exception e) {
        // Only the cause's message is folded into this message; the cause itself is not chained,
        // so its stack trace is lost. A null cause throws NullPointerException here.
        super(msg+", due to: "+ e.getMessage());  
    }

    /**
     * LocateDataSourceException constructor that accepts
     * a <code>String</code> msg.
     * 
     * @param msg <code>String</code> with the exception message.
     */
    public LocateDataSourceException(String msg) {
        super(msg);
    }
}
