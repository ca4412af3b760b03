package com.sollalia.vdb.vdbinterface.client.printer;

import com.sollalia.vdb.vdbinterface.common.clientResult.DateTimeDeserializer;
import com.sollalia.vdb.vdbinterface.common.clientResult.PartialResultVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.VQLException;

/**
 * Base of the visitors that turn the partial results of a statement into a client result. The
 * proxy feeds results until isFinished (set on EndResult or error), then asks getClientResult.
 */
public abstract class Printer implements PartialResultVisitor {

    /** Code of the last error seen; 6 means the connection could not be used. */
    protected int _errorCode = 0;

    /**
     * Stays true until reset or setFinished(false), so a printer has to be reset before reuse.
     */
    private boolean finished = false;

    private DateTimeDeserializer dateTimeDeserializer = null;

    /**
     * Reports a local (client side) failure; implementations either throw it or return the value
     * handed back to the caller instead of a result.
     */
    public abstract Object format(Exception exception) throws VQLException;

    /**
     * What the statement produced, once finished; printers that keep nothing return null.
     */
    public Object getClientResult() {
        return null;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int getErrorCode() {
        return _errorCode;
    }

    /**
     * Prepares the printer for a new statement.
     */
    public void reset() {
        // The date-time deserializer is kept across resets.
        finished = false;
        _errorCode = 0;
    }

    /**
     * Progress messages of the proxy; ignored unless a printer shows them.
     */
    public void log(String message) {
    }

    public DateTimeDeserializer getDateTimeDeserializer() {
        return dateTimeDeserializer;
    }

    public void setDateTimeDeserializer(DateTimeDeserializer dateTimeDeserializer) {
        // StandardPrinter hands this to each chunk before reading its rows.
        this.dateTimeDeserializer = dateTimeDeserializer;
    }

}
