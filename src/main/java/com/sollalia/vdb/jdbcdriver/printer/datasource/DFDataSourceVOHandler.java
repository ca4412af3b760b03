/*
 * Formats a DFDataSourceVO as a one-row result set of eight text columns: the name, four
 * delimiters, the header and tuple patterns, and the data route. Each string value goes through
 * the inherited replaceNull helper, while the data route object is converted with toString only
 * when it is present.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DFDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of a DF Data Source
 */
public class DFDataSourceVOHandler extends DataSourceVOHandler {

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass a DFDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        DFDataSourceVO ds = (DFDataSourceVO) msg;
        
        // Column positions here must match the row indexes filled below, and both arrays have
        // eight slots.
        Field fields[] = new Field[8];
        
        fields[0] = new Field("name", "text");
        fields[1] = new Field("begin delimiter", "text");
        fields[2] = new Field("end delimiter", "text");
        fields[3] = new Field("column delimiter", "text");
        fields[4] = new Field("end of line delimiter", "text");
        fields[5] = new Field("header pattern", "text");
        fields[6] = new Field("tuple pattern", "text"); 
        fields[7] = new Field("data route", "text");

        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        
        Object row[] = new Object[8];
        
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getBeginDelimiter());
        row[2] = replaceNull(ds.getEndDelimiter());
        row[3] = replaceNull(ds.getColumnDelimiter());
        row[4] = replaceNull(ds.getEolDelimiter());
        row[5] = replaceNull(ds.getHeaderPattern());
        row[6] = replaceNull(ds.getTuplePattern());
        // The data route is not a string, so a null check guards toString, and a missing route is
        // shown as an empty string.
        if (ds.getDataRoute() != null) {
            row[7] = ds.getDataRoute().toString();
        } else {
            row[7] = "";
        }
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
