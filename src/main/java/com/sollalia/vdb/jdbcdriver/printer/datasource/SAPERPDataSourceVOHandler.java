/*
 * Formats an SAPERPDataSourceVO as a one-row result set of six text columns: name, system name,
 * host name, client id, system number and user name. Each value goes through the inherited
 * replaceNull helper, and the single row is wrapped in a VDBJDBCResultSet tied to the calling
 * statement.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPERPDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an SAPERPDataSourceVO
 */
public class SAPERPDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass an SAPERPDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        SAPERPDataSourceVO ds = (SAPERPDataSourceVO) msg;

        Field fields[] = new Field[6];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("system name", "text");
        fields[2] = new Field("host name", "text");
        fields[3] = new Field("client id", "text");
        fields[4] = new Field("system number", "text");
        fields[5] = new Field("user name", "text");

        
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        // There are six slots, index-matched to the six Field entries, and the layout equals the
        // SAP BW BAPI handler without its block size column.
        Object row[] = new Object[6];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getSystemName());
        row[2] = replaceNull(ds.getHostName());
        row[3] = replaceNull(ds.getClientID());
        row[4] = replaceNull(ds.getSystemNumber());
        row[5] = replaceNull(ds.getUserName());
        
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
