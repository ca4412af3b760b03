/*
 * Formats an SAPBWBapiDataSourceVO as a one-row result set of seven text columns: name, system
 * name, host name, client id, system number, user name and read block size. Each value goes
 * through the inherited replaceNull helper. It shares its first six columns with the SAP ERP
 * handler and adds the block size.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPBWBapiDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an SAPBWBapiDataSourceVO
 */
public class SAPBWBapiDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass an SAPBWBapiDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        SAPBWBapiDataSourceVO ds = (SAPBWBapiDataSourceVO) msg;

        Field fields[] = new Field[7];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("system name", "text");
        fields[2] = new Field("host name", "text");
        fields[3] = new Field("client id", "text");
        fields[4] = new Field("system number", "text");
        fields[5] = new Field("user name", "text");
        fields[6] = new Field("read block size", "text");

        
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object row[] = new Object[7];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getSystemName());
        row[2] = replaceNull(ds.getHostName());
        row[3] = replaceNull(ds.getClientID());
        row[4] = replaceNull(ds.getSystemNumber());
        row[5] = replaceNull(ds.getUserName());
        // The column labelled read block size is filled from getBlockSize.
        row[6] = replaceNull(ds.getBlockSize());
        
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
