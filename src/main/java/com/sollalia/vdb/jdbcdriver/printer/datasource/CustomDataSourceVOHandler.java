/*
 * Formats a MyDataSourceVO as a one-row, four-column text result set. The name, class name and
 * classpath go through the inherited replaceNull helper, while the jar list is joined by
 * convertJarsList into one comma-separated string. The static convertJarsList can also be called
 * on its own.
 */
package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MyDataSourceVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints the information of an CustomDataSource
 *
 */
public class CustomDataSourceVOHandler extends DataSourceVOHandler {


    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        
        // The caller must pass a MyDataSourceVO; any other MessageVO fails here with
        // ClassCastException.
        MyDataSourceVO ds = (MyDataSourceVO) msg;

        Field fields[] = new Field[4];

        fields[0] = new Field("name", "text");
        fields[1] = new Field("class name", "text");
        fields[2] = new Field("classpath", "text");
        fields[3] = new Field("jars", "text");
        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object row[] = new Object[4];
        row[0] = replaceNull(ds.getName());
        row[1] = replaceNull(ds.getClassName());
        row[2] = replaceNull(ds.getClassPath());
        // Jars are not passed through replaceNull, because convertJarsList handles a null list
        // itself.
        row[3] = convertJarsList(ds.getJars());
        rows.add(row);
        return new VDBJDBCResultSet(statement, fields, rows, null);
         
    }
    


    /**
     * Joins the jars with ", ", so ["a.jar", "b.jar"] gives "a.jar, b.jar", and a null or empty
     * list gives an empty string.
     */
    public static String convertJarsList(List<String> jars) {
        if(jars == null)
        {
            return "";
        }
        
        String result = "";
        for (String val : jars) {
           // The separator depends on whether result is still empty, so an empty first element
           // suppresses it: ["", "b.jar"] gives "b.jar". A null element is appended as "null" by
           // string concatenation.
           result += (result.isEmpty() ? "" : ", ") + val;
        }
        
        return result;
    }

}
