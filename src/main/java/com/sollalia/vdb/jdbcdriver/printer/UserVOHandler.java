/*
 * Turns a UserVO message into a one-row JDBC result set with four text columns: the user's name,
 * the description and two admin flags written as text.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.UserVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserVOHandler implements MessageVOHandler
{

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        UserVO user = (UserVO) msg;
        
        // fields and row are parallel, so row[i] fills the column fields[i] and both arrays must
        // change together.
        Field[] fields = new Field[4];
        Object[] row = new Object[4];
        List<Object[]> tuples;

        tuples = new LinkedList<Object[]>();


        fields[0] = new Field("name", "text");
        fields[1] = new Field("description", "text");
        fields[2] = new Field("admin", "text");
        fields[3] = new Field("adminglobal", "text");

        row[0] = user.getName();
        row[1] = user.getDescription();
        // Boolean.toString yields "true" or "false", matching the text type declared for the admin
        // columns.
        row[2] = Boolean.toString(user.getAdminRole());
        row[3] = Boolean.toString(user.isAdminGlobal());
                
        tuples.add(row);
        // The single-row list is copied into an ArrayList before it is handed to the result set.
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

}
