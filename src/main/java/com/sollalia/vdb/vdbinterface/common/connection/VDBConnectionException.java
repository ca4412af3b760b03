/*
 * A checked exception for connection failures that carries an integer type code next to its
 * message and cause.
 */
package com.sollalia.vdb.vdbinterface.common.connection;

public class VDBConnectionException extends Exception{
	
	
	protected static final long serialVersionUID = 3258133565664540472L;
	private int type;
	
	public VDBConnectionException(String message){
		// Constructors without a type use the code 99.
		this(message, 99);
		
	}
	
	public VDBConnectionException(String message, Throwable cause){
		this(message, 99, cause);
		
	}
	
	public VDBConnectionException(String message, int type){
		super(message);
		this.type = type;
		
	}

    public VDBConnectionException(String message, int type, Throwable cause){
        super(message, cause);
        this.type = type;

    }
    public int getType() {
		return this.type;
	}
}
