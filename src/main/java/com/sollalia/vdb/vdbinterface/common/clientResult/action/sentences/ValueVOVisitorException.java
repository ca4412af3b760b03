/*
 * Checked exception with optional message, thrown by ValueVO visitors to report failure to
 * callers.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.sentences;

public class ValueVOVisitorException extends Exception {

    protected static final long serialVersionUID = 3257572823257134390L;

    public ValueVOVisitorException() {
        super();
    }

    public ValueVOVisitorException(final String message) {
        super(message);
    }
}
