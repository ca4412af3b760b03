package com.sollalia.vdb.vdbinterface.common.clientResult;

/**
 * Error codes carried by partial results. The numbers must match on client and server, so existing
 * values must not be renumbered. 14 is not assigned.
 */
public class ErrorCodes {

    /* partial result error codes */
    public static final int NO_ERROR             = 0;
    public static final int SYNTAX_ERROR         = 1;
    public static final int OBJECT_NOT_FOUND     = 2;
    public static final int SEMANTIC_ERROR       = 3;
    public static final int INTERNAL_ERROR       = 4;
    public static final int STORE_ERROR          = 5;
    public static final int UNABLE_TO_CONNECT    = 6; // Connection lost or timeout expired to the sollalia server
    public static final int ERROR_GETTING_RESULTS = 7; // An unexpected error has ocurred while sending the results back to the cliet
    public static final int DEPENDS_ON_DELETE    = 8;
    public static final int NOTSUPPORTED_OPERATION = 9;
    public static final int DUPLICATE_OBJECT     = 10;
    public static final int INSUFFICIENT_PRIVILEGES = 11;

    /**
     * The error is related to the validation of the license. Althought is not a common error,
     * it must be treated as an error different to INTERNAL_ERROR to present a better message to the
     * user.
     */
    public static final int LICENSE_ERROR = 12;

    /*
     * The error is related to filesystem synchronization
     */
    public static final int SYNCHRONIZE_ERROR = 13;

    /**
     * The error is related to high availability: the server is already in single-user mode.
     */
    public static final int ALREADY_SINGLE_USER = 15;

    /**
     * The error is related to high availability: the server is not in single-user mode and the
     * operation expected it.
     */
    public static final int NOT_SINGLE_USER = 16;

    /** The error is related to when trying to create a VIEW implementing another view. Due to the
     * way the views are implemented in VDB we cannot ensure the view is "interfacing" this other
     * view exactly the way it expect it.
     */
    public static final int IMPLEMENTATION_VIEW_IS_INTERFACE = 17;
    /** The error is related to when trying to create a VIEW implementing another view. Due to the
     * way the views are implemented in VDB we cannot ensure the view is "interfacing" this other
     * view if the name of the VIEW and the CONTEXT differ.
     */
    public static final int INCOMPATIBLE_OBJECT_NAME = 18;
    
    /** The error is related to when trying to navigate over a CONTEXT query or over a VIEW of a KEY allowed configuration with
     * a no known base view. */
    public static final int NAVIGATE_INVALID_FROM_CLAUSE = 19;
    
    /** The error is related to the authentication of the administrator account failing because of the authentication database not found */
    public static final int AUTHENTICATION_DATABASE_NOT_FOUND = 20;
    
    /** The error is related to the authentication of the administrator account failing because of the authentication database insufficient privileges */
    public static final int AUTHENTICATION_DATABASE_INSUFFICIENT_PRIVILEGES = 21;

    public static final int AUTHENTICATION_USER_NOT_FOUND = 22;

    public static final int AUTHENTICATION_INVALID_PASSWORD = 23;

    public static final int WIDGET_CREATION_INVALID_NAME = 24;
    /**
     * The error comes from a problem during a data movement request.
     */
    public static final int DATA_MOVEMENT_ERROR = 25;

    /**
     * An error related to transaction management.
     */
    public static final int TRANSACTIONAL_ERROR = 26;

    public static final int AUTHENTICATION_SAML_EXPIRED = 27;

    public static final int AUTHENTICATION_SAML_TOO_OLD = 28;

    public static final int DATASOURCE_MANDATORY_PARAMETERS_NOT_PROVIDED= 29;

    /** The authentication method user is trying to use is not enabled for the server (for any setup option). */
    public static final int AUTHENTICATION_METHOD_NOT_CONFIGURED = 30;
    
    /** The user account is locked. Intentional failed logins can be reasons used to block the accounts. */
    public static final int AUTHENTICATION_USER_ACCOUNT_LOCKED = 31;

    /** Specific login error regarding account status. */
    public static final int AUTHENTICATION_PASSWORD_EXPIRED = 32;

    // this exception covers both create and change password policies.
    public final static int PASSWORD_POLICY_FAILED = 33;
    
    public static final int AUTHENTICATION_OAUTH_TOKEN_VALIDATION_ERROR = 34;

    public static final int EXPORTING_RESULTS_ERROR = 35;

    public static final int AUTHENTICATION_ALL_ADMIN_ACCOUNTS_LOCKED = 36;
    
    /**
     * Kept apart from the sequential codes at 99.
     */
    public static final int UNKNOWN              = 99;

}
