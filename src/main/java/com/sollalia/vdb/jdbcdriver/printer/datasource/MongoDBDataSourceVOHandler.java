/*
 * Formats a MongoDBDataSourceVO as a one-row result set of eleven text columns. Name and database
 * come from the VO, the connection fields from getConnectionInfo, and the authentication columns
 * from getAuthenticationVO. The last four columns depend on whether authentication is enabled, and
 * within that case on Kerberos, which decides what fills the user column. Headers and row values
 * are both filled with running indexes, so their order must stay in step.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MongoDBDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class MongoDBDataSourceVOHandler extends DataSourceVOHandler {

    /**
     * Sizes both the header and the row, so it must equal the number of Field entries below.
     */
    private static final int NUM_COLUMNS = 11;
            
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {

        // The caller must pass a MongoDBDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        MongoDBDataSourceVO ds = (MongoDBDataSourceVO) msg;

        Field fields[] = new Field[NUM_COLUMNS];
        
        int fieldIndex = 0;

        fields[fieldIndex++] = new Field("name", "text");
        fields[fieldIndex++] = new Field("database name", "text");
        fields[fieldIndex++] = new Field("uri", "text");
        fields[fieldIndex++] = new Field("host", "text");
        fields[fieldIndex++] = new Field("port", "text");
        fields[fieldIndex++] = new Field("tls", "text");
        fields[fieldIndex++] = new Field("auth enabled", "text");
        fields[fieldIndex++] = new Field("passtrhough", "text");
        fields[fieldIndex++] = new Field("auth database", "text");
        fields[fieldIndex++] = new Field("kerberos enabled", "text");
        fields[fieldIndex]   = new Field("user", "text");

        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object row[] = new Object[NUM_COLUMNS];
        // The row is added before it is filled, and because the list holds the same array, later
        // writes still show in the result.
        rows.add(row);
        
        int rowFieldIndex = 0;
        
        row[rowFieldIndex++] = replaceNull(ds.getName());
        row[rowFieldIndex++] = replaceNull(ds.getDatabase());
        row[rowFieldIndex++] = replaceNull(ds.getConnectionInfo().getUri());
        row[rowFieldIndex++] = replaceNull(ds.getConnectionInfo().getHost());
        // The port is shown only when positive: 27017 is stored as that number, while 0 gives an
        // empty string. The two branches have different types, so the value is boxed to Object.
        row[rowFieldIndex++] = replaceNull(ds.getConnectionInfo().getPort() > 0 ? ds.getConnectionInfo().getPort() : "");
        row[rowFieldIndex++] = replaceNull(ds.getConnectionInfo().isTls());
        row[rowFieldIndex++] = replaceNull(ds.getAuthenticationVO().isAuthEnabled());
        
        // If auth is enabled, use the following fields
        if (ds.getAuthenticationVO().isAuthEnabled()) {
            
            // After the seven common columns rowFieldIndex is 7; these three writes fill columns 7
            // to 9 and leave it at 10 for the user column.
            row[rowFieldIndex++] = replaceNull(ds.getAuthenticationVO().isWithUserCredentials());
            row[rowFieldIndex++] = replaceNull(ds.getAuthenticationVO().getMongoDBAuthDatabase());
            row[rowFieldIndex++] = replaceNull(ds.getAuthenticationVO().isUseKerberos());
            
            // With Kerberos the user column shows getKrbName, otherwise it shows getUserName.
            if (ds.getAuthenticationVO().isUseKerberos()) {
                
                row[rowFieldIndex] = replaceNull(ds.getAuthenticationVO().getKrbName());
                
            } else {
                
                row[rowFieldIndex] = replaceNull(ds.getAuthenticationVO().getUserName());
            }
            // Otherwise, write the remaining fields with ""
        } else {
            
            // Without authentication, columns 7 to 10 are blanked so every column holds a value.
            row[rowFieldIndex++] = "";
            row[rowFieldIndex++] = "";
            row[rowFieldIndex++] = "";
            row[rowFieldIndex]   = "";
        }

        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
