package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import java.io.Serializable;

/**
 * One action of a data movement (for example, copying the data of a view to a file system) and
 * the exception that made it fail, null when it succeeded.
 */
public class DataMovementActionInfoVO implements Serializable {

    private static final long serialVersionUID = -4700413766719813346L;

    private final String action;
    private final Exception exception;

    public DataMovementActionInfoVO(String action, Exception exception) {
        this.action = action;
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        // Example: "copy: succeeded". An exception with no message prints "failed (null)".
        return action + (exception == null ? ": succeeded" : ": failed (" + exception.getMessage() + ")");
    }
}
