package com.sollalia.util.launcher;

/**
 * Throw if any exception is given while is booting a server
 * 
 */

/**
 * @ingroup util
 */

public class ServerLauncherException extends Exception {

    /**
     * Fixed so that serialized instances stay compatible across builds.
     */
    protected static final long serialVersionUID = -9055636853457303982L;

    public ServerLauncherException() {
        super();
    }

    public ServerLauncherException(String message) {
        super(message);
    }

}
