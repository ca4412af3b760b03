/*
 * Exception for OpenAPI3Wrapper failures whose error code comes from an optional
 * OpenAPI3ExceptionType. getErrorCode computes the code once from the type and caches it, and the
 * inherited message methods use that code to look up the text. A missing type gives the default
 * 45000.
 */
package com.sollalia.vdb.exception;

/**
 * Exception to describe errors that happen during the use of the OpenAPI3Wrapper
 */
public class OpenAPI3Exception extends AbstractVDPInternalException {

    private static final long serialVersionUID = -6627043179138250591L;

    private static final int DEFAULT_ERROR_CODE = 45000;

    /**
     * -1 marks the code as not yet computed; initErrorCode never returns -1, so the lookup runs
     * once.
     */
    private int errorCode = -1;
    private OpenAPI3ExceptionType exceptionType = null;


    /**
     * Constants to the existing OpenAPI3Wrapper Error Messages
     */
    public static enum OpenAPI3ExceptionType {
        NO_VALID_OPERATIONS_FOUND, ERROR_PARSING_OPENAPI_SPECIFICATION, OPERATION_NOT_FOUND_IN_SPECIFICATION, OPERATION_DO_NOT_ALLOW_POST_BODY,
        ERROR_OPERATION_WITH_OWN_SERVER, ERROR_CREATING_WRAPPER_METADATA, ERROR_DESCRIBING_OPERATION, ERROR_RETRIEVING_OPERATIONS,
        ERROR_GETTING_DEFAULT_INFORMATION, ERROR_HEADERS_CANNOT_BE_EDITED, ERROR_POSTBODY_COULD_NOT_BE_PROCESSED, ERROR_RESPONSE_COULD_NOT_BE_PROCESSED
    }

    public OpenAPI3Exception(final OpenAPI3ExceptionType exceptionType) {
        // The String[] cast passes a null array, so no message arguments are stored and the cause
        // is null.
        this(exceptionType , (AbstractVDPInternalException)null,  (String[])null);
    }

    /**
     * Leaves exceptionType null, so the error code is 45000.
     */
    public OpenAPI3Exception(Throwable cause, String... args) {
        super(cause, args);
    }

    public OpenAPI3Exception(final OpenAPI3ExceptionType exceptionType, AbstractVDPInternalException cause, String... args) {
        this(cause, args);
        this.exceptionType = exceptionType;
    }

    @Override
    public int getErrorCode() {
        if (errorCode == -1) {
            this.errorCode = this.initErrorCode();
        }
        // Because this code is never -1 or 51000, the inherited getMessage takes its
        // ErrorMessageUtils branch.
        return errorCode;
    }

    /**
     * @return The OpenAPI3 exception type
     */
    public OpenAPI3ExceptionType getExceptionType() {
        return exceptionType;
    }

    /**
     * Gets the associated error code with the current error context
     *
     * @return Error code
     */
    private int initErrorCode() {
        if (exceptionType == null) {
            return DEFAULT_ERROR_CODE;
        }

        // Codes do not follow declaration order: ERROR_PARSING_OPENAPI_SPECIFICATION gives 45001,
        // while NO_VALID_OPERATIONS_FOUND, declared first, gives 45012 and
        // ERROR_OPERATION_WITH_OWN_SERVER gives 45011.
        switch (exceptionType) {

            case NO_VALID_OPERATIONS_FOUND:
                return 45012;

            case ERROR_PARSING_OPENAPI_SPECIFICATION:
                return 45001;
            case OPERATION_NOT_FOUND_IN_SPECIFICATION:
                return 45002;
            case OPERATION_DO_NOT_ALLOW_POST_BODY:
                return 45003;
            case ERROR_CREATING_WRAPPER_METADATA:
                return 45004;
            case ERROR_DESCRIBING_OPERATION:
                return 45005;
            case ERROR_RETRIEVING_OPERATIONS:
                return 45006;
            case ERROR_GETTING_DEFAULT_INFORMATION:
                return 45007;
            case ERROR_HEADERS_CANNOT_BE_EDITED:
                return 45008;
            case ERROR_POSTBODY_COULD_NOT_BE_PROCESSED:
                return 45009;
            case ERROR_RESPONSE_COULD_NOT_BE_PROCESSED:
                return 45010;
            case ERROR_OPERATION_WITH_OWN_SERVER:
                return 45011;

            // Every constant shown has its own case, so this acts only as a fallback.
            default:
                return DEFAULT_ERROR_CODE;

        }
    }

}
