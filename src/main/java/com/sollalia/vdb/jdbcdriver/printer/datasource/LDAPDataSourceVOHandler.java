/*
 * Formats an LDAPDataSourceVO as a one-row result set of three text columns: name, URI and login.
 * The values are built from the VO's name, URI and user name through the inherited replaceNull
 * helper.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.LDAPDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Prints the information of an LDAPDataSourceVO
 */
public class LDAPDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

        // The caller must pass an LDAPDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        LDAPDataSourceVO ds = (LDAPDataSourceVO) msg;

        Field fields[] = new Field[3];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("uri", "text");
        fields[2] = new Field("login", "text");

        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object row[] = new Object[3];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getURI());
        // The column labelled login is filled from getUserName.
        row[2] = replaceNull(ds.getUserName());
        rows.add(row);

        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
