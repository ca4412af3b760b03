package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

/**
 * Class to be used to handle the case that a given VDB object is invalid.
 * 
 * 
 */
public class InvalidVDBObjectException extends Exception {
    
    protected static final long serialVersionUID = 4049077154954557749L;

    /**
     * Private so every message carries the "Invalid VDB object" prefix built by the public
     * constructors.
     */
    private InvalidVDBObjectException(String msg) {
        super(msg);
    }

    /**
     * The object is rendered through its toString, and a null object prints as "null".
     */
    public InvalidVDBObjectException(VDBObject object) {
        this("Invalid VDB object '" + object + "'");
    }
    
    public InvalidVDBObjectException(VDBObject object, String msg) {
        this("Invalid VDB object '" + object + "': " + msg);
    }
}
