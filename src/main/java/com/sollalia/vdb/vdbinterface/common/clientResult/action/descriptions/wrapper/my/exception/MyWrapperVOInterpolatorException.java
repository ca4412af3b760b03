/*
 * Checked exception for failed interpolation; both two-argument constructors quote the
 * interpolated string, then append the invalid token or the cause's message.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception;

public class MyWrapperVOInterpolatorException extends Exception {

    private static final long serialVersionUID = 4280598789734924307L;

    public MyWrapperVOInterpolatorException(String msg) {
        super(msg);
    }

    public MyWrapperVOInterpolatorException(String interpolatedString, String errorToken) {
        this("Interpolate Error: '" + interpolatedString + "': Invalid token '" + errorToken + "'");
    }

    public MyWrapperVOInterpolatorException(String interpolatedString, Exception e) {
        // Keeps only the cause's message text, not the cause itself.
        this("Interpolate Error: '" + interpolatedString + "': " + e.getMessage());
    }
}
