/*
 * Formats a JSONDataSourceVO as a one-row result set with two text columns, the name and the data
 * route. The name goes through the inherited replaceNull helper, and the data route is converted
 * with toString only when it is present.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JSONDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of a JSON Data Source
 */
public class JSONDataSourceVOHandler extends DataSourceVOHandler {

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass a JSONDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        JSONDataSourceVO ds = (JSONDataSourceVO) msg;

        Field fields[] = new Field[2];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("data route", "text");

        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object row[] = new Object[2];
        row[0] = replaceNull(ds.getName());
        // The null check comes first because calling toString on a missing route would throw, and
        // a missing route shows as an empty string.
        if (ds.getDataRoute() != null) {
            row[1] = replaceNull(ds.getDataRoute().toString());
        } else {
            row[1] = "";
        }
        rows.add(row);
        
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
