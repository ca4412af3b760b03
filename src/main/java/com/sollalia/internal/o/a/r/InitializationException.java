package com.sollalia.internal.o.a.r;

/**
 * Used to indicate that something went wrong when initializing a client or a server that
 * it is not a configuration problem but an unexpected error while connecting to server
 */
public class InitializationException extends RuntimeException {

    private static final long serialVersionUID = -8512163924455902579L;

    /**
     * Raised for unexpected failures while connecting, as opposed to ConfigurationException for
     * bad settings.
     */
    public InitializationException(String message, Throwable t) {
        super(message,t);
    }
    
}
