/*
 * Base checked exception that turns a numeric error code and stored string arguments into message
 * text through ErrorMessageUtils. Subclasses override getErrorCode; the default -1 makes the
 * message methods fall back to the plain Throwable message. getMessage, getErrorMessage and
 * getSQLState all derive from that code, and getLocalizedMessage reuses getMessage. Two flags and
 * the arguments are plain mutable state with getters and setters.
 */
package com.sollalia.vdb.exception;

import com.sollalia.vdb.vdbinterface.common.exception.messages.ErrorMessageUtils;

public abstract class AbstractVDPInternalException extends Exception {

    private static final long serialVersionUID = 2518009161341727732L;

    private String[] arguments = null;
    private boolean showSimplifiedErrorMessage = false;
    private boolean isloggingAllowed = true;


    public AbstractVDPInternalException() {
        super();
    }

    @Deprecated
    public AbstractVDPInternalException(String message) {
        super(message);
    }

    @Deprecated
    public AbstractVDPInternalException(String message, Throwable cause) {
        super(message, cause);
    }

    public AbstractVDPInternalException(Throwable cause) {
        super(cause);
    }

    /**
     * The varargs become the arguments handed to ErrorMessageUtils when a message is built.
     */
    public AbstractVDPInternalException(Throwable cause, String... args) {
        super(cause);
        this.arguments = args;
    }


    @Override
    public String getMessage() {
        int errorCode = getErrorCode();
        // For -1 and 51000 the text passed to the constructor is used; any other code is looked up
        // with the stored arguments.
        if (errorCode == -1) {
            return super.getMessage();
        } else if (errorCode == 51000) {
            return super.getMessage();
        } else {
            return ErrorMessageUtils.getErrorDescription(errorCode, arguments);
        }
    }

    /**
     * This is a simplified version of {@link AbstractVDPInternalException#getMessage()},
     * without the error code information.
     *
     * @return
     */
    public String getErrorMessage() {
        int errorCode = getErrorCode();
        if (errorCode == -1) {
            return super.getMessage();
        } else if (errorCode == 51000) {
            // Goes through getMessage, which in this class returns the same plain message as the
            // -1 branch.
            return getMessage();
        } else {
            // Same lookup as getMessage but with the extra false argument.
            return ErrorMessageUtils.getErrorDescription(errorCode, false, arguments);
        }
    }

    /**
     * @return The SQLState
     */
    public String getSQLState() {
        int errorCode = getErrorCode();
        return ErrorMessageUtils.getSQLState(errorCode);
    }

    @Override
    public String getLocalizedMessage() {
        return getMessage();
    }


    /**
     * @return the subclass should return the corresponding error code
     */
    public int getErrorCode() {
        // Subclasses returning any other value switch getMessage from the plain message to the
        // lookup.
        return -1;
    }

    /**
     * <p>Gets the cause of the current exception. If there is no cause or the
     * cause is not an instance of {@link AbstractVDPInternalException} returns null</p>
     * @return the cause of the current exception or null
     */
    public AbstractVDPInternalException getVDPCause() {
        // Looks two levels deep only: a VDP exception wrapped inside a non-VDP cause is found, one
        // nested deeper gives null.
        Throwable cause = getCause();
        if(cause instanceof AbstractVDPInternalException) {
            return (AbstractVDPInternalException) cause;
        }
        if(cause != null && cause.getCause() instanceof AbstractVDPInternalException) {
            return (AbstractVDPInternalException) cause.getCause();
        }
        return null;

    }

    public String[] getArguments() {
        return arguments;
    }

    public void setArguments(String... arguments) {
        this.arguments = arguments;
    }

    public boolean isShowSimplifiedErrorMessage() {
        return showSimplifiedErrorMessage;
    }

    public void setShowSimplifiedErrorMessage(boolean showSimplifiedErrorMessage) {
        this.showSimplifiedErrorMessage = showSimplifiedErrorMessage;
    }

    public boolean isIsloggingAllowed() {
        return isloggingAllowed;
    }

    public void setIsloggingAllowed(boolean isloggingAllowed) {
        this.isloggingAllowed = isloggingAllowed;
    }

}
