/*
 * Carries a result as compressed, serialized bytes together with its executor. decompress reverses
 * the steps that ConnectionResultData.compress takes: it inflates the bytes, deserializes the
 * object, and attaches this executor again.
 */
package com.sollalia.vdb.vdbinterface.common.connection;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.IQueryExecutor;
import com.sollalia.vdb.vdbinterface.common.clientResult.CompressionUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.zip.DataFormatException;

public class ConnectionResultDataCompressed extends ConnectionResultData {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.connection.ConnectionResultDataCompressed");

    protected static final long serialVersionUID = 1824230889547440849L;
    
    /**
     * The compressed form of a serialized result that was written without its executor.
     */
    private byte[] stream;
    
    ConnectionResultDataCompressed(IQueryExecutor executor, byte[] stream) {
        // The server information goes into the compressed stream, not into this wrapper, so it is
        // null here.
        super(executor, null);
        this.stream = stream;
    }
    
    @Override
    public IConnectionResultData decompress() {
        
        byte[] decompressedData;
        try {
            // On a decompression failure the error is logged and null is returned, so callers must
            // check for null.
            decompressedData = CompressionUtils.decompress(this.stream);
        } catch (IOException | DataFormatException e) {
            log.error("Error uncompressing results: " + e.getMessage(), e);
            return null;
        }
        
        ByteArrayInputStream bais = new ByteArrayInputStream(decompressedData);
        try(ObjectInputStream objectIn = new ObjectInputStream(bais)) {
                Object obj = objectIn.readObject();
                // Any other deserialized type falls through to the null return without a log
                // entry.
                if (obj instanceof IConnectionResultData) {
                    IConnectionResultData resultDataDeserialized = (ConnectionResultData)obj;
                    // The executor is attached again because it was cleared before serialization.
                    resultDataDeserialized.setExecutor(this.getExecutor());
                    return resultDataDeserialized;
                } 
        } catch (IOException | ClassNotFoundException e) {
            log.error("Error getting results: " + e.getMessage(),e);
        }
        return null;
    }

}
