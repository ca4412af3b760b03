/*
 * Converts a row into a map from column name to value, matching each value to the metadata field
 * at the same position and skipping nulls.
 */
package com.sollalia.vdb.vdbinterface.client.printer.standard;

import com.sollalia.vdb.vdbinterface.common.clientResult.MetadataField;

import java.util.HashMap;
import java.util.Map;

public class MapRowConverter implements RowConverter {

    public Object convert(Object[] row, MetadataField[] metadata) {
        Map<String, Object> mapTuple = new HashMap<String, Object>();
        int count = 0;
        for (Object val : row) {
            if (val != null) {
                mapTuple.put(metadata[count].getName(), val);
            }
            // Counting every value, nulls included, keeps row and metadata positions aligned.
            count++;
        }
        return mapTuple;
    }

}
