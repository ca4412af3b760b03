/*
 * Returns each row array unchanged and ignores the metadata, for printers that want positional
 * rows.
 */
package com.sollalia.vdb.vdbinterface.client.printer.standard;

import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;

public class StandardRowConverter implements RowConverter {

    public Object convert(Object[] row, MetadataField[] metadata) {
        return row;
    }

}
