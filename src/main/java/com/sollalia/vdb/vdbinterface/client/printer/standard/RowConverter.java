package com.sollalia.vdb.vdbinterface.client.printer.standard;

import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;

/**
 * Turns a row received from the server (one value per column) into the object handed to the
 * client.
 */
public interface RowConverter {

    /**
     * metadata is null when rows arrive before any metadata result with fields.
     */
    Object convert(Object[] row, MetadataField[] metadata);

}
