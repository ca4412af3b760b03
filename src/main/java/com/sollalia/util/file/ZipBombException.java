/*
 * Unchecked exception signalling an archive that breaks a size, ratio or entry-count limit; the
 * three constants hold the message text for each kind of limit, for use with the constructors.
 */
package com.sollalia.util.file;

/**
 * Thrown on zip bomb detection
 */
public class ZipBombException extends RuntimeException {

    protected static final long serialVersionUID = -4047979628110310062L;

    public static final String ZIP_BOMB_MESSAGE_RATIO = "ZIP bomb detected! Uncompressed ratio exceeds the limit";
    public static final String ZIP_BOMB_MESSAGE_SIZE = "ZIP bomb detected! Total uncompressed size exceeds the limit";
    public static final String ZIP_BOMB_MESSAGE_ENTRIES = "ZIP bomb detected! Number of entries exceeds the limit";

    public ZipBombException(String message) {
        super(message);
    }    
    
    public ZipBombException(String message, Throwable cause) {
        super(message, cause);
    }    
}
