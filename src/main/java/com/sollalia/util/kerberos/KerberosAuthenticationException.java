/*
 * Checked exception for Kerberos failures that carries an ExceptionType, fixed at construction, so
 * callers can tell a server-context failure from a user-authentication failure.
 */
package com.sollalia.util.kerberos;

public class KerberosAuthenticationException extends Exception {
    
    private final ExceptionType exceptionType;
    
    public static enum ExceptionType {
        ERROR_CREATING_SERVER_CONTEXT,
        ERROR_AUTHENTICATING_USER;
    }

    
    public KerberosAuthenticationException(ExceptionType type, Throwable cause) {
        // The cause must not be null, because its message is read here and becomes this
        // exception's message.
        super(cause.getMessage(), cause);
        this.exceptionType = type;
    }
    
    public KerberosAuthenticationException(ExceptionType type, String message) {
        super(message);
        this.exceptionType = type;
    }

    /**
     * @return the exceptionType
     */
    public ExceptionType getExceptionType() {
        return this.exceptionType;
    }
}
